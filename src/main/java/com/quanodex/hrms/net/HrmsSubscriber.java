/*
 * Base RxJava Subscriber for HRMS calls that keeps the caller's Context for subclasses and hands
 * every failure to KLog.throwable under one tag, while completion and values do nothing unless a
 * subclass overrides them.
 */
package com.quanodex.hrms.net;

import android.content.Context;

import com.xiao.framework.log.KLog;

import rx.Subscriber;

/**
 * Subscriber for the HRMS calls: failures are logged; subclasses override onNext and onError for
 * their screen and call super first.
 */
public class HrmsSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "HrmsSubscriber";
    protected final Context context;

    public HrmsSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        KLog.throwable(TAG, e, false);
    }

    @Override
    public void onNext(T t) {
    }
}
