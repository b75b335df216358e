/*
 * A WheelPicker of strings that passes each wheel selection, with its text and position, to the
 * OnStringSelectedListener given to setCallBack; while no listener is set, selections are dropped.
 */
package com.lib.widgets.datapicker;

import android.content.Context;
import android.util.AttributeSet;

public class StringPicker extends WheelPicker<String> {

    private OnStringSelectedListener callBack;

    public StringPicker(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public StringPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A fixed sample string sizes the widest item, so item width doesn't depend on the data
        // loaded.
        setItemMaximumWidthText("20190119001");
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                if (callBack != null){
                    callBack.onStringSelected(data,position);
                }
            }
        });
    }

    public void setCallBack(OnStringSelectedListener callBack) {
        this.callBack = callBack;
    }

    public interface OnStringSelectedListener{
        void onStringSelected(String data, int position);
    }
}
