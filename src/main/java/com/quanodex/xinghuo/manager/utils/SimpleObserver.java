/*
 * Leaves onCompleted and onNext empty so that subclasses override only the callbacks they need.
 */
package com.quanodex.xinghuo.manager.utils;

import com.xiao.framework.log.KLog;

import rx.Observer;

/**
 * An Observer that ignores what its subclass does not override; errors are logged.
 */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf keeps a null throwable from failing the log call by printing "null".
        KLog.e("SimpleObserver", String.valueOf(e), false);
    }

    @Override
    public void onNext(T t) {
    }
}
