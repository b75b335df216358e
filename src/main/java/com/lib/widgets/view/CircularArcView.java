/*
 * Fills the view with a color and gives its bottom edge a downward curve of arcHeight pixels.
 * onMeasure records the width and height that onDraw uses to draw a rectangle above the curve and
 * a filled quadratic path below it.
 */
package com.lib.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lib.base.R;

public class CircularArcView extends View {

    private Paint paint;
    private int bgColor;
    private int arcHeight;
    private int viewWidth;
    private int viewHeight;

    public CircularArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularArcView);
        // With no arcHeight the curve is flat and the whole view is a plain rectangle; without
        // bgColor a fixed default color is used.
        arcHeight = typedArray.getDimensionPixelSize(R.styleable.CircularArcView_arcHeight, 0);
        bgColor = typedArray.getColor(R.styleable.CircularArcView_bgColor, Color.parseColor("#303F9F"));
        typedArray.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Rect rect = new Rect(0, 0, viewWidth, viewHeight - arcHeight);
        canvas.drawRect(rect, paint);
        Path path = new Path();
        path.moveTo(0, viewHeight - arcHeight);
        // The control point sits at the bottom centre and the path closes straight between its
        // ends, so the curve's lowest point is only half of arcHeight below the rectangle: height
        // 200 and arcHeight 40 give a rectangle to 160 and a dip to 180.
        path.quadTo(viewWidth / 2, viewHeight, viewWidth, viewHeight - arcHeight);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);

        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);

        // Sizes change only for exact specs; under other modes the last value, 0 before any exact
        // spec, is reported.
        if (specModeW == MeasureSpec.EXACTLY) {
            viewWidth = specSizeW;
        }
        if (specModeH == MeasureSpec.EXACTLY) {
            viewHeight = specSizeH;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
