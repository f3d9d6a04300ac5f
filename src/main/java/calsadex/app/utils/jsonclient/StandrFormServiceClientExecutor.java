/*
 * Minimal concrete form executor: it sends an empty header array, ignores the response headers,
 * and reports null as the result type handed to Gson. All request and response handling comes from
 * FormServiceClientExecutor.
 */
package calsadex.app.utils.jsonclient;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class StandrFormServiceClientExecutor<P, T> extends FormServiceClientExecutor<P,T> {

    public StandrFormServiceClientExecutor(String endpoint, P param) {
        super(endpoint, param);
    }

    @Override
    protected Header[] headers() {
        return new Header[0];
    }

    @Override
    protected void header(Header[] header) {
    }

    @Override
    protected Type getResultType() {
        return null;
    }
}
