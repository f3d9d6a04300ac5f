/*
 * Holds one unchanging int for subscribers; get is the only factory because the constructor is
 * private, and each call makes a new instance.
 */
package com.quanodex.xinghuo.manager.utils;

/**
 * Sent on XhBusProvider.SECOND when the mini-class course list has changed; index is the page of the
 * schedule's view pager that sent it.
 */
public class NotifyMiniCourseUpdateEvent {

    private final int index;

    private NotifyMiniCourseUpdateEvent(int index) {
        this.index = index;
    }

    public static NotifyMiniCourseUpdateEvent get(int index) {
        return new NotifyMiniCourseUpdateEvent(index);
    }

    public int getIndex() {
        return index;
    }
}
