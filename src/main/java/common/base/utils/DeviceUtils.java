/*
 * Stateless static helpers that take what they need as parameters and keep nothing between calls:
 * the identity of this process, dp-to-pixel rounding, hiding the keyboard on a touch of the
 * background, and version, brand and screen facts.
 */
package common.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Facts about this device and process, and small view helpers.
 */
public class DeviceUtils {

    /**
     * Finds this process's entry by pid and compares its name with the package name. Only the main
     * process is named exactly after the package, while extra processes carry a suffix. The result
     * is also false when the list is null or has no entry for this pid.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        return false;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A touch on the root view that no child takes hides the soft keyboard.
     */
    public static void attach(View root, final Activity activity) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts, so one touch hides the keyboard once rather than again on
                // every move.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        focus.clearFocus();
                    }
                }
                // Returning false leaves the event unconsumed, so the root's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * A server text ready to show: trimmed, and empty for none.
     */
    public static String localize(String text) {
        return text == null ? "" : text.trim();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This app looks up its own package, and the empty string stands for a failed lookup.
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Gives width then height in pixels, for example "1080x2340". The values follow the
        // orientation at the moment of the call.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
