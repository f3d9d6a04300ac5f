package calsadex.app.utils.http;

import com.quanodex.app.communication.http.InMemoryCookieStore;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * One HTTP client for the app, with a cookie store kept in memory, so that the session cookie of
 * one request goes with the next.
 */
public class HttpClientFactory {

    private static final HttpClientFactory INSTANCE = new HttpClientFactory();

    private final CookieStore cookieStore = new InMemoryCookieStore();
    private CloseableHttpClient client;

    private HttpClientFactory() {
    }

    public static HttpClientFactory get() {
        return INSTANCE;
    }

    public synchronized HttpServiceAgent create() throws HttpClientException {
        if (client == null) {
            try {
                client = HttpClients.custom().setDefaultCookieStore(cookieStore).build();
            } catch (RuntimeException e) {
                throw new HttpClientException(e);
            }
        }
        return new HttpServiceAgent(client);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
