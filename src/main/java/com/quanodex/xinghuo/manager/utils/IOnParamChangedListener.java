/*
 * Callback told the new value whenever a parameter changes.
 */
package com.quanodex.xinghuo.manager.utils;

/**
 * 内容：参数改变监听器
 */
public interface IOnParamChangedListener<T>{
    void onParamChanged(T data);
}
