/*
 * Carries events on one channel from senders to subscribers that each pick an event class. send
 * pushes every event into one shared subject, toObservable narrows that stream to a single type,
 * and getDefaultOnError gives subscribers a handler that logs errors instead of letting them
 * escape.
 */
package com.quanodex.xinghuo.manager.utils;

import com.xiao.framework.log.KLog;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Typed event buses: a subscriber asks for the event class it handles.
 */
public enum XhBus {
    /** The latest position from the location client. */
    LOCATION;

    private static final String TAG = "XhBus";

    /**
     * Serialized so that send may be called from several threads at once; events still reach
     * subscribers one at a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType drops events that are not instances of eventType, so a subscriber never sees
        // another class sent on the same channel.
        return bus.ofType(eventType);
    }

    /** Logs an error that reached a subscriber, so that the subscription does not crash. */
    public static Action1<Throwable> getDefaultOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                KLog.e(TAG, String.valueOf(throwable), false);
            }
        };
    }
}
