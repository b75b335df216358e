/*
 * Wraps a TextInputLayout and its edit text, inflated from layout_c_text_input, into one field
 * configured from XML attributes. The class listens to its own edit text for text changes and
 * focus. The focused flag set in onFocusChange and the current text together decide whether the
 * clear icon taken from the right-hand drawable is shown, while text changes also switch the
 * password eye toggle. Focus also drives a delayed edit hint, and focus changes, text changes and
 * the Done action are passed on to an OnInputListener.
 */
package com.lib.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.base.R;
import com.lib.widgets.fonttype.FontManager;

import common.base.utils.DeviceUtils;

public class CTextInputLayout extends FrameLayout implements TextWatcher, View.OnFocusChangeListener {

    private TextInputLayout inputLayout;
    private AppCompatEditText editText;
    private String layoutHint, editHint;
    private Drawable clearIcon;
    private OnInputListener inputListener;
    private boolean focused = false;
    private boolean isPassword = false;
    private boolean hasChild = false;

    public CTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Attributes are read and the array recycled before inflating; a zero input type, IME option
     * or left padding means the values set in the inflated layout are kept.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CTextInputLayout);
        layoutHint = typedArray.getString(R.styleable.CTextInputLayout_LayoutHint);
        editHint = typedArray.getString(R.styleable.CTextInputLayout_EditHint);
        boolean isHintEnable = typedArray.getBoolean(R.styleable.CTextInputLayout_LayoutHintEnabled, true);
        int imeOptions = typedArray.getInt(R.styleable.CTextInputLayout_EditImeOptions, 0);
        hasChild = typedArray.getBoolean(R.styleable.CTextInputLayout_IsHasChild, false);
        int inputType = typedArray.getInt(R.styleable.CTextInputLayout_EditInputType,0);
        isPassword = typedArray.getBoolean(R.styleable.CTextInputLayout_IsPassword, false);
        float editPaddingLeft = typedArray.getDimension(R.styleable.CTextInputLayout_EditPaddingLeft, 0);
        typedArray.recycle();
        inflate(getContext(), R.layout.layout_c_text_input, this);
        // editText and inputLayout are found here, before any step that uses them runs, including
        // setEditPaddingLeft below.
        editText = findViewById(R.id.ev);
        inputLayout = findViewById(R.id.layout);
        inputLayout.setHint(layoutHint);
        inputLayout.setHintEnabled(isHintEnable);
        if (editPaddingLeft != 0){
            setEditPaddingLeft((int) editPaddingLeft);
        }
        // 输入类型
        if (inputType != 0){
            editText.setInputType(inputType);
        }
        inputLayout.setTypeface(FontManager.getInstance().getTypeface("fonts/opensans/OpenSans-Bold.ttf"));
        editText.setTypeface(FontManager.getInstance().getTypeface("fonts/opensans/OpenSans-Bold.ttf"));
        if (imeOptions != 0) {
            editText.setImeOptions(imeOptions);
        }

        // The right-hand compound drawable from the layout is kept as the clear icon and taken off
        // until the field is focused with text. It is later shown or removed at that slot.
        clearIcon = editText.getCompoundDrawables()[2];
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], null, editText.getCompoundDrawables()[3]);
        }
        // An up event to the right of width minus right padding minus the icon width empties the
        // field: with width 300, padding 20 and a 24 px icon, x above 256 does. Returning false
        // lets the edit text still handle the touch.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (clearIcon == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (event.getX() > editText.getWidth() - editText.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                            editText.setText("");
                        }
                    break;
                    default:
                    break;
                }
                return false;
            }
        }
        );
        // Only the Done action is consumed: it hides the keyboard for this field's window and
        // notifies the listener; other actions return false and get their default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    if (inputListener != null){
                        inputListener.onEditorDone(CTextInputLayout.this);
                    }
                    handled = true;
                }

                return handled;
            }
        });
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each change reports the whole text to the listener before the toggle and clear icon are
     * updated.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputListener != null){
            inputListener.onInputTextChanged(this,s.toString());
        }
        if (isPassword){
            String inputString = s.toString().trim();
            // The eye toggle appears only for text that is non-empty after trimming, so spaces
            // alone hide it; its tint is dropped and its button gets no background and an 18 dp
            // minimum size.
            if (inputString.length() > 0){
                inputLayout.setPasswordVisibilityToggleEnabled(true);
                inputLayout.setPasswordVisibilityToggleDrawable(R.drawable.layout_c_text_input_edit_eye);
                inputLayout.setPasswordVisibilityToggleTintList(null);
                CheckableImageButton checkableImageButton = inputLayout.findViewById(com.google.android.material.R.id.text_input_password_toggle);
                if (checkableImageButton != null) {
                    checkableImageButton.setBackgroundResource(0);
                    checkableImageButton.setMinimumWidth(DeviceUtils.dp2px(getContext(), 18f));
                    checkableImageButton.setMinimumHeight(DeviceUtils.dp2px(getContext(), 18f));
                }
            }else {
                inputLayout.setPasswordVisibilityToggleEnabled(false);
                inputLayout.setPasswordVisibilityToggleDrawable(null);
            }
        }
        //设置清除按钮图标
        editText.setCompoundDrawables(editText.getCompoundDrawables()[0],editText.getCompoundDrawables()[1],
                focused && editText.getText().length() >0 ? clearIcon : null,editText.getCompoundDrawables()[3]);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Focus is cleared on the inner edit text and layout instead of through FrameLayout's own
     * clearFocus.
     */
    @Override
    public void clearFocus() {
        editText.clearFocus();
        inputLayout.clearFocus();
    }

    /**
     * Posted on this layout and removed from it again in onFocusChange, so the pair must use the
     * same view.
     */
    private Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            editText.setHint(editHint);
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        // The clear icon is recomputed here as well as in onTextChanged, so gaining focus over
        // existing text shows it and losing focus hides it.
        editText.setCompoundDrawables(editText.getCompoundDrawables()[0],editText.getCompoundDrawables()[1],
                focused && editText.getText().length() >0 ? clearIcon : null,editText.getCompoundDrawables()[3]);
        if (hasFocus) {
            if (!TextUtils.isEmpty(editHint)){
                // The edit hint is set 200 ms after focus arrives. On losing focus, unless hasChild
                // is set, it is cleared and a pending one dropped.
                postDelayed(hintRunnable,200);
            }
        } else {
            if (!hasChild){
                removeCallbacks(hintRunnable);
                editText.setHint("");
            }

        }
        // Any error shown on the layout is cleared on every focus change, gained or lost, before
        // the listener hears of it.
        inputLayout.setError("");
        if (inputListener != null){
            inputListener.onFocusChanged(this,hasFocus);
        }
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * Returns the raw text, untrimmed, unlike the check that drives the password toggle.
     */
    public String getInputString() {
        return editText.getText().toString();
    }

    /**
     * Focusable, in touch mode too, follows enabled, so a disabled field can't take focus.
     */
    public void setEditEnable(boolean enable){
        editText.setEnabled(enable);
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
    }

    /**
     * Passing false only updates the flag read by onTextChanged; the input type stays as it was.
     */
    public void setIsPassword(boolean isPassword) {
        this.isPassword = isPassword;
        if (isPassword){
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void setOnInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setLayoutHint(String layoutHint) {
        this.layoutHint = layoutHint;
        inputLayout.setHint(this.layoutHint);
    }

    /**
     * Shown at once, whatever the focus; the next focus loss still clears it unless hasChild is
     * set, and the next focus gain shows it again after the delay.
     */
    public void setEditHint(String editHint) {
        this.editHint = editHint;
        editText.setHint(this.editHint);
    }

    /**
     * Zero is ignored. The new left padding is posted to the edit text's queue and keeps its other
     * paddings.
     */
    public void setEditPaddingLeft(final int paddingLeft) {
        if (paddingLeft != 0 && editText!=null){
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setPadding(paddingLeft, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
                }
            });
        }
    }

    public void setText(String text){
        editText.setText(text);
    }

    /**
     * Callbacks get this layout, not the inner edit text, as the view.
     */
    public interface OnInputListener{
        void onFocusChanged(View v, boolean hasFocus);
        void onEditorDone(View v);
        void onInputTextChanged(View v, String text);
    }
}
