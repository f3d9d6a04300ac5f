/*
 * Carries one canteen order: delivery address, menu and exchange identifiers, period code, order
 * id, and the DishesInfo lines ordered.
 */
package com.quanodex.canteen.entity;

import java.util.List;

public class CanteenBean {

    /**
     * dishes : [{"dishes_id":1,"dishes_name":"韩国风味热狗","price":1,"dishes_version":1,"order_id":"d4464d4f1b5bfecf31147178a5d4a54d","menu_id":"a9ca301cf032815480055e81a5fca6f9","count":2}]
     * menu_id : 23143
     * exchange_no : a9ca301cf032815480055e81a5fca6f9
     * period : 1
     */

    public String addr;
    public String menu_id;
    public String exchange_no;
    public int period;
    public List<DishesInfo> dishes;
    public String order_id;
}
