/*
 * Per-date outcome of an order submission: weekday, date, and one Result per period and menu, each
 * with a success flag and a message.
 */
package com.quanodex.canteen.entity;

import java.util.List;

public class OrderErrorEntity {

    /**
     * week_day : Monday
     * date : 2017-06-19
     * list : [{"period":1,"menu_id":"23","is_suc":false,"message":"该订单已超过预定截止日期"}]
     */

    public String week_day;
    public String date;
    public List<Result> list;

    /**
     * Result is a non-static inner class, so each instance needs an enclosing OrderErrorEntity.
     */
    public class Result{
            /**
             * period : 1
             * menu_id : 23
             * is_suc : false
             * message : 该订单已超过预定截止日期
             */
        public int period;
        public String menu_id;
        public boolean is_suc;
        public String message;

        }

}
