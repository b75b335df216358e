/*
 * Draws a vertical list of values around a centred row and turns touch drags and flings into a
 * pixel scroll offset clamped to the items' range. When the finger lifts, the Scroller flings with
 * its end snapped to a whole row; computeScroll moves the offset frame by frame, and once the
 * Scroller finishes, the centred row becomes the selection and the listener hears of it if it
 * changed.
 */
package com.lib.widgets.datapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import common.base.utils.DeviceUtils;

/**
 * A wheel of items, the centred one selected. Dragging or flinging turns it; once it stops, it
 * settles on the nearest item and reports it when that item changed.
 */
public class WheelPicker<T> extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<T> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private VelocityTracker velocityTracker;
    private String maximumWidthText = "";
    private OnWheelChangeListener<T> listener;
    /**
     * Pixels scrolled from item 0 being centred; item i is centred when this equals i *
     * itemHeight.
     */
    private int scrollOffset;
    private int selectedPosition;
    private float lastY;

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        itemHeight = DeviceUtils.dp2px(context, 40);
        paint.setTextSize(DeviceUtils.dp2px(context, 18));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setDataList(List<T> data) {
        dataList.clear();
        dataList.addAll(data);
        scroller.forceFinished(true);
        // The selection resets to the first item without telling the listener, and the forced
        // finish keeps an old fling from reporting into the new data.
        selectedPosition = 0;
        scrollOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits maximumWidthText plus padding and height fits five rows; resolveSize lets the
        // parent's spec override both.
        int width = (int) paint.measureText(maximumWidthText) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreY = getHeight() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        // Rounds the offset to the nearest row: with itemHeight 100 and offset 260, row 3 is
        // centred and drawn black.
        int centreIndex = Math.round((float) scrollOffset / itemHeight);
        // Draws three rows each side of the centre, one more than the two that fit, so rows half
        // scrolled in at the edges still show.
        for (int i = centreIndex - VISIBLE_ITEMS / 2 - 1; i <= centreIndex + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            paint.setColor(i == centreIndex ? Color.BLACK : Color.GRAY);
            // Subtracting the midpoint of ascent and descent centres the text on its row's middle
            // line.
            float y = centreY + i * itemHeight - scrollOffset - textOffset;
            canvas.drawText(String.valueOf(dataList.get(i)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes lastY minus y positive, so the offset grows and later
                // items come up.
                scrollTo(scrollOffset + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The velocity is negated for the same reason as the drag, and the fling is
                // bounded to the valid offsets.
                scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    private int maxOffset() {
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    private void scrollTo(int offset) {
        scrollOffset = Math.max(0, Math.min(maxOffset(), offset));
        invalidate();
    }

    /**
     * Ends the fling on an item: its end is moved to the nearest one.
     */
    private void settle() {
        // Snaps the fling's end to the nearest row: with itemHeight 100, a final 260 becomes 300,
        // which is then clamped to the valid offsets.
        int target = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
        scroller.setFinalY(Math.max(0, Math.min(maxOffset(), target)));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                onSettled();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void onSettled() {
        int position = Math.round((float) scrollOffset / itemHeight);
        // Reports only a changed row; the size check keeps the position inside the data.
        if (position != selectedPosition && position < dataList.size()) {
            selectedPosition = position;
            if (listener != null) {
                listener.onWheelSelected(dataList.get(position), position);
            }
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T data, int position);
    }
}
