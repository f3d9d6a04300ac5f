/*
 * Holds constants for student pages: integer indices and display names for four class types.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StudentHelp {

    /**
     * With SOURCE retention and no members, this annotation is dropped at compile time and
     * restricts no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StudentStyle {
    }

    public static final int  ONE_VP_INDEX =0;
    public static final int  OTM_VP_INDEX =1;
    public static final int  MINI_VP_INDEX =2;
    public static final int  COMMITMENT_VP_INDEX =3;


    @Retention(RetentionPolicy.SOURCE)
    public @interface StudentVpName {
    }


    public static final String OTO_NAME="一对一";
    public static final String OTM_NAME="一对多";
    public static final String MINI_NAME="小班";
    public static final String COMMITMENT_NAME="目标班";
}
