/*
 * Checks FlowLayout's measuring and placement by adding plain Views with fixed LayoutParams and
 * laying out through layOut. layOut uses an exact width with an AT_MOST or EXACTLY height, after
 * which child left and top are compared. The cases cover wrapping into lines, the container
 * gravity that places the block of lines, padding, a MATCH_PARENT child, per-child layout gravity
 * with a margin, and GONE children.
 */
package com.lib.widgets.view;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private static FlowLayout flow(String gravity) {
        return new FlowLayout(RuntimeEnvironment.getApplication(), gravity == null
                ? Robolectric.buildAttributeSet().build()
                : Robolectric.buildAttributeSet().addAttribute(android.R.attr.gravity, gravity).build());
    }

    private static View child(FlowLayout flow, int width, int height) {
        View child = new View(flow.getContext());
        flow.addView(child, new FlowLayout.LayoutParams(width, height));
        return child;
    }

    /** Measures as a parent would, then lays out at the measured size. */
    private static void layOut(FlowLayout flow, int width, int height, int heightMode) {
        flow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, heightMode));
        // Laying out at the measured size means that with AT_MOST the view is exactly as tall as
        // its lines, leaving vertical gravity no room to act.
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }

    private static void assertAt(int left, int top, View child) {
        assertEquals("left", left, child.getLeft());
        assertEquals("top", top, child.getTop());
    }

    @Test
    public void wrapsChildrenIntoCentredLinesWithinTheWidth() {
        FlowLayout flow = flow(null);
        View[] c = {child(flow, 100, 40), child(flow, 100, 40), child(flow, 100, 40), child(flow, 100, 40)};
        // Three 100 px children fill 300 exactly, so the fourth wraps onto a line of its own,
        // centred at (300 - 100) / 2 = 100; the height is 2 x 40 = 80 of the 500 allowed.
        layOut(flow, 300, 500, MeasureSpec.AT_MOST);

        assertEquals(300, flow.getMeasuredWidth());
        assertEquals(80, flow.getMeasuredHeight());
        assertAt(0, 0, c[0]);
        assertAt(200, 0, c[2]);
        assertAt(100, 40, c[3]);
    }

    @Test
    public void placesTheLinesByTheGravityAttribute() {
        FlowLayout flow = flow("right|bottom");
        View[] c = {child(flow, 100, 40), child(flow, 100, 40), child(flow, 100, 40), child(flow, 50, 40)};
        // The lines are 300 and 50 wide and 80 tall in all; bottom gravity in 200 puts the first
        // at 200 - 80 = 120 and the second at 160, right-aligned at 300 - 50 = 250.
        layOut(flow, 300, 200, MeasureSpec.EXACTLY);

        assertAt(0, 120, c[0]);
        assertAt(250, 160, c[3]);
    }

    @Test
    public void linesKeepInsideThePadding() {
        FlowLayout flow = flow(null);
        flow.setPadding(10, 10, 10, 10);
        View[] c = {child(flow, 100, 40), child(flow, 100, 40), child(flow, 100, 40)};
        layOut(flow, 300, 500, MeasureSpec.AT_MOST);

        // 280 px of room: two children a line, each line centred in it.
        assertEquals(300, flow.getMeasuredWidth());
        // 2 x 40 + 10 + 10 = 100. The first line is 200 wide, so it starts at 10 + (280 - 200) / 2
        // = 50, and the lone third child starts at 10 + (280 - 100) / 2 = 100.
        assertEquals(100, flow.getMeasuredHeight());
        assertAt(50, 10, c[0]);
        assertAt(150, 10, c[1]);
        assertAt(100, 50, c[2]);

        // Bottom lines end at the bottom padding.
        flow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        layOut(flow, 300, 200, MeasureSpec.EXACTLY);
        // The 80 px of lines end at 200 - 10 = 190, so the first line starts at 110, with left
        // gravity putting c[0] at the left padding of 10.
        assertAt(10, 110, c[0]);
    }

    @Test
    public void aFullHeightChildIsMeasuredAgainstTheWholeWidthInAnEarlierLine() {
        FlowLayout flow = flow(null);
        View full = child(flow, FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT);
        child(flow, 100, 40);
        layOut(flow, 300, 200, MeasureSpec.EXACTLY);

        // Only the width is asserted: the whole 300 px, even with a second child still to place.
        assertEquals(300, full.getWidth());
    }

    @Test
    public void eachChildsLayoutGravityAlignsItWithinItsLine() {
        FlowLayout flow = flow(null);
        // Left and top gravity make each child's left the sum of the widths before it: 0, 50, 100,
        // 150.
        flow.setGravity(Gravity.LEFT | Gravity.TOP);
        // This 60 px child sets the line height that the 20 px children are aligned in.
        child(flow, 50, 60);
        View top = child(flow, 50, 20);
        View centred = child(flow, 50, 20);
        View bottom = child(flow, 50, 20);
        ((FlowLayout.LayoutParams) centred.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) bottom.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = 5;
        layOut(flow, 300, 500, MeasureSpec.AT_MOST);

        // No child gravity puts the top at 0; CENTER_VERTICAL gives (60 - 20) / 2 = 20; BOTTOM
        // with a 5 px bottom margin gives 60 - 20 - 5 = 35.
        assertAt(50, 0, top);
        assertAt(100, 20, centred);
        assertAt(150, 35, bottom);
    }

    @Test
    public void goneChildrenTakeNoRoom() {
        FlowLayout flow = flow(null);
        flow.setGravity(Gravity.LEFT | Gravity.TOP);
        child(flow, 100, 40);
        // Counted, this 250 px child would force a wrap; instead the next child sits at 100 on the
        // first line.
        child(flow, 250, 40).setVisibility(View.GONE);
        View after = child(flow, 100, 40);
        child(flow, 100, 90).setVisibility(View.GONE);
        layOut(flow, 300, 500, MeasureSpec.AT_MOST);

        // The 90 px GONE child adds no height, leaving one 40 px line.
        assertEquals(40, flow.getMeasuredHeight());
        assertAt(100, 0, after);
    }
}
