/*
 * Callback for events; FilteredListener narrows it to one type.
 */
package calsadex.app.oldapp.events;

/**
 * Receives the events of the contexts it is attached to, on a worker thread.
 */
public interface Listener {

    void handle(Event event);
}
