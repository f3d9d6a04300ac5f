package com.quanodex.canteen.entity;

import java.util.List;

public class DateInfoBean {

    /**
     * date : 2016-04-08
     * menu : [{"period":1,"menu_id":"23123","err_msg":"hahaha"},{"period":2,"menu_id":"23666","err_msg":"hahaha"}]
     * dateCount : 2
     */

    public String date;//星期几
    /**
     * period : 1
     * menu_id : 23123
     * err_msg : hahaha
     */

    public List<DmenuItem> menu;// 菜单信息
    public int dateCount;
    public int date_order_count_limit;

    /**
     * These totals are not in the sample payload and hold figures kept per day.
     */
    public int totalCount;// 所有菜品选中数之和
    public double totalPrice;// 所有菜品价格之和
    public int unAvailableDataCount;// 所有菜品是否可定的状态之和
    public double residueMoney;//该天还剩下的钱
}
