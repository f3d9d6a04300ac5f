/*
 * Formats second counts as zero-padded clock strings or as localized hour and minute text, and
 * checks whether a millisecond timestamp falls on the current calendar day.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;

import cn.quanodex.xinghuo.course.R;

import java.util.Calendar;

public class TimeUtil {

    /**
     * 以秒为单位，输出如 01:20:30
     */
    public static String getTimeBetweenFromLong(long timeInSecond) {
        // Negative input returns null. For example, 4830 s gives hour 1, min 20 and sec 30,
        // producing "01:20:30"; 90 s has hour 0, so the hour field is omitted and the result is
        // "01:30".
        if (timeInSecond < 0) {
            return null;
        }
        long hour = timeInSecond / (60 * 60);
        long min = timeInSecond % (60 * 60) / 60;
        long sec = timeInSecond % 60;

        StringBuilder sb = new StringBuilder();
        if (hour != 0) {
            sb.append(getTimeString(hour)).append(":");
        }
        sb.append(getTimeString(min)).append(":").append(getTimeString(sec));
        return sb.toString();
    }

    /**
     * 以秒为单位，输出如 1小时20分
     */
    public static String getTimeStringFromLong(Context context, long timeInSecond) {
        // Seconds are discarded and minutes always appear: 59 s gives "0" plus the minute unit,
        // and 3600 s gives "1" plus the hour unit followed by "0" plus the minute unit.
        if (timeInSecond < 0) {
            return null;
        }
        long hour = timeInSecond / (60 * 60);
        long min = timeInSecond % (60 * 60) / 60;
        StringBuilder sb = new StringBuilder();
        if (hour != 0) {
            sb.append(Long.toString(hour)).append(context.getString(R.string.hour_unit));
        }
        sb.append(Long.toString(min)).append(context.getString(R.string.minute_unit));
        return sb.toString();
    }

    /**
     * Pads values below 10 to two digits ("7" becomes "07"); larger values, such as 120 hours,
     * keep all their digits.
     */
    private static String getTimeString(long time) {
        if (time < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (time < 10) {
            sb.append("0").append(Long.toString(time));
        } else {
            sb.append(Long.toString(time));
        }
        return sb.toString();
    }


    /**
     * Compares year, month and day of month using the default Calendar for the device's time zone,
     * so the same instant can be "today" in one zone and not in another.
     */
    public static boolean isToday(long dateTimeInMills) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateTimeInMills);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                c.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                c.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);

    }
}
