/*
 * FormServiceClientExecutor that sends no extra request headers, ignores response headers and
 * reports null as its result type.
 */
package com.quanodex.app.communication.jsonclient;

import java.lang.reflect.Type;

import calsadex.app.utils.jsonclient.FormServiceClientExecutor;

import org.apache.http.Header;

public class StandrFormServiceClientExecutor<P, T> extends FormServiceClientExecutor<P, T> {

    public StandrFormServiceClientExecutor(final String endpoint, final P param) {
        super(endpoint, param);
    }

    @Override
    protected Header[] headers() {
        return new Header[0];
    }

    @Override
    protected Type getResultType() {
        return null;
    }

    @Override
    protected void header(final Header[] respHeaders) {
    }

}
