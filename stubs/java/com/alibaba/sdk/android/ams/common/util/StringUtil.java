// Stand-in for StringUtil of the Aliyun mobile-services utilities
// (com.alibaba.sdk.android.ams.common.util), a vendor library that no registry serves.
package com.alibaba.sdk.android.ams.common.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
