/*
 * Callback that receives one object of the implementer's chosen type T when selection changes.
 */
package com.quanodex.xinghuo.manager.entity;

public interface IMessageSelectChangedListener<T> {
    void onSelected(T viewHolder);
}
