/*
 * Parameterless callback for a message selection change; it carries no data about which message
 * changed.
 */
package com.quanodex.entity;

public interface IMessagesSelectChangedListener {
    /**
     * 选中或者取消选中某一条消息
     */
    public void onChanged();

}
