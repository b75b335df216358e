/*
 * Renders ArcView with real graphics into a 500 by 100 bitmap and samples pixels to check the
 * green oval's shape, using the test's worked oval bounds. It then attaches the view to a
 * scrolling RecyclerView, where the list's offset lifts the oval's lower edge until it disappears.
 * isDirty shows whether the view has asked to be redrawn after each scroll.
 */
package com.lib.widgets.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArcViewTest {

    private Context context;
    private int green;
    private ArcView view;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The expected colour, read from the library's colour resource.
        green = context.getColor(R.color.c1_green);
        view = new ArcView(context, Robolectric.buildAttributeSet().build());
        // Laid out at exactly 500 by 100 px, the same size as the bitmap that draw() paints into.
        layOut(view, 500, 100);
    }

    private static void layOut(View v, int width, int height) {
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    private Bitmap draw() {
        // A fresh bitmap on each call starts fully transparent, so pixels from an earlier draw
        // cannot carry over.
        Bitmap bitmap = Bitmap.createBitmap(500, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsAGreenOvalFromAFifthOfTheWidthOutsideToThreeHeightsAbove() {
        // The oval (-100, -300, 600, 100): centre (250, -100), radii 350 and 200.
        Bitmap bitmap = draw();
        // At x 250 the oval's bottom is at y 100, so y 96 lies inside it.
        assertEquals(green, bitmap.getPixel(250, 96));
        // ((0-250)/350)² + ((0+100)/200)² = 0.51 + 0.25 = 0.76, which is below 1, so the corner is
        // inside.
        assertEquals(green, bitmap.getPixel(0, 0));
        assertEquals(green, bitmap.getPixel(499, 0));
        // 0.51 + (199/200)² ≈ 0.51 + 0.99 = 1.50, which is above 1, so the corner is outside.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 99));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(499, 99));
        // (150/350)² + (195/200)² ≈ 0.18 + 0.95 = 1.13, which is outside, so the bottom edge
        // curves up away from the centre.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 95));
    }

    @Test
    public void theOvalShrinksAsTheAttachedListScrollsAndVanishesOncePastTheViewHeight() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // 30 rows of 50 px in a 300 px list leaves 1200 px to scroll.
                return 30;
            }
        });
        layOut(list, 500, 300);
        view.attachToRecyclerView(list);
        // This first draw clears any pending redraw, so the next isDirty reflects only the scroll.
        draw();

        // At offset 50 the oval spans -150 to 50.
        list.scrollBy(0, 50);
        assertEquals(50, list.computeVerticalScrollOffset());
        assertTrue(view.isDirty());
        Bitmap bitmap = draw();
        // The lower edge is now at y 50, so y 45 is inside the oval and y 55 is outside.
        assertEquals(green, bitmap.getPixel(250, 45));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(250, 55));

        // Past offset 100 it collapses, and one more redraw is asked for to erase it.
        list.scrollBy(0, 100);
        assertTrue(view.isDirty());
        bitmap = draw();
        // At offset 150 nothing green remains, not even at the corner that was inside before.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(250, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        list.scrollBy(0, 50);
        // At offset 200 the oval is still collapsed, and no further redraw is asked for.
        assertFalse(view.isDirty());

        // Back at the top the full oval returns.
        list.scrollBy(0, -200);
        // Scrolling back 200 px returns exactly to offset 0.
        assertEquals(0, list.computeVerticalScrollOffset());
        assertTrue(view.isDirty());
        assertEquals(green, draw().getPixel(250, 96));
    }
}
