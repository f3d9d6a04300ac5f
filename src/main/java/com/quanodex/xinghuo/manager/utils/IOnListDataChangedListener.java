/*
 * Callback that receives the data after a change; the paging delegate passes its whole list.
 */
package com.quanodex.xinghuo.manager.utils;

/**
 * 内容：列表数据改变回调
 */
public interface IOnListDataChangedListener<T>{
    void onDataChanged(T data);
}
