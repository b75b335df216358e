/*
 * A RecyclerView with a set maximum fling velocity and a load-more trigger. While a
 * LinearLayoutManager list scrolls near its end, it sets isLoadingMore, tells a LoadMoreAdapter to
 * start loading, refreshes the adapter's last item and calls the OnLoadMoreListener. The flag
 * blocks further triggers until the caller runs resetLoadMore, which also tells the adapter to
 * finish.
 */
package com.lib.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import common.base.utils.DeviceUtils;

public class MyRecyclerView extends RecyclerView {

    private boolean isLoadingMore = false;

    private OnLoadMoreListener loadMoreListener;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            //反射修改 mMaxFlingVelocity 控制滚动速度
            Field field = getClass().getSuperclass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            // The cap is 4000 dp converted to pixels for this screen; if the field can't be found
            // or set, the trace is printed and the default cap stays.
            field.set(this, DeviceUtils.dp2px(context,4000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        RecyclerView.LayoutManager lm = this.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int totalItem = lm.getItemCount();
            int visibleItemCount = lm.getChildCount();
            int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
            if (isLoadingMore)
                return;
            if (totalItem > visibleItemCount) {
                // Fires once the last fully visible position is within 5 of the end: with 20 items
                // and position 15 fully visible, 20 <= 15 + 5 triggers.
                if (totalItem <= lastCompletelyVisibleItemPosition + 5) {
                    // A list still being dragged by the finger doesn't trigger; flinging or
                    // settling does.
                    if (getScrollState() == SCROLL_STATE_DRAGGING)   //在滑动状态
                        return;
                    isLoadingMore = true;
                    if (getAdapter() != null && getAdapter() instanceof LoadMoreAdapter) {
                        ((LoadMoreAdapter) getAdapter()).startLoadMore();
                        // Posted instead of run here, so the last item is redrawn after the
                        // current scroll callback.
                        post(loadMoreRunnable);
                    }
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    private Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter() instanceof LoadMoreAdapter) {
                getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
            }
        }
    };

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void resetLoadMore(){
        isLoadingMore = false;
        if (getAdapter() != null && getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) getAdapter()).finishLoadMore();
        }
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }
}
