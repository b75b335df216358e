/*
 * Static wrappers around android.util.Log, gated by a public debug flag that callers set; while
 * the flag is false, every method returns without logging.
 */
package common.base.utils;

import android.util.Log;

/**
 * The app's log: lines reach logcat only while debug is set.
 */
public class AppLogger {

    public static boolean debug = false;

    private static final String DEFAULT_TAG = "AppLogger";

    public static void init() {
        // This line only appears when debug is already true, so it always reads "on".
        log(DEFAULT_TAG, "logging " + (debug ? "on" : "off"));
    }

    public static void log(String tag, String message) {
        if (debug) {
            // String.valueOf hands a null message on as the text "null".
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (debug) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        if (debug) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
