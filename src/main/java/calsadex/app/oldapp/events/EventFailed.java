/*
 * Carries a failure's text and cause through the event system. The constructor checks neither
 * value, so either may be null.
 */
package calsadex.app.oldapp.events;

/**
 * An event that reports a failure, with its message and cause.
 */
public class EventFailed extends Event {

    private final String errMessage;
    private final Throwable cause;

    public EventFailed(String errMessage, Throwable cause) {
        this.errMessage = errMessage;
        this.cause = cause;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public Throwable getCause() {
        return cause;
    }
}
