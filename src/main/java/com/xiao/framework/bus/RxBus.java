/*
 * Provides one process-wide publish and subscribe channel built on a PublishSubject. post pushes
 * an event into the subject, and toObservable gives a stream filtered to one class. A subscriber
 * gets only the events posted after it subscribed; earlier ones are not replayed.
 */
package com.xiao.framework.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An app-wide event bus: {@link #post} hands the event to every current subscriber of
 * {@link #toObservable} whose type it is.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * SerializedSubject makes onNext calls from several threads deliver one at a time, which a
     * bare PublishSubject does not ensure.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType keeps the events that are instances of the class, subclasses included, and casts
        // them to T.
        return bus.ofType(eventType);
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
