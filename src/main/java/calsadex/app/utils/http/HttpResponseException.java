/*
 * Carries the failing status code for callers to branch on; the message joins code and reason, for
 * example "404 Not Found".
 */
package calsadex.app.utils.http;

/**
 * The server answered with a status other than 2xx.
 */
public class HttpResponseException extends Exception {

    private final int statusCode;

    public HttpResponseException(int statusCode, String reason) {
        super(statusCode + " " + reason);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
