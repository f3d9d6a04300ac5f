/*
 * Gives a month's day count from a zero-based month, unlike DateUtil's 1-based methods.
 */
package com.quanodex.xinghuo.manager.utils;

import java.util.Calendar;

/**
 * Calendar arithmetic on the picker's year and zero-based month.
 */
public class DateUtils {

    /** The number of days of the month; month is zero-based as in Calendar. */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time; getMonthDays(2024, 1) counts February 2024 as 29.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
