/*
 * Checks the two event buses. An XhBusProvider channel delivers only to those subscribed to that
 * channel at the moment of sending, and an XhBus subscriber for a class gets only events of that
 * class.
 */
package com.quanodex.xinghuo.manager.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;
import rx.functions.Action1;

public class XhBusProviderTest {

    @Test
    public void deliversToCurrentSubscribersOfTheSameChannelOnly() {
        final List<Object> got = new ArrayList<>();
        // This event is sent before anyone subscribes, so it must not be replayed to the later
        // subscriber.
        XhBusProvider.SECOND.send(NotifyCourseUpdateEvent.get(0));
        Subscription s = XhBusProvider.SECOND.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                got.add(o);
            }
        });
        // Neither this event on another channel nor the one sent after unsubscribe may arrive,
        // which leaves only the event with index 2.
        XhBusProvider.THREE.send("other channel");
        XhBusProvider.SECOND.send(NotifyCourseUpdateEvent.get(2));
        s.unsubscribe();
        XhBusProvider.SECOND.send(NotifyCourseUpdateEvent.get(3));

        assertEquals(1, got.size());
        assertEquals(2, ((NotifyCourseUpdateEvent) got.get(0)).getIndex());
    }

    @Test
    public void typedBusFiltersByEventClass() {
        final List<String> got = new ArrayList<>();
        Subscription s = XhBus.LOCATION.toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String o) {
                got.add(o);
            }
        }, XhBus.getDefaultOnError());
        // The Integer must be skipped, not raise an error that would end the subscription, since
        // "here" still has to arrive.
        XhBus.LOCATION.send(42);
        XhBus.LOCATION.send("here");
        s.unsubscribe();
        assertEquals(1, got.size());
        assertEquals("here", got.get(0));
    }
}
