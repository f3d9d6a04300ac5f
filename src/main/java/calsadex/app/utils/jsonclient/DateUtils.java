/*
 * Formats and parses java.util.Date values in fixed numeric and Chinese patterns, and counts
 * calendar days between dates. Each pattern lives in its own ThreadLocal SimpleDateFormat, so
 * every thread lazily gets a private formatter and the static methods can be called from any
 * thread without sharing one parser. All patterns use the default locale and time zone, so the
 * same Date can give different text on differently configured devices. Weekday helpers build on
 * Calendar, and dayAfter relies on dayOfYears for the whole years lying between two dates.
 */
package calsadex.app.utils.jsonclient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so each thread gets its
     * own instance; initialValue runs once per thread, on that thread's first get().
     */
    private static ThreadLocal<SimpleDateFormat> ymd = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static ThreadLocal<SimpleDateFormat> ym = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("yyyy-MM");
        }
    };

    private static ThreadLocal<SimpleDateFormat> mmdd = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("MM-dd");
        }
    };

    private static ThreadLocal<SimpleDateFormat> mmddhhmm = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            // hh prints the hour as 1-12 with no AM/PM field, unlike the HH used by the other
            // patterns.
            return new java.text.SimpleDateFormat("MM-dd   hh:mm");
        }
    };

    private static ThreadLocal<SimpleDateFormat> mmddweek = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("MM月dd日");
        }
    };


    private static ThreadLocal<SimpleDateFormat> week = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            // EEE prints the abbreviated day name in the default locale, not the fixed Chinese
            // names that getWeekOfDate uses.
            return new java.text.SimpleDateFormat("EEE");
        }
    };

    private static ThreadLocal<SimpleDateFormat> YYYYMMDDHHMM = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    private static ThreadLocal<SimpleDateFormat> dateformat = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

    };

    private static ThreadLocal<SimpleDateFormat> yymmddWeekHHmm = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }

    };


    private static ThreadLocal<SimpleDateFormat> HHmm = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("HH:mm");
        }
    };

    private static ThreadLocal<SimpleDateFormat> MMddhhmm = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("MM-dd HH:mm");
        }
    };

    private static ThreadLocal<SimpleDateFormat> mm = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new java.text.SimpleDateFormat("MM月");
        }
    };

    /**
     * 根据日期获取星期
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // from Sunday; Wednesday is 4, giving index 3 and 星期三. The clamp keeps the index at 0 or
        // above.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDaysName[intWeek < 0 ? 0 : intWeek];
    }

    /**
     * 格式为 MM-dd
     *
     * @param date
     * @return
     */
    public static String formateMMDD(Date date) {
        if (date == null) return null;

        return mmdd.get().format(date);
    }

    /**
     * 格式为 MM-dd   hh:mm
     *
     * @param date
     * @return
     */
    public static String convertMD(Date date) {
        if (date == null) {
            return null;
        }
        return mmddhhmm.get().format(date);
    }

    public static String convertMDAndWeek(Date date) {
        if (date == null) {
            return null;
        }
        // The fixed Chinese weekday is appended with no separator, so the text is MM月dd日 followed
        // directly by the 星期 name.
        StringBuffer stringBuffer = new StringBuffer(mmddweek.get().format(date)).append(getWeekOfDate(date));
        return stringBuffer.toString();
    }

    public static String convertMDWeekAndTime(Date date) {
        if (date == null) {
            return "";
        }
        // Tab-separated: MM-dd, then the 星期 name, then the 24-hour HH:mm.
        StringBuffer sbuffer = new StringBuffer(mmdd.get().format(date)).append("\t" + getWeekOfDate(date)).append("\t" + HHmm.get().format(date));
        return sbuffer.toString();
    }

    /**
     * 格式为 MM月dd日、星期、HH:mm，以制表符分隔
     *
     * @param date
     * @return
     */
    public static String convertMDWeekAndTimeCn(Date date) {
        if (date == null) {
            return "";
        }

        StringBuffer cnBuffer = new StringBuffer(mmddweek.get().format(date)).append("\t" + getWeekOfDate(date)).append("\t" + HHmm.get().format(date));
        return cnBuffer.toString();
    }

    /**
     * 当天的日期返回 HH:mm，否则返回 MM月dd日
     *
     * @param timeOrMD
     * @return
     */
    public static String convertTimeorMD(Date timeOrMD) {
        if (timeOrMD == null) {
            return "";
        }
        Date today = new Date(System.currentTimeMillis());
        // Both sides are rendered as yyyy-MM-dd in the default time zone, so the test means the
        // same calendar day, not within 24 hours; a time from yesterday evening still shows as
        // MM月dd日.
        if (ymd.get().format(today).equalsIgnoreCase(ymd.get().format(timeOrMD))) {
            return HHmm.get().format(timeOrMD);
        } else {
            StringBuffer sbuffer = new StringBuffer(mmddweek.get().format(timeOrMD));
            return sbuffer.toString();
        }
    }

    public static String hhmm(Date date) {
        if (date == null) return null;
        return HHmm.get().format(date);
    }


    /**
     * @param date
     * @return
     * @Des 将Date格式化为yyyy-MM-dd
     */
    public static String formatYYYYMMDD(Date date) {
        if (date == null) {
            return "";
        }
        return ymd.get().format(date);
    }

    /**
     * Gives the same yyyy-MM-dd text as formatYYYYMMDD, including the empty string for null.
     */
    public static String formatYYYYMMDDCN(Date date) {
        if (date == null) {
            return "";
        }
        return ymd.get().format(date);
    }

    /**
     * @param date
     * @return
     * @Des 将Date格式化为yyyy-MM-dd HH:mm:ss
     */
    public static String formatDatetime(Date date) {
        if (date == null) {
            return "";
        }
        return dateformat.get().format(date);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss; a NumberFormatException from the parser is rethrown as
     * ParseException at offset 0, so callers handle a single checked type.
     */
    public static Date parse(String date) throws ParseException {
        Date mdate = null;
        try {
            mdate = dateformat.get().parse(date);
        } catch (NumberFormatException e) {
            throw new ParseException("number format illegal " + date, 0);
        }
        return mdate;
    }


    /**
     * 格式为 yyyy年MM月dd日 HH:mm，后接制表符和星期
     *
     * @param date
     * @return
     */
    public static String formatWeekDatetime(Date date) {
        if (date == null) {
            return "";
        }
        StringBuffer sbuffer = new StringBuffer(yymmddWeekHHmm.get().format(date));
        sbuffer.append("\t" + week.get().format(date));
        return sbuffer.toString();
    }

    /**
     * @param date
     * @return
     * @Des 将Date格式化为MM-dd HH:mm
     */
    public static String formatMMddHHmmDate(Date date) {
        if (date == null) {
            return "";
        }
        StringBuffer sbuffer = new StringBuffer(MMddhhmm.get().format(date));

        return sbuffer.toString();
    }

    /**
     * 获得指定日期的后几个天
     *
     * @param date
     * @return
     */
    public static String getSpecifiedDayAfter(Date date, int nday) {
        // Calendar is lenient by default, so setting DAY_OF_MONTH past the month's end rolls
        // forward: day 30 plus 5 in a 31-day month becomes the 4th of the next month, and a
        // negative nday moves back the same way. The time of day is kept, and the result uses the
        // yyyy年MM月dd日 HH:mm pattern.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, day + nday);
        SimpleDateFormat simpleDateFormat = yymmddWeekHHmm.get();
        return simpleDateFormat.format(c.getTime());
    }

    /**
     * 计算当前日期距离传入日期的天数
     *
     * @param target
     * @return +150表示未来150天，-100表示100天前
     */
    public static int dayAfter(Date target) {
        int daysAfter = 0;
        // The current year, day of year and year length are read before cd is moved to the target;
        // only calendar days are compared, and hours are ignored.
        Calendar cd = Calendar.getInstance();
        int nowYear = cd.get(Calendar.YEAR);
        int nowDayOfYear = cd.get(Calendar.DAY_OF_YEAR);
        int lastDayOfYear = cd.getActualMaximum(Calendar.DAY_OF_YEAR);

        cd.setTime(target);
        int targetYear = cd.get(Calendar.YEAR);
        int targetDayOfYear = cd.get(Calendar.DAY_OF_YEAR);


        // Same year: now on day 100 and target on day 250 gives 150.
        if (nowYear == targetYear) {
            daysAfter = targetDayOfYear - nowDayOfYear;
        } else if (nowYear < targetYear) {
            // Days left in this year, plus the whole years between, plus the target's day: now on
            // day 365 of a 365-day year and target on day 1 two years later, with one 366-day year
            // between, gives 0 + 366 + 1 = 367.
            daysAfter = lastDayOfYear - nowDayOfYear + dayOfYears(nowYear, targetYear) + targetDayOfYear;
        } else {
            // cd now holds the target, so this is the target year's length. Mirroring the future
            // case, target on day 365 of its 365-day year, one 366-day year between and now on day
            // 1 gives -(0) - 366 - 1 = -367.
            int dayOfYear = cd.getActualMaximum(Calendar.DAY_OF_YEAR);
            daysAfter = -(dayOfYear - targetDayOfYear) - dayOfYears(nowYear, targetYear) - nowDayOfYear;
        }

        return daysAfter;
    }

    /**
     * 返回两个年份之间（不含两端）各年的天数之和
     *
     * @param year1
     * @param year2
     * @return
     */
    private static int dayOfYears(int year1, int year2) {
        // Swapping makes the argument order irrelevant; equal or adjacent years sum to 0.
        if (year1 > year2) {
            int year = year1;
            year1 = year2;
            year2 = year;
        }

        int dayOfYears = 0;
        Calendar cd = Calendar.getInstance();

        for (int i = year1 + 1; i < year2; i++) {
            // Calendar months are 0-based, so 1 is February; any date inside year i works, because
            // only the year's length (365 or 366) is read.
            cd.set(i, 1, 1);
            dayOfYears += cd.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        return dayOfYears;
    }


    /**
     * 日期输出格式为: yyyy-MM-dd HH:mm
     *
     * @param date
     * @return
     */
    public static String convertYYMMDDHHMM(Date date) {
        if (date == null) return null;
        return YYYYMMDDHHMM.get().format(date);
    }

    /**
     * 日期转换为Date
     *
     * @param yymmhhmm 类型为：yyyy-MM-dd HH:mm
     * @return
     * @throws ParseException
     */
    public static Date convertYYMMDDHHMM(String yymmhhmm) throws ParseException {
        // Null in gives null out; any other text must begin with a yyyy-MM-dd HH:mm value, or
        // ParseException is thrown.
        if (yymmhhmm == null) return null;
        return YYYYMMDDHHMM.get().parse(yymmhhmm);
    }

    /**
     * 日期转换为Date 类型为：yyyy-MM-dd
     *
     * @param yymmdd
     * @return
     * @throws ParseException
     */
    public static Date convertYYMMDD(String yymmdd) throws ParseException {
        if (yymmdd == null) return null;
        return ymd.get().parse(yymmdd);
    }


    /**
     * String counterpart of the parser above, returning null rather than empty text for null.
     */
    public static String convertYYMMDD(Date date) {
        if (date == null) return null;
        return ymd.get().format(date);
    }

    public static String convertMM(Date date) {
        return mm.get().format(date);
    }

    /**
     * 格式为 yyyy-MM
     *
     * @param date
     * @return
     */
    public static String convertYYMM(Date date) {
        return ym.get().format(date);
    }


}
