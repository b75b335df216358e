package com.renrorio.uslotto.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds simple message dialogs.
 */
public class AlertDialogHelper {

    /**
     * A dialog with a title, a message and one button. The button runs listener and leaves
     * dismissing the dialog to it. The caller shows the dialog.
     */
    public static Dialog create(Context context, String title, String message, String button, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
            }
        });
        return dialog;
    }
}
