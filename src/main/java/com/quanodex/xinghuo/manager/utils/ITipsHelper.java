/*
 * Defines four single-bit int theme constants, plus a source-only IntDef annotation that lets lint
 * limit annotated ints to them.
 */
package com.quanodex.xinghuo.manager.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ITipsHelper {

    @IntDef({DEFAULT,COURSESTUDENT,CONTRACT,COFF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    /**
     * The values are distinct bits: 2048, 4096, 8192 and 16384.
     */
    public static final int DEFAULT = 1 << 11;
    public static final int COURSESTUDENT = 1 << 12;
    public static final int CONTRACT = 1 << 13;
    public static final int COFF = 1 << 14;
}
