/*
 * Holds the two follow-up kinds as string codes, display labels and pager positions. The enum
 * pairs each code with a long label, and getTypeNameByTypeValue maps a code to a short label. The
 * VP_INDEX constants match the order in which FollowingTodayThingsChildFragment adds its pages:
 * the appointment page at 0, the follow-up page at 1.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import androidx.annotation.StringDef;

import com.quanodex.xinghuo.manager.utils.IEnum;
import com.quanodex.xinghuo.manager.utils.IEnumValues;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 预约跟进类型 {@link com.quanodex.xinghuo.manager.frg.customer.FollowingHelp#getFollowingTypeIEnums()} 方便遍历所有类型
 */

public class FollowingHelp {
    /**
     * Each constant keeps its server code in Value and its label in Name; getIEnums returns every
     * constant, so a caller can iterate from any single instance.
     */
    public enum Following implements IEnum,IEnumValues {
        APPOINTMENT(TYPE_APPOINTMENT,"预约上门"),
        FOLLOW_UP(TYPE_FOLLOW_UP,"预约跟进");
        public String Value;
        public String Name;

        Following(String value,String name){
            this.Value=value;
            this.Name=name;
        }

        @Override
        public String getValue() {
            return Value;
        }

        @Override
        public String getName() {
            return Name;
        }

        @Override
        public Following[] getIEnums() {
            return Following.values();
        }
    }

    /**
     * type must be non-null because equals is called on it. For example, "FOLLOW_UP" matches the
     * second check and gets the follow-up short label, while any other code falls through to the
     * unknown label.
     */
    public static String getTypeNameByTypeValue(String type){
        if (type.equals(TYPE_APPOINTMENT))return "上门";
        if (type.equals(TYPE_FOLLOW_UP))return "跟进";
        return "未知";
    }

    public static Following[] getFollowingTypeIEnums(){
        return Following.values();
    }


    public static final String TYPE_APPOINTMENT="APPOINTMENT";
    public static final String TYPE_FOLLOW_UP="FOLLOW_UP";

    public static final int FOLLOW_UP_VP_INDEX=1;
    /**
     * Limits annotated String values to the two tab names at compile time; the annotation is
     * dropped after compilation.
     */
    @StringDef({FOLLOW_UP_NAME,APPOINTMENT_NAME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowingVpName{}

    public static final String FOLLOW_UP_NAME="预约跟进";
    public static final String APPOINTMENT_NAME="预约上门";

    public static final int APPOINTMENT_VP_INDEX=0;
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({})
    public @interface FollowingStyle{

    }
    public static final String DETAILS_FOLLOW_RECORD="跟进记录";
    public static final String DETAILS_CUSTOMER_DYNAMIC="客户动态";
}
