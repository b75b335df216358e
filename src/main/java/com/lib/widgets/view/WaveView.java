/*
 * Animates two translucent wave fills inside a ringed circle. onDraw paints an outer disc, then,
 * in an offscreen layer, an inner disc 8 px narrower, and fills a sine and a cosine path with a
 * SRC_ATOP paint so the waves show only where the inner disc was drawn. Each frame moves the phase
 * and, while running is true, schedules the next frame 20 ms later; start and stop toggle that
 * loop. onLayout supplies the size, center line and frequency that onDraw reads.
 */
package com.lib.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lib.base.R;

/**
 * @description 波动动画的自定义view
 */

public class WaveView extends View {
    private int width = 0;
    private int height = 0;
    private int midY = 0;
    private float phase = 0;// 相位
    /**
     * Peak offset in pixels; each wave spans twice this value vertically.
     */
    private float amplitude = 20;// 振幅
    /**
     * Set in onLayout to 2π / width, giving one full period across the view.
     */
    private float frequency = 0; // 频率
    private Path sinPath = new Path();  // 正弦波形
    private Path cosPath = new Path();  // 余弦波形
    private Paint wavePaint;
    private Paint outerPaint;
    private Paint innerPaint;

    private boolean running = true;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        wavePaint = new Paint();
        wavePaint.setColor(ContextCompat.getColor(context, R.color.opacity_20_c2_orange));
        wavePaint.setStyle(Paint.Style.FILL);
        // SRC_ATOP paints only over pixels already present in the layer, which confines the waves
        // to the inner disc.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(ContextCompat.getColor(context, R.color.c2_orange));
        outerPaint.setStyle(Paint.Style.FILL);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(ContextCompat.getColor(context, R.color.c3_black));
        innerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 手动设置颜色，外部指定动画颜色
     * @param outerColor    最外面的环的颜色
     * @param waveColor     波浪内的颜色
     */
    public void setColors(int outerColor, int waveColor) {
        outerPaint.setColor(outerColor);
        wavePaint.setColor(waveColor);
        postInvalidate();
    }

    public void start() {
        running = true;
        postInvalidate();
    }

    public void stop() {
        // Only clears the flag: a frame already posted still draws, but it posts no further frame.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(width / 2, height / 2, width / 2, outerPaint);

        // The offscreen layer holds only the inner disc, so SRC_ATOP composites against that disc
        // and not against the outer ring.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(width / 2, height / 2, (width - 8) / 2, innerPaint);

        // The phase drops by 0.1 radians per frame; at one frame per 20 ms that is about 5 radians
        // per second, which makes the waves travel.
        phase = phase - 0.1f;
        sinPath.reset();
        cosPath.reset();
        sinPath.moveTo(0, phase);
        cosPath.moveTo(0, phase);

        int step = 10;
        int x = 0;
        while (x <= width) {
            // With amplitude 20, the sine curve ranges from midY to midY + 40; the cosine curve
            // runs a quarter period ahead and 10 px lower.
            sinPath.lineTo(x, (float)(amplitude * Math.sin(frequency * x + phase) + amplitude + midY));
            cosPath.lineTo(x, (float)(amplitude * Math.cos(frequency * x + phase) + amplitude + midY + step));
            x += step;
        }

        // 填充效果
        sinPath.lineTo(width, height);
        // Both paths run down to the bottom corners, and the FILL style closes each shape, so the
        // area under each curve is painted.
        cosPath.lineTo(width, height);
        sinPath.lineTo(0, height);
        cosPath.lineTo(0, height);

        canvas.drawPath(sinPath, wavePaint);
        canvas.drawPath(cosPath, wavePaint);
        canvas.restoreToCount(saveCount);
        if (running) {
            postInvalidateDelayed(20);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
        midY = height / 2;
        // For a 200 px wide view this is about 0.0314 radians per pixel.
        frequency = (float)((2 * Math.PI) / width);
    }
}
