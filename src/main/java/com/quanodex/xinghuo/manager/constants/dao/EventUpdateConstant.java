/*
 * Holds one lazily created event object, which the constant providers dispatch to their listeners
 * after a table rebuild commits.
 */
package com.quanodex.xinghuo.manager.constants.dao;

import calsadex.app.oldapp.events.Event;

public class EventUpdateConstant extends Event {
    private static EventUpdateConstant event;

    private EventUpdateConstant() {
    }

    public static EventUpdateConstant get() {
        if (event == null) {
            event = new EventUpdateConstant();
        }
        return event;
    }

}
