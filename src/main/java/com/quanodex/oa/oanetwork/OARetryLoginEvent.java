/*
 * Holds one immutable id, set at construction and read through getEventId, which a receiver
 * compares against its own id.
 */
package com.quanodex.oa.oanetwork;

/**
 * Sent on XhBusProvider.OAAUTH once the OA session has been renewed: the subscriber whose id it
 * carries sends its request again.
 */
public class OARetryLoginEvent {
    private final String eventId;

    public OARetryLoginEvent(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
