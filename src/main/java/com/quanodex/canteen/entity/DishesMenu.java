/*
 * Wraps a menu response as a list of DmenuItem entries, each with its period, menu id and dishes.
 */
package com.quanodex.canteen.entity;

import java.util.List;

public class DishesMenu {


    /**
     * period : 1
     * menu_id : 1
     * dishes : [{"dishes_id":0,"desc":"","supply_count":0,"price":0,"name":"单人餐"},{"dishes_id":1,"desc":"","supply_count":0,"price":0,"name":"双人餐"}]
     */

    public List<DmenuItem> menu;

}
