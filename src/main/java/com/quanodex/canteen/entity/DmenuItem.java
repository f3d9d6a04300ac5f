/*
 * One bookable menu for a period, with its dishes, an error message and a deadline hint.
 * getIsAvailable compares that hint with the device clock.
 */
package com.quanodex.canteen.entity;

import cn.quanodex.xinghuo.course.util.DateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DmenuItem {
    /**
     * period : 1
     * menu_id : 1
     * dishes : [{"dishes_id":0,"desc":"","supply_count":0,"price":0,"name":"单人餐"},{"dishes_id":1,"desc":"","supply_count":0,"price":0,"name":"双人餐"}]
     */

    public int period;//单双周
    public String addr;
    public String menu_id;
    public List<Dishes> dishes;
    public String err_msg;//如果没值就是可以预定
    public String deadlineTip;//订餐定制截止时间提示

    /**
     * 判断是否可 订餐
     * @return
     */

    public boolean getIsAvailable(){

        boolean isAvailable ;


        try {
            // deadlineTip is expected to stop at the hour, so appending ":00:00" completes the
            // yyyy-MM-dd HH:mm:ss pattern. For example, an hour of 18 becomes 18:00:00.
            String deadlineTipTime = deadlineTip + ":00:00";

            Date deadlineTipDate = DateUtil.stringToDate(deadlineTipTime, "yyyy-MM-dd HH:mm:ss");
            Date currentDate = new Date();
            // Date.after is strict, so ordering stays open at the exact deadline instant.
            if(currentDate.after(deadlineTipDate)){
                isAvailable = false;
            }else{
                isAvailable = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // A hint that cannot be parsed does not block ordering; the menu counts as available.
            isAvailable = true;

        }


        return isAvailable;
    }



}
