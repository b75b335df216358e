package com.renrorio.uslotto.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Numbers and countdowns as the server sends them (text) and as the rows show them.
 */
public class CountdownFormatter {

    /**
     * The text's whole number, 0 for none.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Seconds left as "HH:MM:SS", with the days before them once there is a day or more.
     */
    public static String formatRemaining(Context context, long seconds) {
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    /**
     * The server's seconds-to-draw text as a countdown.
     */
    public static String formatDrawTime(Context context, String seconds) {
        try {
            return formatRemaining(context, Long.parseLong(seconds.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
