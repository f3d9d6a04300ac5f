/*
 * Order summary used around payment: exchange number, payment link and amount, payment deadline, a
 * total, and three lists of FormItemEntity orders (order_list, waiting_orders and orders).
 */
package com.quanodex.canteen.entity;

import java.util.List;

public class FormInfo {
    /**
     * created_at : 2016-07-18 14:05:44
     * exchange_no : e03f13db1d2782fb1d7bc459386390e6
     * actual_pay:实际付款，应付减去卡券
     */
    public String exchange_no;
    public String pay_url;
    public List<FormItemEntity> order_list;
    public int actual_pay;//实际要支付的


    /**
     * pay_end_time : 1492763779000
     * waiting_orders : []
     * orders : [{"appeal_status":0,"attendance_info":{"date":"2017-04-21","start_time":1492763809000,"end_time":1492763809000,"clock_in":1492763809000,"clock_out":1492763809000,"is_sign_in":false,"is_sign_out":false,"attendance_type":2,"type":1},"dishes":[{"dishes_name":"早餐","price":0,"order_id":"4e7865c1155my0410fcd61b675220dfe2c","menu_id":"234","dishes_id":1,"dishes_version":1,"count":1}],"menu_id":"234","period":2,"take_order_status":1}]
     * total : 0
     */

    public long pay_end_time;
    public int total;
    public List<FormItemEntity> waiting_orders;
    public List<FormItemEntity> orders;
}
