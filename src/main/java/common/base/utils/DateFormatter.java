package common.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss" in UTC, or a bare "yyyy-MM-dd") and as
 * the screens show them. Each call answers null for a date it can't read.
 */
public class DateFormatter {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private static Date parse(String text, String pattern, TimeZone zone) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(date);
    }

    /**
     * A server date, with or without its time, as "yyyy-MM-dd HH:mm:ss": a time in UTC is given in
     * this device's time zone, a bare date stays that date.
     */
    public static String parseDate(String text) {
        TimeZone zone = TimeZone.getDefault();
        Date date = parse(text, DATE_TIME, TimeZone.getTimeZone("UTC"));
        if (date == null) {
            date = parse(text, DATE, zone);
        }
        return date == null ? null : format(date, DATE_TIME, zone);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time in UTC, as the same pattern in this device's time zone.
     */
    public static String toLocalDateTime(String utcText) {
        Date date = parse(utcText, DATE_TIME, TimeZone.getTimeZone("UTC"));
        return date == null ? null : format(date, DATE_TIME, TimeZone.getDefault());
    }

    /**
     * The same moment written in another pattern.
     */
    public static String reformat(String text, String fromPattern, String toPattern) {
        TimeZone zone = TimeZone.getDefault();
        Date date = parse(text, fromPattern, zone);
        return date == null ? null : format(date, toPattern, zone);
    }
}
