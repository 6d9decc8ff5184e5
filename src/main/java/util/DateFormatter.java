/*
 * Each method hands a time and a format to TimeUtils. formatNow uses the current time, and the
 * other two take a count of milliseconds.
 */
package util;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;

/** Date texts of the app, handing on to utilcodex's TimeUtils. */
public class DateFormatter {

    public static String formatNow(DateFormat format) {
        return TimeUtils.getNowString(format);
    }

    /**
     * The pattern is a date pattern string rather than a DateFormat.
     */
    public static String formatMillis(long millis, String pattern) {
        return TimeUtils.millis2String(millis, pattern);
    }

    public static String format(long millis, DateFormat format) {
        return TimeUtils.millis2String(millis, format);
    }
}
