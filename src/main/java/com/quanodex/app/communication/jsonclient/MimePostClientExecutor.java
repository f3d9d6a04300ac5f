/*
 * Synchronous multipart POST executor for the JSON client. execute() builds the whole body from
 * the params, sends it through the shared HTTP client, reports progress once, and parses the UTF-8
 * answer. Subclasses only say which type the answer becomes. Every failure along the way surfaces
 * as ExecuteException.
 */
package com.quanodex.app.communication.jsonclient;

import com.google.gson.JsonSyntaxException;
import com.quanodex.app.communication.http.MimeParams;
import com.quanodex.app.communication.http.ProgressHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import calsadex.app.utils.http.HttpClientException;
import calsadex.app.utils.http.HttpClientFactory;
import calsadex.app.utils.http.HttpResponseException;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.utils.jsonclient.GsonFactory;
import calsadex.app.utils.jsonclient.IExecutor;

/**
 * Posts the params as multipart/form-data to the endpoint and turns the answer into the type of
 * getResultType (the body text as it is when that type is String). The progress handler is told
 * the body size once it is sent.
 */
public abstract class MimePostClientExecutor<T> implements IExecutor<T> {

    private final String endpoint;
    private final MimeParams param;
    private final ProgressHandlerInterface progressHandler;

    public MimePostClientExecutor(String endpoint, MimeParams param, ProgressHandlerInterface progressHandler) {
        this.endpoint = endpoint;
        this.param = param;
        this.progressHandler = progressHandler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T execute() throws ExecuteException {
        try {
            ByteArrayEntity body = param.toEntity();
            HttpEntity entity = HttpClientFactory.get().create()
                    .post(endpoint, null, body, body.getContentType().getValue()).getEntity();
            if (progressHandler != null) {
                // Reported once, after the post returns, with written equal to total; a 2048-byte
                // body reports 2048 and 2048.
                progressHandler.onProgress(body.getContentLength(), body.getContentLength());
            }
            String text = EntityUtils.toString(entity, "UTF-8");
            Type type = getResultType();
            // Comparing with String.class lets a raw answer skip Gson.
            if (type == String.class) {
                return (T) text;
            }
            return GsonFactory.SingleTon.create().fromJson(text, type);
        } catch (IOException e) {
            throw new ExecuteException(e);
        } catch (HttpResponseException e) {
            throw new ExecuteException(e);
        } catch (HttpClientException e) {
            throw new ExecuteException(e);
        } catch (JsonSyntaxException e) {
            throw new ExecuteException(e);
        }
    }

    protected abstract Type getResultType();
}
