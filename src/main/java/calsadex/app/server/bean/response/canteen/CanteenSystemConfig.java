/*
 * Gson response bean for canteen settings and counters, read through public fields with no getters
 * or setters. Besides flat int, String and boolean values, it nests an appeal window, a list of
 * due-time entries and a list of order ids. Keys missing from the JSON leave ints at 0, the
 * boolean false, and objects and lists null, so check appeal_time, due_time_config and order_list
 * before use.
 */
package calsadex.app.server.bean.response.canteen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import calsadex.app.server.bean.IGsonBean;

public class CanteenSystemConfig implements IGsonBean {

    @SerializedName("appeal_time")
    public AppealTime appeal_time;

    public class AppealTime implements IGsonBean {
        @SerializedName("endDate")
        public int endDate;
        @SerializedName("startDate")
        public int startDate;
    }

    @SerializedName("due_time_config")
    public List<DueTimeConfig> due_time_config;
    @SerializedName("date_order_count_limit")
    public int date_order_count_limit;
    @SerializedName("frozen_bill_date")
    public int frozen_bill_date;
    @SerializedName("del_dishes_order_count_limit")
    public int del_dishes_order_count_limit;
    @SerializedName("phone")
    public String phone;
    @SerializedName("count")
    public int count;
    @SerializedName("exist")
    public boolean exist;

    public class DueTimeConfig implements IGsonBean {
        @SerializedName("day")
        public int day;
        @SerializedName("hour")
        public int hour;
        @SerializedName("minute")
        public int minute;

        /**
         * Int period code that can be passed to CanteenConstant.getPeriodStr, which returns an
         * empty string for values outside 1 to 3.
         */
        @SerializedName("period")
        public int period;
    }

    @SerializedName("period")
    public int period;

    @SerializedName("unpaid_count")
    public int unpaid_count;
    @SerializedName("tips_count")
    public int tips_count;

    @SerializedName("order_list")
    public List<ToTakeOrderId> order_list;

    public class ToTakeOrderId implements IGsonBean {
        @SerializedName("id")
        public String id;

    }
}
