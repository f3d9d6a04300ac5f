/*
 * Array helper: isEmpty is true for a null array or an array of length zero.
 */
package com.prileria.android.utils;

public class ArrayUtils {

    private ArrayUtils() {
    }

    public static <V> boolean isEmpty(V[] sourceArray) {
        return sourceArray == null || sourceArray.length == 0;
    }
}
