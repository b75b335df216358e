package com.renrorio.uslotto.module.result.other;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * PickerLayoutManager handles the positioning and animation of items in a RecyclerView similar to a spinner selection.
 * It snaps to the closest item to the center and applies scale and alpha transformations based on distance from the center.
 */
public class PickerLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;
    /**
     * Largest shrink factor. An item whose centre lies at least scalePoint from the middle ends at
     * scale and alpha 1 - 0.32 = 0.68.
     */
    private float scaleFactor = 0.32f;
    /**
     * Fraction of half the width over which the shrink grows. Example: width 1000 gives scaleStart
     * 500 and scalePoint 450.
     */
    private float scaleRange = 0.9f;
    private boolean alphaEnabled = true;
    /**
     * Total horizontal scroll so far. A stored content x minus scrollOffset gives the on-screen x.
     */
    int scrollOffset = 0;

    /**
     * Each item's bounds in content coordinates, keyed by adapter position. Rebuilt in
     * onLayoutChildren and read by recycleAndLayout and scrollToIndex.
     */
    private SparseArray<Rect> childRects = new SparseArray<>();
    private OnItemPickedListener pickListener;
    private LinearSnapHelper snapHelper;

    /**
     * The RecyclerView is kept for posting and scrolling in scrollToIndex. The snap helper is
     * bound to it in onAttachedToWindow.
     */
    public PickerLayoutManager(RecyclerView recyclerView, Context context) {
        super(context);
        this.recyclerView = recyclerView;
        this.snapHelper = new LinearSnapHelper();
    }

    /**
     * Recycles off-screen views and lays out views that are currently visible.
     * @param recycler The recycler instance
     * @param state The RecyclerView state
     */
    private void recycleAndLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        // The visible window in content coordinates begins at scrollOffset and spans the available
        // width.
        Rect visibleRect = new Rect(scrollOffset, 0, getAvailableWidth() + scrollOffset, getAvailableHeight());
        Rect childRect = new Rect();
        // First pass: attached children whose bounds miss the window entirely are recycled.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childRect.set(getDecoratedLeft(child), getDecoratedTop(child), getDecoratedRight(child), getDecoratedBottom(child));
            if (!Rect.intersects(visibleRect, childRect)) {
                removeAndRecycleView(child, recycler);
            }
        }
        // Second pass: every stored rect that meets the window is laid out, with left and right
        // moved by scrollOffset into screen coordinates.
        for (int i = 0; i < getItemCount(); i++) {
            Rect bounds = childRects.get(i);
            if (Rect.intersects(visibleRect, bounds)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                calculateItemDecorationsForChild(view, new Rect());
                layoutDecorated(view, bounds.left - scrollOffset, bounds.top, bounds.right - scrollOffset, bounds.bottom);
            }
        }
        // Runs after layout, so newly added children also get their scale and alpha.
        applyScaleAndAlpha();
    }

    /**
     * Gets the current snapped position based on the RecyclerView's layout manager.
     * @return The position of the snapped item
     */
    private int getSnappedPosition() {
        View centerView = snapHelper.findSnapView(this);
        // With no centre view this reports 0, so scrollToIndex then treats position 0 as current.
        return centerView != null ? getPosition(centerView) : 0;
    }

    /**
     * Returns the width available for laying out child views after accounting for padding.
     * @return The available width in pixels
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Returns the height available for laying out child views after accounting for padding.
     * @return The available height in pixels
     */
    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * Applies scaling and alpha transformations to child views based on their distance from the center.
     */
    private void applyScaleAndAlpha() {
        float scaleStart = getWidth() / 2f;
        float scalePoint = scaleRange * scaleStart;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Math.min caps the distance at scalePoint, which keeps delta in [-scaleFactor, 0].
            // Example: midpoint 275 with width 1000 gives -0.32 * 225 / 450 = -0.16, so scale is
            // 0.84.
            float delta = -1 * scaleFactor * Math.min(scalePoint, Math.abs(scaleStart - childMidX)) / scalePoint;
            child.setScaleX(1 + delta);
            child.setScaleY(1 + delta);
            if (alphaEnabled) {
                child.setAlpha(1 + delta);
            }
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    /**
     * Scrolls to the specified index, optionally with a smooth scroll animation.
     * @param position The target position
     * @param smooth Whether to perform a smooth scroll
     */
    public void scrollToIndex(final int position, final boolean smooth) {
        // Posted so it runs after pending layout has filled childRects.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int currentPosition = getSnappedPosition();
                // An out-of-range target, or one that is already snapped, does nothing.
                if (position < 0 || position >= childRects.size() || position == currentPosition) {
                    return;
                }
                int start = Math.min(currentPosition, position);
                int end = Math.max(currentPosition, position);
                int scrollDistance = 0;
                // Distance between the two item centres is half the first width, plus the full
                // widths in between, plus half the last width. Example: widths 100, 120 and 80
                // give 50 + 120 + 40 = 210.
                for (int i = start; i <= end; i++) {
                    scrollDistance += (i == start || i == end) ? childRects.get(i).width() / 2 : childRects.get(i).width();
                }
                // Moving back toward lower positions needs a negative distance.
                if (position < currentPosition) {
                    scrollDistance = -scrollDistance;
                }
                if (smooth) {
                    recyclerView.smoothScrollBy(scrollDistance, 0);
                } else {
                    recyclerView.scrollBy(scrollDistance, 0);
                }
            }
        });
    }

    /**
     * Sets an OnItemPickedListener to listen for item selection events.
     * @param listener The listener to notify when an item is picked
     */
    public void setOnItemPickedListener(OnItemPickedListener listener) {
        this.pickListener = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // The first item is centred in the available width and the rest follow edge to edge.
        // Example: width 1000 and first child 200 give left 400.
        int left = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            if (i == 0) {
                left = getAvailableWidth() / 2 - childWidth / 2;
            }
            int right = left + childWidth;
            Rect rect = new Rect(left, getPaddingTop(), right, getPaddingTop() + childHeight);
            childRects.put(i, rect);
            left = right;
        }
        recycleAndLayout(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Fires only when scrolling settles and the snap helper finds a centre view.
        if (state == RecyclerView.SCROLL_STATE_IDLE && pickListener != null) {
            View centerView = snapHelper.findSnapView(this);
            if (centerView != null) {
                int position = getPosition(centerView);
                pickListener.onPicked(position);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only this branch can reset scrollOffset and consume nothing, and only when there are no
        // items. Otherwise dx is returned unchanged, so the ends are not clamped.
        if (getOrientation() == HORIZONTAL) {
            detachAndScrapAttachedViews(recycler);
            if (getItemCount() == 0) {
                scrollOffset = 0;
                dx = 0;
            }
        }
        // scrollOffset is updated before this layout pass, so the pass places the children at the
        // scrolled offset.
        offsetChildrenHorizontal(-dx);
        scrollOffset += dx;
        recycleAndLayout(recycler, state);
        return dx;
    }

    /**
     * Interface definition for a callback to be invoked when an item is picked.
     */
    public interface OnItemPickedListener {
        void onPicked(int position);
    }
}
