/*
 * Robolectric tests of the font widgets. The text view and the button take the typeface named by
 * txtfontType and otherwise use the regular one. The edit text's pre-IME key hook reports only a
 * released Back key. FontManager is set up with the application before each test, and the test
 * compares each widget against that same singleton's typefaces.
 */
package com.lib.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.KeyEvent;



import com.lib.base.R;
import com.lib.widgets.fonttype.CFontButton;
import com.lib.widgets.fonttype.CFontEditText;
import com.lib.widgets.fonttype.CFontTextView;
import com.lib.widgets.fonttype.FontManager;
import com.lib.widgets.fonttype.FontType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        FontManager.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void textViewTakesTheTypefaceThatTxtfontTypeNames() {
        CFontTextView bold = new CFontTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.txtfontType, "bold").build());
        // No attributes at all, so this one is expected to use the regular typeface.
        CFontTextView plain = new CFontTextView(activity, Robolectric.buildAttributeSet().build());

        Typeface expectedBold = FontManager.getInstance().getTypeface(FontType.BOLD);
        assertEquals(expectedBold, bold.getTypeface());
        assertEquals(FontManager.getInstance().getTypeface(FontType.REGULAR), plain.getTypeface());
        // A reference check that the two typefaces differ, so the earlier assertions could not
        // pass with one font serving both.
        assertTrue(expectedBold != plain.getTypeface());
    }

    @Test
    public void buttonTakesTheTypefaceThatTxtfontTypeNames() {
        CFontButton bold = new CFontButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.txtfontType, "bold").build());

        assertEquals(FontManager.getInstance().getTypeface(FontType.BOLD), bold.getTypeface());
    }

    @Test
    public void editTextTellsItsListenerOfTheBackKeyReleaseOnly() {
        CFontEditText edit = new CFontEditText(activity, Robolectric.buildAttributeSet().build());
        // An array, so that the lambda can change the count.
        final int[] calls = {0};
        edit.setOnKeyBoardHideListener((keyCode, event) -> calls[0]++);

        // Back pressed but not released, then Enter released: neither should count.
        edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.onKeyPreIme(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(0, calls[0]);
        // The release returns false, leaving the event free to go on to the IME.
        assertEquals(false, edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, calls[0]);
    }
}
