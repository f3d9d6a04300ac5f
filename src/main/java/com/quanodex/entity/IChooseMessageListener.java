/*
 * Callback that reports a selection change as a single boolean.
 */
package com.quanodex.entity;

/**
 * Description :选中状态回调
 */
public interface IChooseMessageListener {
    void onSelected(boolean isSelect);
}
