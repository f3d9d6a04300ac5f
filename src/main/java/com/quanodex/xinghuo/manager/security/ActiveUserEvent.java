/*
 * Data-free event with one shared instance, created lazily on the first get() call and reused by
 * every later call.
 */
package com.quanodex.xinghuo.manager.security;

import calsadex.app.oldapp.events.Event;

public class ActiveUserEvent extends Event {
    private ActiveUserEvent() {

    }

    public static ActiveUserEvent get() {
        if (event == null) {
            event = new ActiveUserEvent();
        }
        return event;
    }

    private static ActiveUserEvent event;
}
