/*
 * Lets an object take the listener it notifies when parameters change.
 */
package com.quanodex.xinghuo.manager.utils;

/**
 * 内容：参数改变监听感应器
 */
public interface IOnParamChangedListenerAware<T>{
    void setOnParamChangedListener(IOnParamChangedListener<T> paramChangedListener);
}
