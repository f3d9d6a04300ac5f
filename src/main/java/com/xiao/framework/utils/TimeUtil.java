/*
 * Small date helpers. They format a date with a pattern in the default locale, give whole-day and
 * whole-hour differences between two epoch millisecond values, and compare a time with the current
 * calendar date in the default time zone.
 */
package com.xiao.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds in one hour; the long literal keeps the product for DAY in long arithmetic.
     */
    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Whole days from start to end (rounded down; negative when end is earlier). */
    public static int getIntervalDayReal(long startMillis, long endMillis) {
        // Uses integer division on the millisecond difference, so 47 hours gives 1 and 23 hours
        // gives 0.
        return (int) ((endMillis - startMillis) / DAY);
    }

    /** Whole hours from start to end (rounded down; negative when end is earlier). */
    public static int getIntervalHourReal(long startMillis, long endMillis) {
        return (int) ((endMillis - startMillis) / HOUR);
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Both fields must match, because the day of year alone would also match the same date in
        // another year.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isThisYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }
}
