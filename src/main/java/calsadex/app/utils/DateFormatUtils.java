/*
 * Formats dates into several fixed layouts, some with Chinese characters or a Chinese weekday
 * name, and parses two layouts back into Date objects. Each pattern is one static SimpleDateFormat
 * shared by every call of the methods that use it, with the default locale and time zone. For a
 * null date, some formatting methods return an empty string and others return null, so callers
 * must check which one they use.
 */
package calsadex.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具类.
 */
public class DateFormatUtils {
	private static final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the array
	 * directly: a Wednesday gives 4, index 3, 星期三.
	 */
	public static String getWeekOfDate(Date date) {
		if (date == null) {
			return "";
		}
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}
	
	static final SimpleDateFormat ymdCn = new SimpleDateFormat("yyyy年MM月dd日");
	
	
	public static String formatYYYYMMDDCN(Date date) {
		if (date == null) {
			return "";
		}
		return ymdCn.format(date);
	}

	private static final SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd");
	/**
	 * hh is the 12-hour clock field, unlike the HH used by MMddhhmm further down.
	 */
	private static final SimpleDateFormat mmddhhmm = new SimpleDateFormat(
			"MM-dd   hh:mm");
	private static final SimpleDateFormat mmddweek = new SimpleDateFormat(
			"MM月dd日");

	public static String formateMMDD(Date date) {
		if (date == null) {
			return null;
		}
		return mmdd.format(date);
	}

	public static String convertMD(Date date) {
		if (date == null) {
			return null;
		}
		return mmddhhmm.format(date);
	}

	public static String convertMDAndWeek(Date date) {
		if (date == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer(mmddweek.format(date));
		buffer.append(getWeekOfDate(date));
		return buffer.toString();
	}

	public static String convertMDWeekAndTime(Date date) {
		if (date == null) {
			return "";
		}
		final StringBuffer buffer = new StringBuffer(mmdd.format(date));
		// HHmm is declared further down, but static fields are initialized when the class loads,
		// before any static method can run, so it is ready here.
		buffer.append("\t" + getWeekOfDate(date)).append("\t" + HHmm.format(date));
		return buffer.toString();
	}

	public static String convertMDWeekAndTimeCn(Date date) {
		if (date == null) {
			return "";
		}
		final StringBuffer buffer = new StringBuffer(mmddweek.format(date));
		buffer.append("\t" + getWeekOfDate(date)).append("\t" + HHmm.format(date));
		return buffer.toString();
	}

	public static String convertTimeorMD(Date date) {
		if (date == null) {
			return "";
		}
		final Date now = new Date(System.currentTimeMillis());
		// Compares calendar days as yyyy-MM-dd strings: a date earlier today yields only HH:mm,
		// and any other day yields month and day in Chinese; the mmddweek pattern itself carries
		// no weekday.
		if (ymd.format(now).equalsIgnoreCase(ymd.format(date))) {
			return HHmm.format(date);
		}
		final StringBuffer buffer = new StringBuffer(mmddweek.format(date));
		return buffer.toString();
	}

	private static final  SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static String formatYYYYMMDD(Date date) {
		if (date == null) {
			return "";
		}
		return ymd.format(date);
	}

	public static String formatDatetime(Date date) {
		if (date == null) {
			return "";
		}
		return dateformat.format(date);
	}

	/**
	 * Expects yyyy-MM-dd HH:mm:ss; a NumberFormatException raised during parsing is rethrown as a
	 * ParseException with error offset 0, so callers handle one exception type.
	 */
	public static Date parse(String dateString) throws ParseException {
		try {
			return dateformat.parse(dateString);
		} catch (NumberFormatException mfe) {
			throw new ParseException("number format illegal "
					+ dateString, 0);
		}
	}
	/**
	 * Colon-separated date layout, as used by EXIF image metadata timestamps.
	 */
	private static final SimpleDateFormat exifdate = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
	public static String formatExifDatetime(Date date) {
		if (date == null) {
			return "";
		}
		return exifdate.format(date);
	}
	public static Date parseExifDatetime(String dateString) throws ParseException {
		try {
			return exifdate.parse(dateString);
		} catch (NumberFormatException mfe) {
			throw new ParseException("number format illegal "
					+ dateString, 0);
		}
	}

	/**
	 * EEE gives the default locale's short weekday name, which formatWeekDatetime appends after a
	 * tab.
	 */
	private static final SimpleDateFormat week = new SimpleDateFormat("EEE");
	private static final SimpleDateFormat yymmddWeekHHmm = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");
	public static String formatWeekDatetime(Date date) {
		if (date == null) {
			return "";
		}
		final StringBuffer buffer = new StringBuffer(yymmddWeekHHmm.format(date));
		buffer.append("\t" + week.format(date));
		return buffer.toString();
	}

	private static final SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat MMddhhmm = new SimpleDateFormat("MM-dd HH:mm");
	public static String formatMMddHHmmDate(Date date) {
		if (date == null) {
			return "";
		}
		final StringBuffer buffer = new StringBuffer(MMddhhmm.format(date));
		return buffer.toString();
	}

	public static String getSpecifiedDayAfter(Date date, int count){
		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		final int day = c.get(Calendar.DATE);
		// Relies on Calendar's lenient normalization: day 30 plus 5 becomes day 35, which rolls
		// into the following month; a negative count moves backwards.
		c.set(Calendar.DATE, day + count);
		return yymmddWeekHHmm.format(c.getTime());
	}

    //"yyyy-MM-dd HH:mm"--YYYYMMDDHHMM
    private static final SimpleDateFormat YYYYMMDDHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static String convertYYMMDDHHMM(Date date) {
        if (date == null) {
            return null;
        }
        String temp = null;

            temp = YYYYMMDDHHMM.format(date);

        return temp;
    }

    /**
     * Null input returns null; any other unparseable string propagates the ParseException from the
     * formatter.
     */
    public static Date convertYYMMDDHHMM(String date) throws ParseException {
        if (date == null) {
            return null;
        }
        Date temp = null;

            temp = YYYYMMDDHHMM.parse(date);

        return temp;
    }
}
