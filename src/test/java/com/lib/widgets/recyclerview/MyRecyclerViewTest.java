/*
 * Checks MyRecyclerView's load-more trigger, using a 20-row LoadMoreAdapter in a 300 by 400 px
 * frame. Scrolling near the end calls the listener once, a second call waits for resetLoadMore,
 * and a finger drag holds the call back until the drag ends. The listener only counts its calls in
 * loads. onScrolled is called directly to run the check again without moving the list.
 */
package com.lib.widgets.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRecyclerViewTest {

    /** Twenty rows of 50 px and the footer. */
    private static class RowsAdapter extends LoadMoreAdapter {
        @Override
        protected int getDataCount() {
            // Twenty data rows; with the footer, the adapter holds 21 items.
            return 20;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    private MyRecyclerView list;
    private RowsAdapter adapter;
    private int loads;

    /** The list is 400 px tall, so eight rows show. */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new MyRecyclerView(activity, Robolectric.buildAttributeSet().build());
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RowsAdapter();
        list.setAdapter(adapter);
        list.setOnLoadMoreListener(() -> loads++);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(300, 400));
        activity.setContentView(root);
        // Drains the main looper so the first layout finishes before any scrolling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, long time, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, 150, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void scrollingToWithinFiveItemsOfTheEndStartsOneLoad() {
        // Rows 8..15 fully shown: 21 items is more than 15 + 5.
        list.scrollBy(0, 400);
        assertEquals(0, loads);

        // 50 px more makes row 16 the last full row; 21 is not more than 16 + 5, so a load starts.
        list.scrollBy(0, 50);
        assertEquals(1, loads);
        // Lets anything the load posted run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noSecondLoadUntilResetLoadMore() {
        list.scrollBy(0, 450);
        list.scrollBy(0, 50);
        // A check at the same spot adds nothing, because the first load still holds it back.
        list.onScrolled(0, 0);
        assertEquals(1, loads);

        // After the reset, the same position triggers a second load.
        list.resetLoadMore();
        list.onScrolled(0, 0);
        assertEquals(2, loads);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noLoadWhileDraggingButOnceTheDragEnds() {
        list.scrollBy(0, 400);
        // The finger moves 150 px up over two seconds, taking the list past 450 px while the drag
        // is still under way.
        touch(MotionEvent.ACTION_DOWN, 0, 300);
        touch(MotionEvent.ACTION_MOVE, 1000, 250);
        touch(MotionEvent.ACTION_MOVE, 2000, 150);
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
        assertTrue(list.computeVerticalScrollOffset() > 450);
        // Past the point where a load would start, yet none has started during the drag.
        assertEquals(0, loads);

        touch(MotionEvent.ACTION_UP, 3000, 150);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        // The next scroll check, with the list now idle, runs the load that was held back.
        list.onScrolled(0, 0);
        assertEquals(1, loads);
    }
}
