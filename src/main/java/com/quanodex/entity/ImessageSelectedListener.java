package com.quanodex.entity;

/**
 * 消息全选回调
 */
public interface ImessageSelectedListener {

    /**
     * 选中数量
     */
    int count();
    /**
     * 全选
     */
    public void onSelectAll();

    /**
     * 全部反选
     */
    public void onSelectNone();
}
