/*
 * Checks CTextInputLayout by building each field through the field helper, which places it in the
 * activity beside a second EditText and records listener calls in events. Each test then drives
 * the inner EditText by focus, text, touches and editor actions. Results are read through the
 * inner TextInputLayout, the EditText's right-hand compound drawable and the recorded events.
 * setUp gives the activity the app theme before any field is built.
 */
package com.lib.widgets.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.lib.base.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTextInputLayoutTest {

    private Activity activity;
    /**
     * Listener calls in arrival order, as "focus true", "focus false" or "done"; tests compare its
     * toString, so a change in call order fails them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The second EditText from the latest field call; requesting focus on it is how a test takes
     * focus away from the field.
     */
    private EditText other;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set here, before any test calls field, so every CTextInputLayout is built with this
        // activity as its context after the theme is in place.
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * A field in the activity, 300 px wide, whose listener records what it is told, beside another
     * field to move the focus to.
     */
    private CTextInputLayout field(AttributeSet attrs) {
        CTextInputLayout field = new CTextInputLayout(activity, attrs);
        FrameLayout root = new FrameLayout(activity);
        // A fixed 300 px width gives the EditText a known layout, so release can aim at the right
        // edge from getWidth.
        root.addView(field, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        other = new EditText(activity);
        root.addView(other);
        // Replaces any earlier root, so a second field call in one test swaps out the first field
        // and reassigns other.
        activity.setContentView(root);
        field.setOnInputListener(new CTextInputLayout.OnInputListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                // The listener is handed the CTextInputLayout itself, not its inner EditText.
                assertSame(field, v);
                events.add("focus " + hasFocus);
            }

            @Override
            public void onEditorDone(View v) {
                assertSame(field, v);
                events.add("done");
            }

            @Override
            public void onInputTextChanged(View v, String text) {
            }
        });
        // Running the main looper lets the layout pass and posted work finish, so widths and the
        // initial icon state are settled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    private static TextInputLayout inputLayout(CTextInputLayout field) {
        // The Material TextInputLayout inside the widget, found by R.id.layout; hint, error and
        // the password toggle are read from it.
        return field.findViewById(R.id.layout);
    }

    private static boolean showsClearIcon(CTextInputLayout field) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable;
        // the clear icon counts as shown when that slot is non-null.
        return field.getEditText().getCompoundDrawables()[2] != null;
    }

    private static void release(EditText edit, float x) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at y 10, so the clear test shows that the widget acts on the
        // release alone.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0);
        edit.dispatchTouchEvent(up);
        up.recycle();
    }

    @Test
    public void takesHintInputTypeImeOptionsAndPaddingFromXml() {
        // Values go in as strings: input type and IME options as the decimal of their flag sums,
        // padding in px so it reads back unscaled as 24.
        CTextInputLayout field = field(Robolectric.buildAttributeSet().addAttribute(R.attr.LayoutHint, "Email")
                .addAttribute(R.attr.EditInputType, String.valueOf(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS))
                .addAttribute(R.attr.EditImeOptions, String.valueOf(EditorInfo.IME_ACTION_DONE))
                .addAttribute(R.attr.EditPaddingLeft, "24px").build());

        assertEquals("Email", inputLayout(field).getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field.getEditText().getInputType());
        assertEquals(EditorInfo.IME_ACTION_DONE, field.getEditText().getImeOptions());
        assertEquals(24, field.getEditText().getPaddingLeft());

        // Without the attributes the layout's own input type stays.
        assertEquals(InputType.TYPE_CLASS_TEXT, field(null).getEditText().getInputType());
    }

    @Test
    public void theClearIconShowsOnlyWhileFocusedWithTextAndATouchOnItClearsTheText() {
        CTextInputLayout field = field(null);
        EditText edit = field.getEditText();
        // Neither text alone nor focus alone shows the icon; it needs both focus and non-empty
        // text.
        assertFalse(showsClearIcon(field));
        field.setText("abc");
        assertFalse(showsClearIcon(field));

        edit.requestFocus();
        assertTrue(showsClearIcon(field));
        other.requestFocus();
        assertFalse(showsClearIcon(field));
        edit.requestFocus();
        field.setText("");
        assertFalse(showsClearIcon(field));
        field.setText("abc");
        assertTrue(showsClearIcon(field));

        // x 5 is at the far left of the field, away from the icon, so the text stays.
        release(edit, 5);
        assertEquals("abc", field.getInputString());
        // width minus paddingRight minus 5 lands 5 px inside where the right padding starts,
        // within the right drawable's span.
        release(edit, edit.getWidth() - edit.getPaddingRight() - 5);
        assertEquals("", field.getInputString());
        assertFalse(showsClearIcon(field));
    }

    @Test
    public void aPasswordFieldOffersTheEyeToggleOnlyForNonBlankText() {
        CTextInputLayout field = field(Robolectric.buildAttributeSet().addAttribute(R.attr.IsPassword, "true").build());
        TextInputLayout layout = inputLayout(field);

        // Whitespace-only text counts as blank, while " pw " with spaces around letters counts as
        // text.
        field.setText("  ");
        assertFalse(layout.isPasswordVisibilityToggleEnabled());
        field.setText(" pw ");
        assertTrue(layout.isPasswordVisibilityToggleEnabled());
        field.setText("");
        assertFalse(layout.isPasswordVisibilityToggleEnabled());

        // A plain field never gets one.
        CTextInputLayout plain = field(null);
        plain.setText("pw");
        assertFalse(inputLayout(plain).isPasswordVisibilityToggleEnabled());
    }

    @Test
    public void theDoneActionHidesTheKeyboardAndTellsTheListener() {
        CTextInputLayout field = field(null);
        EditText edit = field.getEditText();
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
        // Dropped so the focus event from requestFocus above is not counted.
        events.clear();

        // A non-DONE action is ignored: the keyboard stays up and nothing is recorded.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(events.isEmpty());

        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals("[done]", events.toString());
    }

    @Test
    public void aFieldEnabledAgainTakesFocusOnATouch() {
        CTextInputLayout field = field(null);
        // Disabling also takes away touch focus, and enabling must restore it.
        field.setEditEnable(false);
        assertFalse(field.getEditText().isFocusableInTouchMode());
        field.setEditEnable(true);
        assertTrue(field.getEditText().isFocusableInTouchMode());
    }

    @Test
    public void focusChangesClearTheErrorAndReachTheListener() {
        CTextInputLayout field = field(null);
        TextInputLayout layout = inputLayout(field);
        // An error set before focus is cleared on gaining focus, and one set after is cleared on
        // losing it, so both directions clear it.
        layout.setError("Wrong");

        field.getEditText().requestFocus();
        assertNull(layout.getError());
        layout.setError("Wrong");
        assertNotNull(layout.getError());
        other.requestFocus();
        assertNull(layout.getError());
        assertEquals("[focus true, focus false]", events.toString());
    }
}
