/*
 * Draws an oval that shrinks toward the top edge, and a centred image that scales down, as an
 * attached RecyclerView scrolls. onLayout sizes the oval from the view's measurements. The scroll
 * listener from attachToRecyclerView moves its edges by the list's vertical offset and
 * invalidates, and onDraw paints the oval and image from arcRect and scrollOffset.
 */
package com.lib.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.R;

public class ArcView extends View {

    private Bitmap bitmap;
    private Paint paint;
    private Matrix matrix = new Matrix();
    private RectF arcRect = new RectF();
    private float arcTop, arcBottom;
    private int viewWidth, viewHeight;
    private int scrollOffset = 0;

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        int imgResID = typedArray.getResourceId(R.styleable.ArcView_img,0);
        if (imgResID != 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), imgResID);
        }
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.c1_green));
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The state keeps one last redraw after the oval collapses: the first collapse moves
            // initial to scrolled, that invalidates once and moves to done, so further scrolling
            // with the oval collapsed doesn't redraw; only an offset of exactly 0 resets it to
            // initial.
            int initialState = 1, scrolledState = 2, doneState = 3, state = initialState;

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                scrollOffset = rv.computeVerticalScrollOffset();
                // The top edge moves down three times as fast as the bottom edge moves up: with a
                // 100 px high view the edges start at -300 and 100, and at offset 50 they are -150
                // and 50.
                arcRect.top = arcTop + scrollOffset * 3;
                arcRect.bottom = arcBottom - scrollOffset;
                state = (scrollOffset == 0 ? initialState : state);
                // Once the edges pass zero, at offset 101 for that view, both are pinned to 0 so
                // an empty oval is drawn.
                if (arcRect.top > 0 || arcRect.bottom < 0){
                    arcRect.top = 0;
                    arcRect.bottom = 0;
                    state = (state == initialState ? scrolledState : state);
                }
                if (arcRect.top < 0 || arcRect.bottom > 0 || state == scrolledState){
                    invalidate();
                    state = (state == scrolledState ? doneState : state);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制椭圆
        canvas.drawOval(arcRect, paint);
        if (bitmap != null) {
            matrix.reset();
            float tx = (viewWidth - bitmap.getWidth()) / 2;
            float ty = (viewHeight - bitmap.getHeight()) / 2;
            matrix.postTranslate(tx, ty);
            // The image shrinks with the offset and is skipped once the offset passes half its
            // height: a 200 px image is drawn at half size at offset 50 and not at all past 100.
            float scale = (float) scrollOffset / bitmap.getHeight() * 2;
            if (scale > 1) {
                return;
            }
            matrix.postScale(1 - scale, 1 - scale, viewWidth / 2, viewHeight / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        arcTop = -viewHeight * 3;
        arcBottom = viewHeight;
        arcRect.set(-viewWidth / 5, arcTop, viewWidth + viewWidth / 5, arcBottom);
    }
}
