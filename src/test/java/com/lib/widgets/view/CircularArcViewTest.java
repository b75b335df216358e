/*
 * Checks CircularArcView with arcHeight 40 px and a red bgColor. The drawing test renders a 200 px
 * square into a bitmap with native graphics and samples single pixels. The measuring test drives
 * measure with exact and non-exact specs.
 */
package com.lib.widgets.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import com.lib.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularArcViewTest {

    private static int spec(int size, int mode) {
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    private static CircularArcView arcView() {
        // "#ff0000" is opaque red, equal to Color.RED, so filled pixels compare exactly.
        return new CircularArcView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arcHeight, "40px").addAttribute(R.attr.bgColor, "#ff0000").build());
    }

    @Test
    public void fillsTheRectangleDownToViewHeightMinusArcHeightThenACurveHalfAsDeep() {
        CircularArcView view = arcView();
        view.measure(spec(200, MeasureSpec.EXACTLY), spec(200, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        // 200 - 40 = 160, so rows 0 to 159 are solid red from the left edge to the right.
        assertEquals(Color.RED, bitmap.getPixel(0, 159));
        assertEquals(Color.RED, bitmap.getPixel(199, 159));
        // The curve: 175 deep at a quarter of the width, 180 at the centre, nothing below.
        assertEquals(Color.RED, bitmap.getPixel(50, 173));
        assertEquals(Color.RED, bitmap.getPixel(100, 178));
        // Row 182 at the centre lies beyond the deepest point of the curve.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 182));
        // Near the left edge the curve has barely dropped below row 160, so row 170 there is
        // empty.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 170));
        // At the quarter point row 177 is past the 175 depth, so it stays empty.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 177));
    }

    @Test
    public void takesItsSizeOnlyFromExactSpecs() {
        CircularArcView view = arcView();
        view.measure(spec(300, MeasureSpec.AT_MOST), spec(300, MeasureSpec.AT_MOST));
        // AT_MOST specs give 0 by 0 rather than the 300 offered.
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());

        view.measure(spec(200, MeasureSpec.EXACTLY), spec(100, MeasureSpec.EXACTLY));
        // Non-exact specs after an exact pass keep the last exact 200 by 100, so the view reuses
        // the size it was last given exactly.
        view.measure(spec(300, MeasureSpec.AT_MOST), spec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }
}
