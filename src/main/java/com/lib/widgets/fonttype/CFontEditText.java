/*
 * An edit text that takes its typeface from the txtfontType attribute through FontType and
 * FontManager, as the other font widgets do, and reports back key releases seen before the input
 * method to an OnKeyBoardHideListener.
 */
package com.lib.widgets.fonttype;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.lib.base.R;

public class CFontEditText extends AppCompatEditText {

    private OnKeyBoardHideListener keyBoardHideListener;

    public CFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFontEditText);
        int type = typedArray.getInt(R.styleable.CFontEditText_txtfontType, 0);
        setTypeface(FontManager.getInstance().getTypeface(FontType.of(type)));
        typedArray.recycle();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key is intercepted; super still runs first, then the
        // listener, and false is returned whatever super returned, so the event goes on to the
        // input method and the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            super.onKeyPreIme(keyCode, event);
            if (keyBoardHideListener != null){
                keyBoardHideListener.onBackKeyPressed(keyCode, event);
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener keyBoardHideListener) {
        this.keyBoardHideListener = keyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onBackKeyPressed(int keyCode, KeyEvent event);
    }
}
