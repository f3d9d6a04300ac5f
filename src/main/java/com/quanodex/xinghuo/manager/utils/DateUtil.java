/*
 * Converts between Date objects and day strings and answers calendar questions for the manager
 * screens: week bounds, month lengths, day gaps, seasons and the part of the day. String days are
 * read through toCalendar, which parses leniently and falls back to today. Day gaps compare
 * dayStart midnights, so the time of day never counts. Only sdf keeps state; every other method
 * formats with a new formatter per call.
 */
package com.quanodex.xinghuo.manager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the manager screens. Dates travel as "yyyy-MM-dd" strings, months are 1-based
 * (January is 1) and weeks run from Monday to Sunday.
 */
public class DateUtil {

    /**
     * Shared by parsing in toCalendar and by formatting, so every day string this class returns
     * can be read back by it.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) sits first at index 0.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 86,400,000 ms, the length of a day with no daylight-saving shift; daysBetween rounds around
     * it.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Formats a day as yyyy-MM-dd. Not thread-safe: use it on the main thread. */
    public static final SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);

    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return format(DATE_PATTERN, new Date());
    }

    /** Now as HH:mm. */
    public static String getTime() {
        return format("HH:mm", new Date());
    }

    public static String getDateTime(String pattern) {
        return getDateTime(pattern, new Date());
    }

    public static String getDateTime(String pattern, Date date) {
        return format(pattern, date);
    }

    /** The current month as yyyy-MM. */
    public static String getYearMonth() {
        return format("yyyy-MM", new Date());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the plus one.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String convertDateToString(Date date) {
        return convertDateToString(DATE_PATTERN, date);
    }

    public static String convertDateToString(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return format(pattern, date);
    }

    public static Date convertStringToDate(String date) throws ParseException {
        return convertStringToDate(DATE_PATTERN, date);
    }

    public static Date convertStringToDate(String pattern, String date) throws ParseException {
        if (date == null) {
            // Null is turned into a ParseException at offset 0, so callers handle one exception
            // type.
            throw new ParseException("null date", 0);
        }
        // A new instance per call; SimpleDateFormat parsing is lenient by default and ignores text
        // after the matched pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    /** The yyyy-MM-dd day plus the given number of days (negative goes back). */
    public static String addDay(String date, int days) {
        // Unparseable input starts from today, so addDay("bad", 1) gives tomorrow.
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DATE_PATTERN, calendar.getTime());
    }

    public static String addMonth(String date, int months) {
        Calendar calendar = toCalendar(date);
        // Calendar.add clamps the day to the new month's length: 2024-01-31 plus 1 month gives
        // 2024-02-29.
        calendar.add(Calendar.MONTH, months);
        return format(DATE_PATTERN, calendar.getTime());
    }

    /** Day i from today (0 is today) as yyyy-MM-dd. */
    public static String getFutureDate(int days) {
        // The current time of day rides along but is dropped by the date-only pattern.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DATE_PATTERN, calendar.getTime());
    }

    /** True when the first yyyy-MM-dd day lies before the second. */
    public static boolean compareTo(String date, String other) {
        // Both sides are cut to midnight first, so two times on the same day give false.
        return dayStart(toCalendar(date)) < dayStart(toCalendar(other));
    }

    /** True when the first moment is not after the second (a course day counts from its midnight). */
    public static boolean compagreTo(Date date, Date other) {
        return !date.after(other);
    }

    /** Days from the second day to the first: getMargin(today, yesterday) is 1. */
    public static int getMargin(String date, String other) {
        // The arguments are swapped into daysBetween, so the result is positive when date is after
        // other.
        return daysBetween(other, date);
    }

    /** Days from start to end. */
    public static int daysBetween(String start, String end) {
        // Math.round absorbs a 23- or 25-hour day at a daylight-saving change, e.g. 82,800,000 /
        // 86,400,000 ≈ 0.96 becomes 1; 2024-03-01 to 2024-03-04 gives 3, and reversed gives -3.
        return (int) Math.round((dayStart(toCalendar(end)) - dayStart(toCalendar(start))) / (double) DAY_MILLIS);
    }

    /** Days from start to end, only the date part of each taken. */
    public static int daysBetweenNoHour(String start, String end) {
        return daysBetween(start, end);
    }

    /** Months between two y-M-d days, whichever comes first. */
    public static int differentMonth(String date, String other) {
        Calendar first = toCalendar(date);
        Calendar second = toCalendar(other);
        // Days are ignored: 2024-01-15 against 2023-11-30 gives 1 × 12 + 0 − 10 = 2.
        int months = (first.get(Calendar.YEAR) - second.get(Calendar.YEAR)) * 12
                + first.get(Calendar.MONTH) - second.get(Calendar.MONTH);
        return Math.abs(months);
    }

    /** 0 for Sunday to 6 for Saturday. */
    public static int getWeekOfDate(String date) {
        return toCalendar(date).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** The day's name in the week, e.g. 周一. */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getNowWeekBeginDate() {
        return findWeekStartDate(getDate());
    }

    public static String getNowWeekEndDate() {
        return findWeekEndDate(getDate());
    }

    /** The Monday of the week holding the day. */
    public static String findWeekStartDate(String date) {
        Calendar calendar = toCalendar(date);
        // Shifts Calendar's Sunday=1 numbering so Monday is 0: Monday (2) gives 0, Wednesday (4)
        // gives 2, Sunday (1) gives 6, so a Sunday belongs to the week that began six days
        // earlier.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return format(DATE_PATTERN, calendar.getTime());
    }

    /** The Sunday of the week holding the day. */
    public static String findWeekEndDate(String date) {
        return addDay(findWeekStartDate(date), 6);
    }

    /** month is 1-based; out-of-range months roll into the neighbouring years. */
    public static String getFisrtDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result does not depend on the current moment; the
        // lenient Calendar turns month 13 of 2024 into 2025-01-01.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return format(DATE_PATTERN, calendar.getTime());
    }

    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years: year 2024, month 2 gives 2024-02-29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(DATE_PATTERN, calendar.getTime());
    }

    /** Every day of a yyyy-MM month as yyyy-MM-dd. */
    public static List<String> getMonthDays(String yearMonth) {
        // Needs a dash between year and month; without it parts[1] is out of bounds, and
        // non-digits make Integer.parseInt throw.
        String[] parts = yearMonth.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        // "2024-02" yields 29 strings, 2024-02-01 through 2024-02-29, in order.
        for (int i = 0; i < days; i++) {
            list.add(format(DATE_PATTERN, calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Milliseconds as yyyy-MM-dd HH:mm:ss. */
    public static String longToDate(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }

    /**
     * Reformats a time given as milliseconds, yyyy-MM-dd HH:mm:ss or yyyy-MM-dd; text that is none
     * of these comes back unchanged.
     */
    public static String formatDate(String time, String pattern) {
        if (time == null) {
            return "";
        }
        String text = time.trim();
        // Ten or more digits are read as epoch milliseconds, so an eight-digit yyyyMMdd string
        // does not match here and falls through to the patterns.
        if (text.matches("\\d{10,}")) {
            return format(pattern, new Date(Long.parseLong(text)));
        }
        // Longest pattern first: parsing ignores trailing text, so trying yyyy-MM-dd first would
        // drop the time from "2024-03-05 10:20:30".
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DATE_PATTERN};
        for (String p : patterns) {
            try {
                return format(pattern, convertStringToDate(p, text));
            } catch (ParseException ignored) {
            }
        }
        return time;
    }

    /** A time in milliseconds or as a date text, shown as yyyy-MM-dd HH:mm:ss. */
    public static String stringToStringDate(String time) {
        return formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd as "MM月dd日 周X". */
    public static String getCanteenShowDate(String date) {
        Calendar calendar = toCalendar(date);
        return format("MM月dd日", calendar.getTime()) + " " + getWeekOfDate(calendar.getTime());
    }

    /** A yyyyMMdd or yyyy-MM-dd day as "MM-dd"; the waiting-pay header shows the day's work_str beside it. */
    public static String getCanteenWaitingShowDate(String date) {
        if (date == null) {
            return "";
        }
        // Dropping every non-digit accepts both forms: "2024-03-05" and "20240305" both become
        // 20240305 and show "03-05".
        String digits = date.replaceAll("[^0-9]", "");
        // Fewer than eight digits return the input unchanged; beyond eight, only the first eight
        // are used.
        if (digits.length() < 8) {
            return date;
        }
        Calendar calendar = toCalendar(digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8));
        return format("MM-dd", calendar.getTime());
    }

    /** The school season of a 1-based month: SPRING, SUMMER, AUTUMN or WINTER. */
    public static String getSeason(int month) {
        // Checked in order, so any value outside 3 to 12, including 0 or 13, ends as WINTER.
        if (isSpring(month)) {
            return "SPRING";
        } else if (isSummer(month)) {
            return "SUMMER";
        } else if (isAutomn(month)) {
            return "AUTUMN";
        }
        return "WINTER";
    }

    /** March to June. */
    public static boolean isSpring(int month) {
        return month >= 3 && month <= 6;
    }

    /** July and August. */
    public static boolean isSummer(int month) {
        return month == 7 || month == 8;
    }

    /** September to December. */
    public static boolean isAutomn(int month) {
        return month >= 9 && month <= 12;
    }

    /** January and February. */
    public static boolean isWinter(int month) {
        return month == 1 || month == 2;
    }

    /** 5:00 to 10:59. */
    public static boolean isMorning() {
        int hour = currentHour();
        return hour >= 5 && hour < 11;
    }

    /** 11:00 to 12:59. */
    public static boolean isNoon() {
        int hour = currentHour();
        return hour >= 11 && hour < 13;
    }

    /** 13:00 to 17:59. */
    public static boolean isAfterNoon() {
        int hour = currentHour();
        return hour >= 13 && hour < 18;
    }

    /** 18:00 to 4:59. */
    public static boolean isNight() {
        int hour = currentHour();
        return hour >= 18 || hour < 5;
    }

    private static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private static String format(String pattern, Date date) {
        // A fresh formatter per call, so, unlike the public sdf field, no parse or format state is
        // shared between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A y-M-d day (padded or not); text that does not parse gives today. */
    private static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
            // Lenient, so out-of-range fields roll over: "2024-02-30" becomes 2024-03-01.
            format.setLenient(true);
            // A null date fails at trim() with NullPointerException, which is caught like a parse
            // failure, so null also gives today.
            calendar.setTime(format.parse(date.trim()));
        } catch (ParseException | NullPointerException e) {
            // today
        }
        return calendar;
    }

    private static long dayStart(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        // clear() before set leaves hour, minute, second and millisecond at zero, giving local
        // midnight of the same day.
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day.getTimeInMillis();
    }
}
