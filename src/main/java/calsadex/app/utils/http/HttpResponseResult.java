/*
 * Holds what HttpServiceAgent returns on success. The header array is never null: a missing one
 * becomes an empty array, so callers can loop without checking.
 */
package calsadex.app.utils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * The body and the headers of a successful response.
 */
public class HttpResponseResult {

    private final HttpEntity entity;
    private final Header[] header;

    public HttpResponseResult(HttpEntity entity, Header[] header) {
        this.entity = entity;
        this.header = header == null ? new Header[0] : header;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public Header[] getHeader() {
        return header;
    }
}
