package com.renrorio.uslotto.module.main.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lib.widgets.datapicker.StringPicker;
import com.renrorio.uslotto.R;

import java.util.List;

/**
 * A sheet at the bottom of the screen holding a wheel of the draw dates. The wheel tells its
 * listener of each date it settles on; a tap outside or back closes the sheet.
 */
public class DrawDatePickerDialog extends Dialog {

    private final StringPicker picker;

    public DrawDatePickerDialog(Context context, List<String> dates) {
        super(context, R.style.OpenBetDialogStyle);
        picker = new StringPicker(context, null);
        picker.setBackgroundColor(Color.WHITE);
        picker.setDataList(dates);
        setContentView(picker);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.dialogSlideAnim1);
    }

    public void setOnStringSelectedListener(StringPicker.OnStringSelectedListener listener) {
        picker.setCallBack(listener);
    }
}
