/*
 * Callback with no arguments, so listeners must read any changed state themselves inside
 * onChanged.
 */
package com.quanodex.xinghuo.manager.entity;

public interface IMessagesSelectChangedListener {
    void onChanged();
}
