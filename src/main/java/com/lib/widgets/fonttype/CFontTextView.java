/*
 * A text view whose typeface comes from the txtfontType attribute, 0 when unset, mapped through
 * FontType.of and looked up in the shared FontManager instance when the view is built from XML.
 */
package com.lib.widgets.fonttype;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lib.base.R;

public class CFontTextView extends AppCompatTextView {
    public CFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFontTextView);
        int type = typedArray.getInt(R.styleable.CFontTextView_txtfontType, 0);
        setTypeface(FontManager.getInstance().getTypeface(FontType.of(type)));
        typedArray.recycle();
    }
}
