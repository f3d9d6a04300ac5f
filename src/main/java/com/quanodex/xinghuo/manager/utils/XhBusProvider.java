/*
 * Gives each named channel its own bus. send reaches only the subscribers present at that moment,
 * toObserverable hands out the whole stream as Object, and hasObservers lets a sender check
 * whether anyone listens.
 */
package com.quanodex.xinghuo.manager.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event buses, one per channel. Each delivers what is sent to every subscriber that is
 * subscribed at that moment; nothing is kept for later subscribers.
 */
public enum XhBusProvider {
    INSTANCE,
    CURRENT,
    SECOND,
    THREE,
    OADATA,
    OABADGE,
    OAAUTH,
    OACALCULATEINFO,
    BAIDUPUSH,
    BOSSCUSTOMERS,
    INFORMATIONPORTAL,
    MESSAGE,
    TODAYWORK;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void send(Object event) {
        bus.onNext(event);
    }

    /**
     * Returns the subject itself, typed as Observable; subscribers receive plain Objects and must
     * test or cast them.
     */
    public Observable<Object> toObserverable() {
        return bus;
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
