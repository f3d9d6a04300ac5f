/*
 * Checked failure raised by HttpClientFactory.create when building the shared client throws a
 * runtime exception; the cause is kept.
 */
package calsadex.app.utils.http;

/**
 * The HTTP client could not be made or the request could not be sent.
 */
public class HttpClientException extends Exception {

    public HttpClientException(String message) {
        super(message);
    }

    public HttpClientException(Throwable cause) {
        super(cause);
    }
}
