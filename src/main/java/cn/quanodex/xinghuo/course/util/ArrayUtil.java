/*
 * Finds the first index of a value in an array, comparing with equals and treating null as an
 * ordinary value.
 */
package cn.quanodex.xinghuo.course.util;

/**
 * Lookups in arrays.
 */
public class ArrayUtil {

    /** The index of the first element equal to value, or -1 when there is none. */
    public static int findPos(Object[] array, Object value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            // A null element matches only a null value, so findPos({"a", null}, null) gives 1
            // instead of throwing.
            if (array[i] == null ? value == null : array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
