/*
 * Abstract RxJava Subscriber that stores a Context, reachable by subclasses through getCtx, and
 * leaves all three callbacks empty, so a subclass overrides only the ones it needs.
 */
package com.quanodex.oa.oanetwork;

import android.content.Context;

import rx.Subscriber;

/**
 * Base of the OA subscribers: keeps the context that the error and retry handling shows its
 * messages in. A subscriber that is done (completed or failed) stops receiving.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private final Context ctx;

    public BaseSubscriber(Context context) {
        this.ctx = context;
    }

    public Context getCtx() {
        return ctx;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
