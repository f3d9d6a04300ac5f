package com.quanodex.canteen.entity;

import java.util.List;

/**
 * Order form for one menu, with formList holding its order rows.
 */
public class FormEntity {
    public String menu_id;
    /**
     * DATE : 2016-01-05
     * DISHES_NAME : 特价森林套餐二、备注:跳跳虎动物园1只、短吻鳄1只、恐龙世界自由门票12张
     * MENU_ID : 4124e4cf8ae192174f3d54500bb42f75
     * PERIOD : 1
     * PRICE : 4800
     * TAKE_ORDER_STATUS : 1
     */

    public List<FormItemEntity> formList;
}
