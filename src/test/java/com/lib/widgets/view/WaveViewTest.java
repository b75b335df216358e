/*
 * Checks WaveView in two ways. One test draws a 200 px view into a bitmap with native graphics and
 * samples pixels against the app's orange, black and wave colour resources. Wave pixels are
 * predicted by blending with over and compared with a tolerance of 2 per channel. The other test
 * attaches the view to the activity and uses isDirty to see it request new frames while running,
 * stop after stop, and request again after start.
 */
package com.lib.widgets.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.lib.base.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveViewTest {

    private Activity activity;
    private WaveView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty attribute set, so every drawn size and colour is the one the view uses when
        // none is given.
        view = new WaveView(activity, Robolectric.buildAttributeSet().build());
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Source-atop of a translucent colour over an opaque one. */
    private static int over(int dst, int src) {
        // Each channel becomes src * a + dst * (1 - a) with an opaque result; e.g. alpha 51 gives
        // a = 0.2, and a channel of 255 over 0 gives 51.
        float a = Color.alpha(src) / 255f;
        return Color.rgb(Math.round(Color.red(src) * a + Color.red(dst) * (1 - a)),
                Math.round(Color.green(src) * a + Color.green(dst) * (1 - a)),
                Math.round(Color.blue(src) * a + Color.blue(dst) * (1 - a)));
    }

    private static void assertColor(int expected, int actual) {
        // Compares the four bytes of the ARGB ints one by one, allowing a difference of 2 in each
        // to absorb rounding in the real blend.
        for (int shift = 0; shift < 32; shift += 8) {
            int e = (expected >>> shift) & 0xff, a = (actual >>> shift) & 0xff;
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), Math.abs(e - a) <= 2);
        }
    }

    @Test
    public void drawsARingAndAnInnerCircleWhoseLowerHalfTheTwoWavesFill() {
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = draw();
        int orange = activity.getColor(R.color.c2_orange);
        int black = activity.getColor(R.color.c3_black);
        int wave = activity.getColor(R.color.opacity_20_c2_orange);

        // The corner lies outside the circle and stays untouched.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        // A 4 px ring: radii 100 and 96.
        assertEquals(orange, bitmap.getPixel(100, 2));
        assertEquals(orange, bitmap.getPixel(2, 100));
        // (100, 6) is 94 from the centre at (100, 100), inside radius 96, so it shows the inner
        // black.
        assertEquals(black, bitmap.getPixel(100, 6));
        // The waves stay below the middle (sine 100..140, cosine 110..150) ...
        assertEquals(black, bitmap.getPixel(100, 98));
        assertEquals(black, bitmap.getPixel(30, 98));
        // ... both cover everything under 150 ...
        assertColor(over(over(black, wave), wave), bitmap.getPixel(100, 170));
        assertColor(over(over(black, wave), wave), bitmap.getPixel(30, 151));
        // ... and never the ring.
        assertEquals(orange, bitmap.getPixel(100, 198));
        assertEquals(orange, bitmap.getPixel(197, 100));
    }

    @Test
    public void keepsAskingForFramesUntilStopped() {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        // Runs pending work so the view is attached and laid out before frames are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Each round checks that a draw clears the dirty flag and that within 20 ms the view has
        // invalidated itself again.
        for (int frame = 0; frame < 2; frame++) {
            draw();
            assertFalse(view.isDirty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue(view.isDirty());
        }

        view.stop();
        draw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100 ms after stop, five times the frame gap used above, the view is still clean.
        assertFalse(view.isDirty());

        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        // start invalidates as soon as pending tasks run, with no clock advance.
        assertTrue(view.isDirty());
    }
}
