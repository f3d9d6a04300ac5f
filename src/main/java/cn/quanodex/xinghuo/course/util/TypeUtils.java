/*
 * Converts lists of Long and of String to arrays, treating a null list as empty.
 */
package cn.quanodex.xinghuo.course.util;

import java.util.List;

/**
 * Conversions from lists to arrays.
 */
public class TypeUtils {

    /** The ids as a long[]; null entries read as 0. A null list gives an empty array. */
    public static long[] tolongArray(List<Long> list) {
        if (list == null) {
            return new long[0];
        }
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            Long value = list.get(i);
            // Unboxing a null Long would throw NullPointerException, so a null entry becomes 0
            // first: [3, null] gives {3, 0}.
            result[i] = value == null ? 0 : value;
        }
        return result;
    }

    /** The texts as a String[]. A null list gives an empty array. */
    public static String[] list2Array(List<String> list) {
        if (list == null) {
            return new String[0];
        }
        // An array of exactly the right size lets toArray fill it directly rather than allocate
        // another.
        return list.toArray(new String[list.size()]);
    }
}
