/*
 * Declares static assertTrue entry points taking a condition and optional message.
 */
package cn.quanodex.xinghuo.course.util;

public class AssertUtil {
    public static void assertTrue(boolean result) {
    }

    public static void assertTrue(boolean result, String message) {
    }
}
