package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;

/**
 * 申请表
 */
public interface IRequisitionItem {
    String getName();
    RequisitionType getRequisitionType();

    /**
     * 状态名
     */
    String getStyleName();

    /***
     * 状态
     * 0申请中
     * 1申请中
     * 2完成
     * 3完成1
     * 4采购中（完成不可以在添加批注）
     */
    int getStyle();

    /**
     * 提交时间
     */
    String getTime();

    /**
     * The icon is a String here, while IMenuItem.getIcon returns an int.
     */
    String getIcon();
}
