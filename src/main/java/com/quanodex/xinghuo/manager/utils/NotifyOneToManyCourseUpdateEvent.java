/*
 * Wraps a single final int for bus subscribers and is built only through get, since the
 * constructor is private; each get returns a new event object.
 */
package com.quanodex.xinghuo.manager.utils;

/**
 * Sent on XhBusProvider.SECOND when the one-to-many course list has changed; index is the page of the
 * schedule's view pager that sent it.
 */
public class NotifyOneToManyCourseUpdateEvent {

    private final int index;

    private NotifyOneToManyCourseUpdateEvent(int index) {
        this.index = index;
    }

    public static NotifyOneToManyCourseUpdateEvent get(int index) {
        return new NotifyOneToManyCourseUpdateEvent(index);
    }

    public int getIndex() {
        return index;
    }
}
