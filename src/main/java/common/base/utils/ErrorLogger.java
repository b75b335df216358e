package common.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Tells the user of a problem with a toast, and writes errors to the log.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        if (appContext != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A refused input: its message as a toast.
     */
    public static void showError(String message) {
        show(message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
        show(message);
    }

    public static void log(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
