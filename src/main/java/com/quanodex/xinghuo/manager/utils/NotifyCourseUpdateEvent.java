/*
 * Carries one int to bus subscribers; the private constructor makes get the only way to build one,
 * and the index never changes after that.
 */
package com.quanodex.xinghuo.manager.utils;

/**
 * Sent on XhBusProvider.SECOND when the one-to-one course list has changed; index is the page of the
 * schedule's view pager that sent it.
 */
public class NotifyCourseUpdateEvent {

    private final int index;

    private NotifyCourseUpdateEvent(int index) {
        this.index = index;
    }

    public static NotifyCourseUpdateEvent get(int index) {
        return new NotifyCourseUpdateEvent(index);
    }

    public int getIndex() {
        return index;
    }
}
