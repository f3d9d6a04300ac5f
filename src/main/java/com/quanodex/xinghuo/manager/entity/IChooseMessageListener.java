/*
 * A one-method callback interface, so a lambda can implement it.
 */
package com.quanodex.xinghuo.manager.entity;

public interface IChooseMessageListener {
    /**
     * 回调是否选中
     */
    public void onSelected(boolean isSelected);
}
