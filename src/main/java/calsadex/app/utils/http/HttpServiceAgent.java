/*
 * Wraps one HttpClient: get and post build a request, and execute applies the timeout, the agent's
 * headers and then the per-call headers before sending it. It reads the whole body, then either
 * throws on a non-2xx status or returns a result holding the body in memory. An agent keeps its
 * headers and timeout across calls, so values for a single request belong in the Header[]
 * argument.
 */
package calsadex.app.utils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one request at a time through the shared client of {@link HttpClientFactory}; the headers
 * added here go with every request of this agent.
 */
public class HttpServiceAgent {

    private final HttpClient client;
    /**
     * Kept in insertion order; adding the same name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * Used both for connecting and for waiting for data; 30000 is 30 seconds.
     */
    private int timeout = 30000;

    public HttpServiceAgent(HttpClient client) {
        this.client = client;
    }

    public HttpServiceAgent addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Connect and read timeout in milliseconds. */
    public HttpServiceAgent setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
        return this;
    }

    /** GET, with the params (may be null) appended to the query. */
    public HttpResponseResult get(String url, Header[] headers, List<NameValuePair> params)
            throws ClientProtocolException, IOException, HttpResponseException {
        String target = url;
        if (params != null && !params.isEmpty()) {
            // Joins with & when the URL already has a query: "/a?x=1" with y=2 becomes
            // "/a?x=1&y=2". Names and values are form-encoded as UTF-8.
            target = url + (url.contains("?") ? "&" : "?")
                    + URLEncodedUtils.format(params, StandardCharsets.UTF_8);
        }
        return execute(new HttpGet(target), headers);
    }

    public HttpResponseResult post(String url, Header[] headers, HttpEntity entity, String contentType)
            throws ClientProtocolException, IOException, HttpResponseException {
        HttpPost post = new HttpPost(url);
        if (entity != null) {
            post.setEntity(entity);
        }
        if (contentType != null) {
            // Set on the request itself, so it wins over any content type the entity carries.
            post.setHeader("Content-Type", contentType);
        }
        return execute(post, headers);
    }

    private HttpResponseResult execute(HttpRequestBase request, Header[] extra)
            throws IOException, HttpResponseException {
        request.setConfig(RequestConfig.custom().setConnectTimeout(timeout)
                .setSocketTimeout(timeout).build());
        // Agent headers go first, then the call's extras; setHeader replaces by name, so an extra
        // header overrides an agent header with the same name.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.setHeader(header.getKey(), header.getValue());
        }
        if (extra != null) {
            for (Header header : extra) {
                if (header != null && header.getValue() != null) {
                    request.setHeader(header.getName(), header.getValue());
                }
            }
        }
        HttpResponse response = client.execute(request);
        StatusLine status = response.getStatusLine();
        // The body is read here so that the connection goes back to the pool.
        byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
        // Anything outside 200 to 299 ends here with the code and reason, and the body read above
        // is discarded.
        if (status.getStatusCode() < 200 || status.getStatusCode() >= 300) {
            throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
        }
        // The in-memory entity stays readable after the connection is released and can be read
        // more than once; the original content type is carried over.
        ByteArrayEntity entity = new ByteArrayEntity(body);
        if (response.getEntity() != null && response.getEntity().getContentType() != null) {
            entity.setContentType(response.getEntity().getContentType());
        }
        return new HttpResponseResult(entity, response.getAllHeaders());
    }

}
