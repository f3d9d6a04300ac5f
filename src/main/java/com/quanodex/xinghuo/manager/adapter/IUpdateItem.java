package com.quanodex.xinghuo.manager.adapter;

import java.util.List;

/**
 * Each adapter here clears its list, refills it from goods and redraws it whole.
 */
public interface IUpdateItem<T> {
    /**
     * 更新adapter列表
     * @param goods 需要更新的列表
     * @param animated 是否需要开启动画
     */
    void updateItems(List<T> goods, boolean animated);
}
