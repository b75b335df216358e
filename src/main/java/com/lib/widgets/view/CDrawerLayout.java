/*
 * A DrawerLayout that adds no behaviour of its own and is built only through the constructor that
 * layout inflation calls.
 */
package com.lib.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The app's drawer layout.
 */
public class CDrawerLayout extends DrawerLayout {

    public CDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
