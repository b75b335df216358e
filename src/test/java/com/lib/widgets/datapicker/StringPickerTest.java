/*
 * Drives a StringPicker under Robolectric. It is measured at its natural size and painted onto a
 * Canvas that records each drawText call. It is scrolled by hand-built touch events, whose
 * timestamps set the drag speed. runFrames advances the main looper and calls computeScroll itself
 * until the wheel comes to rest. The test checks the first paint, then checks that a drag reports
 * one item to the callback and centres the wheel on it.
 */
package com.lib.widgets.datapicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringPickerTest {

    private StringPicker picker;
    /**
     * Each callback adds the text followed by its position, for example "c2".
     */
    private final List<String> selected = new ArrayList<>();

    /** Seven items of 40 px in a 200 px tall wheel. */
    @Before
    public void setUp() {
        picker = new StringPicker(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        picker.setDataList(Arrays.asList("a", "b", "c", "d", "e", "f", "g"));
        picker.setCallBack((data, position) -> selected.add(data + position));
        // UNSPECIFIED on both axes lets the picker choose its own size.
        picker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
    }

    /** The texts drawn, the black (selected) one first. */
    private List<String> drawnTexts() {
        List<String> texts = new ArrayList<>();
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Black text is inserted at the front and other text is appended, so the selected
                // item comes first whatever the draw order.
                texts.add(paint.getColor() == Color.BLACK ? 0 : texts.size(), text);
            }
        });
        return texts;
    }

    private void touch(int action, long time, float y) {
        // x is fixed at 50. Only y and the event time vary, and the time gap sets the speed the
        // picker measures.
        MotionEvent event = MotionEvent.obtain(0, time, action, 50, y, 0);
        picker.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Lets the wheel run for five seconds, a frame at a time: a fling cut short at the end still
     * takes its full time.
     */
    private void runFrames() {
        for (int frame = 0; frame < 300; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Called by hand, because nothing draws the view to trigger it.
            picker.computeScroll();
        }
    }

    @Test
    public void showsTheStringsAndReportsTheOneADragSettlesOn() {
        // Before any scroll, only a to d are painted, with a in black.
        assertEquals(Arrays.asList("a", "b", "c", "d"), drawnTexts());

        // A slow 90 px drag settles on the nearest item, 80 px down.
        touch(MotionEvent.ACTION_DOWN, 0, 150);
        touch(MotionEvent.ACTION_MOVE, 1000, 60);
        touch(MotionEvent.ACTION_UP, 2000, 60);
        runFrames();

        // 90 px over 40 px items is 2.25 items; 80 px is nearer than 120, so the wheel settles two
        // items on, at position 2, which is c.
        assertEquals(Arrays.asList("c2"), selected);
        // c is now black and first, and a through f fit around it.
        assertEquals(Arrays.asList("c", "a", "b", "d", "e", "f"), drawnTexts());
    }
}
