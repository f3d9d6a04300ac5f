/*
 * Holds the query-level strings sent with the course-analysis request, plus a source-only
 * StringDef that lets lint check arguments typed with it.
 */
package com.quanodex.xinghuo.manager.frg.course;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConsumeHelp {
    /**
     * These strings are passed unchanged to ManagerApi as the level parameter, so their spelling
     * must stay exactly as written.
     */
    public static class BasicOperationQueryLevelType {
        public static final String BRENCH="BRENCH";
        public static final String CAMPUS="CAMPUS";
        public static final String GROUNP="GROUNP";

    }


    @StringDef({BasicOperationQueryLevelType.BRENCH, BasicOperationQueryLevelType.CAMPUS, BasicOperationQueryLevelType.GROUNP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BasicOperationQueryLevelTypeTheme {

    }
}
