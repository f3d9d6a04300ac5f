/*
 * Checked wrapper for a failed request; it is built from either a message or a cause.
 */
package calsadex.app.utils.jsonclient;

/**
 * A request failed: transport, HTTP status or parsing; the cause tells which.
 */
public class ExecuteException extends Exception {

    public ExecuteException(String message) {
        super(message);
    }

    public ExecuteException(Throwable cause) {
        super(cause);
    }
}
