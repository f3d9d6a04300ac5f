/*
 * Formats values for display: blank checks, byte and storage sizes, counts, fractions, play times,
 * reply hints and masked phone numbers. Every number format uses Locale.US, so decimals always
 * print with a point. Negative sizes, counts and times are clamped to 0 before formatting.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;

import cn.quanodex.xinghuo.course.R;

import java.util.Locale;

/**
 * Text helpers: empty checks, sizes, counts, fractions, play times and masked phone numbers.
 */
public class StringUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        // trim removes every character up to U+0020, so tabs and newlines count as blank too, but
        // a full-width space U+3000 does not.
        return text == null || text.toString().trim().length() == 0;
    }

    /** The text, or "" for null. */
    public static String getNotNullString(String text) {
        return text == null ? "" : text;
    }

    /**
     * A byte count as text: B below 1 KB, then KB, MB and GB with one decimal (1536 gives
     * "1.5KB"). A negative count reads as 0.
     */
    public static String getSizeText(Context context, long bytes) {
        if (bytes < 0) {
            bytes = 0;
        }
        if (bytes < KB) {
            return bytes + "B";
        } else if (bytes < MB) {
            // Locale.US fixes the decimal point; under a locale such as German, %.1f would print a
            // comma instead.
            return String.format(Locale.US, "%.1fKB", bytes / (float) KB);
        } else if (bytes < GB) {
            // For example, 5,242,880 bytes / 1,048,576 = 5.0, which gives "5.0MB".
            return String.format(Locale.US, "%.1fMB", bytes / (float) MB);
        }
        return String.format(Locale.US, "%.1fGB", bytes / (float) GB);
    }

    /** A storage size in GB with two decimals, e.g. "3.25G"; a negative size reads as 0. */
    public static String getSdSizeText(Context context, long bytes) {
        if (bytes < 0) {
            bytes = 0;
        }
        // For example, 3,489,660,928 bytes / 1,073,741,824 = 3.25, which gives "3.25G".
        return String.format(Locale.US, "%.2fG", bytes / (double) GB);
    }

    /** A count as text; from ten thousand on in units of ten thousand with one decimal. */
    public static String getNumString(Context context, long num) {
        if (num < 0) {
            num = 0;
        }
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Divides by 10000f and keeps one decimal, then appends the unit character: 12,345 becomes
        // 1.2345, which prints as "1.2".
        return String.format(Locale.US, "%.1f\u4e07", num / 10000f);
    }

    /** "checked/total", e.g. 2 of 5 gives "2/5". */
    public static String getFractionString(int numerator, int denominator) {
        // Written as given, without reducing: 2 of 4 stays "2/4".
        return numerator + "/" + denominator;
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on; a negative time reads as 0. */
    public static String secondsToString(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 s gives h = 1, m = 125 / 60 = 2 and s = 5, which prints "1:02:05"; 125
        // s gives h = 0 and prints "2:05".
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    /** The reply hint for a user, e.g. "Reply Tom". */
    public static String addReplyString(Context context, String userName) {
        // The reply word comes from the string resources, so it follows the app's language; a null
        // name leaves only the word and a space.
        return context.getString(R.string.reply) + " " + getNotNullString(userName);
    }

    /**
     * A phone number with its middle hidden: the first three and the last four digits stay,
     * the rest reads '*' (13812345678 gives 138****5678). Numbers of seven digits or fewer are
     * shown as they are.
     */
    public static String settingPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // With 7 or fewer characters, the 3 kept at the front and the 4 at the end would cover or
        // overlap the whole number, so nothing is hidden.
        if (phone.length() <= 7) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        // Stars fill every position between the first 3 and the last 4 characters: 11 characters
        // get 4 stars, and 8 get one (12345678 gives 123*5678).
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(phone.substring(phone.length() - 4));
        return sb.toString();
    }
}
