package com.quanodex.canteen.entity;

import java.math.BigDecimal;

/**
 * 单个菜品实体
 */
public class Dishes {

    /**
     * dishes_id : 472
     * desc : 备注:真实描述：海苔紫菜 2倍计价 限量吃
     * supply_count : 7
     * price : 1
     * my_count : 2
     * order_count : 2
     * name : 真实描述：海苔紫菜------备注:真实描述：海苔紫菜 2倍计价 限量吃
     */

    public int dishes_id;
    public String desc;
    /**
     * supply_count : 供应
     */
    public int supply_count;
    public int price;//分
    public int my_count;
    public int order_count;
    public String name;

    public double priceDouble;
    public double totalPrice;

    public int selected_count;
    public int count;


    /**
     * 获取还剩下的菜数
     * @return
     */
    public int getRealCount(){
       // Goes negative if order_count exceeds supply_count, because nothing clamps it here.
       return supply_count - order_count;
    }


    /**
     * 获取  元 价格
     * @return
     */
    public double getPriceDouble() {

        // price is in fen, so 150 gives 1.5. The BigDecimal is built from the double's string
        // form, so rounding to two places gives 1.50 rather than a binary expansion.
        double yuanPrice = price / 100.0d;

        BigDecimal b = new BigDecimal(Double.toString(yuanPrice));
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }



}
