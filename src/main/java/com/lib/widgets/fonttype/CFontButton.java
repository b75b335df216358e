/*
 * A button that reads its txtfontType attribute, 0 when absent, turns it into a FontType through
 * FontType.of and applies the typeface FontManager returns for it.
 */
package com.lib.widgets.fonttype;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lib.base.R;

public class CFontButton extends AppCompatButton {

    public CFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFontButton);
        int type = typedArray.getInt(R.styleable.CFontButton_txtfontType, 0);
        setTypeface(FontManager.getInstance().getTypeface(FontType.of(type)));
        // Recycled only after the value is read, since the array can't be used afterwards.
        typedArray.recycle();
    }
}
