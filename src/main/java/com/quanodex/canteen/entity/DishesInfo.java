/*
 * One dish line inside a CanteenBean order, with its record id, owner, dish details, price, count
 * and shipping field.
 */
package com.quanodex.canteen.entity;

public class DishesInfo {
    public String id;//这条记录的id
    public String user_no;
    public String dishes_name;
    public int price;
    public String order_id;
    public String menu_id;
    public int dishes_id;
    public int dishes_version;
    public String addr_ship;//快递单号
    public int count;
}
