/*
 * Groups DateInfoBean day entries, each holding its menus and totals.
 */
package com.quanodex.canteen.entity;

import java.util.List;

public class WeekMenuBean {

    public List<DateInfoBean> dateInfoBeanList;
}
