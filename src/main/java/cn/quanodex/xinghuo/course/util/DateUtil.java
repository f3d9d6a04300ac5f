/*
 * Static helpers that convert between epoch milliseconds, Date and strings, mostly with the
 * pattern in FORMAT, and that turn times into display text. Formatting builds a fresh
 * SimpleDateFormat per call in the device's default time zone. parseDate turns parse errors into
 * null, while stringToDate throws them for isToday, isCurrentMonth and isCurrentYear to catch.
 * toUserTimeString picks a pattern by how near a timestamp is to now. getWaitTime and getTime
 * build an elapsed-time phrase and keep the last result in a static field.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;

import cn.quanodex.xinghuo.course.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Holds the last result of getWaitTime for all callers. When parsing fails, getWaitTime
     * returns this earlier value, or null if no call has succeeded yet.
     */
    private static String waitTime;
    /**
     * The prefix getTime puts before every phrase except the "just now" case.
     */
    private static String wait = "已等待";

    public static String formatUnixTime(long unixTime) {
        return formatUnixTime(unixTime, FORMAT);
    }

    public static String formatUnixTimeWithoutSecond(long unixTime) {
        return formatUnixTime(unixTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Uses FORMAT, which includes seconds, so its output equals formatUnixTime(unixTime).
     */
    public static String formatUnixTimeWithoutSecond2(long unixTime) {
        return formatUnixTime(unixTime, FORMAT);
    }

    public static String formatUnixTime(long unixTime, String format) {
        // format(Object) accepts the boxed long as milliseconds since the epoch. A new formatter
        // per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(format, Locale.US).format(unixTime);
    }

    public static String formatUnixTimeHoursAndMinute(long unixTime) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(unixTime);
    }

    public static String formatUnixTimeDate(long unixTime) {
        return new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US).format(unixTime);
    }

    public static String formatUnixTimeDateWithHoursAndMinute(long unixTime) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(unixTime);
    }

    public static Date getDate(long millis) {
        return new Date(millis);
    }

    public static Date parseDate(String s) {
        return parseDate(s, FORMAT);
    }

    /**
     * An unparsable string is logged and yields null rather than an exception, so callers must
     * check the result for null.
     */
    public static Date parseDate(String s, String format) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        try {
            date = dateFormat.parse(s);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return date;
    }

    /**
     * Calls getTime on parseDate's result, so a string that fails to parse makes this throw
     * NullPointerException.
     */
    public static long getUnixTime(String s) {
        return parseDate(s).getTime();
    }

    public static String getDateString(Date date) {
        String dateString = "";
        dateString = new SimpleDateFormat(FORMAT, Locale.US).format(date);
        return dateString;
    }

    /**
     * Compares calendar fields with the current time. If the year is the same: the same day of
     * year gives "HH:mm", and a day-of-year one less gives the yesterday string plus "HH:mm" (for
     * example day 44 when today is day 45). Any other day, future ones included, gives "MM-dd
     * HH:mm". A different year gives "yyyy-MM-dd HH:mm", so the last day of the previous year,
     * seen on the first day of a new year, shows the full date rather than "yesterday".
     */
    public static String toUserTimeString(Context context, long timeStamp) {

        Date commonDate = new Date(timeStamp);
        Date todayDate = new Date();

        // Locale.US fixes only calendar rules. Both calendars still use the default time zone, so
        // the day boundaries are local ones.
        Calendar commonCalendar = Calendar.getInstance(Locale.US);
        commonCalendar.setTime(commonDate);

        Calendar todayCalendar = Calendar.getInstance(Locale.US);
        todayCalendar.setTime(todayDate);

        if (commonCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            int commonDay = commonCalendar.get(Calendar.DAY_OF_YEAR);
            int todayDay = todayCalendar.get(Calendar.DAY_OF_YEAR);

            if (commonDay == todayDay) {// 当天
                return formatUnixTimeHoursAndMinute(timeStamp);
            } else if (commonDay - todayDay == -1) {// 昨天

                return context.getString(R.string.yestoday) + " " + formatUnixTimeHoursAndMinute(timeStamp);
            } else {// 本年
                return formatUnixTimeDateWithHoursAndMinute(timeStamp);
            }
        } else {// 去年
            return formatUnixTimeWithoutSecond(timeStamp);
        }
    }

    /**
     * Parses with stringToDate, which uses the default locale. Any ParseException yields false,
     * and true needs both the same year and the same day of year as now.
     */
    public static boolean isToday(String dateString) {

        try {

            Date commonDate = stringToDate(dateString, FORMAT);
            Date todayDate = new Date();

            Calendar commonCalendar = Calendar.getInstance(Locale.US);
            commonCalendar.setTime(commonDate);

            Calendar todayCalendar = Calendar.getInstance(Locale.US);
            todayCalendar.setTime(todayDate);

            int commonDay = commonCalendar.get(Calendar.DAY_OF_YEAR);
            int todayDay = todayCalendar.get(Calendar.DAY_OF_YEAR);

            if (commonCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                    && commonDay == todayDay) {// 当天
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * True only when year and month both match now. Matching the month alone is not enough,
     * because it repeats every year.
     */
    public static boolean isCurrentMonth(String dateString) {
        try {

            Date commonDate = stringToDate(dateString, FORMAT);
            Date todayDate = new Date();

            Calendar commonCalendar = Calendar.getInstance(Locale.US);
            commonCalendar.setTime(commonDate);

            Calendar todayCalendar = Calendar.getInstance(Locale.US);
            todayCalendar.setTime(todayDate);

            if (commonCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                    && commonCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isCurrentYear(String dateString) {
        try {

            Date commonDate = stringToDate(dateString, FORMAT);
            Date todayDate = new Date();

            Calendar commonCalendar = Calendar.getInstance(Locale.US);
            commonCalendar.setTime(commonDate);

            Calendar todayCalendar = Calendar.getInstance(Locale.US);
            todayCalendar.setTime(todayDate);

            if (commonCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String toTimeString(long timeStamp) {
        return formatUnixTime(timeStamp, "yyyy/MM/dd");
    }

    /**
     * Unlike the other parsers, this one uses the default locale. It lets ParseException reach the
     * caller instead of returning null.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }



    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static long millisecond2second(long millisecond) {
        // Integer division truncates toward zero, so 1999 ms gives 1 s and -1999 ms gives -1 s.
        return millisecond / 1000;
    }

    public static long second2millisecond(long second) {
        // The long multiplication overflows without an error for inputs above about 9.2e15
        // seconds.
        return second * 1000;
    }


    /**
     * Returns "" for a null beginTime. Otherwise it measures from beginTime, parsed with FORMAT,
     * to now. A parse failure is ignored and the stored waitTime from an earlier call is returned.
     */
    public static String getWaitTime(String beginTime) {
        if (beginTime == null)
            return "";
        Date date2 = new Date(System.currentTimeMillis());

        try {

            waitTime = getTime(date2, stringToDate(beginTime, FORMAT));

        } catch (ParseException e) {

        }
        return waitTime;
    }

    /**
     * 获取时间差距
     *
     * @param endDate   当前时间
     * @param startDate 开始时间
     */
    public static String getTime(Date endDate, Date startDate) {

        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        long between = (endTime - startTime);
        Calendar cal = dataToCalendar(endDate);
        Calendar start = dataToCalendar(startDate);
        int year = cal.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH)
                - start.get(Calendar.DAY_OF_MONTH);

        // A negative day borrows a month. cal is moved back one month so that getActualMaximum
        // returns the length of the month before the end date, for example 30, making -5 into 25.
        if (day < 0) {
            month--;
            cal.add(Calendar.MONTH, -1);
            day += cal.getActualMaximum(Calendar.DATE);
        }

        // A negative month borrows a year. For example, start month index 10 and end month index 1
        // give -9, which becomes (−9+12)%12 = 3 and takes one year away.
        if (month < 0) {
            month = (month + 12) % 12;
            year--;
        }

        // Counts whole 24-hour periods of elapsed time. It feeds only the hour remainder below,
        // not dayText.
        long days = between / (24 * 60 * 60 * 1000);

        // Hours left after whole days. For example, 26.5 hours elapsed gives days 1 and hour 2.
        long hour = ((between - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
        long minute = (between - days * (24 * 60 * 60 * 1000) - hour
                * (60 * 60 * 1000))
                / (60 * 1000);
        long second = between / 1000;

        String prefix = wait;
        String yearText = year + "年";
        String monthText = month + "月";
        String dayText = day + "天";
        String hourText = hour + "小时";

        String result;
        if (year == 0) {
            if (day == 0) {
                result = prefix + monthText;
            } else if (hour == 0) {
                result = prefix + monthText + dayText;
            } else {
                result = prefix + monthText + dayText + hourText;
            }
        } else {
            result = prefix + yearText + monthText + dayText + hourText;
        }

        if (year == 0 && month == 0) {
            if (hour == 0) {
                result = prefix + dayText;
            } else {
                result = prefix + dayText + hourText;
            }
        }

        if (year == 0 && month == 0 && day == 0) {
            result = prefix + hourText;
        }

        if (year == 0 && month == 0 && day == 0 && hour == 0) {
            result = "刚刚";
        }

        return result;
    }

    /**
     * date类型转换为Calendar
     */
    public static Calendar dataToCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }


    /**
     * 将长整型数字转换为日期格式的字符串
     */
    public static String longToDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
