/*
 * Base type of every event. Subclasses add data and may override supersedes so that a newer event
 * replaces queued ones.
 */
package calsadex.app.oldapp.events;

/**
 * Something that happened, sent to the listeners of a {@link ListenerContext}.
 */
public class Event {

    public Event() {
    }

    /**
     * True when this event makes the given queued one pointless, so that the context drops it:
     * by default an event supersedes nothing.
     */
    public boolean supersedes(Event other) {
        return false;
    }
}
