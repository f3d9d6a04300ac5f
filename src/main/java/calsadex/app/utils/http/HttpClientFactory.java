/*
 * Builds one Apache HttpClient lazily and hands out a fresh HttpServiceAgent around it on each
 * create call. Agents therefore differ in headers and timeouts but share connections and the
 * cookie store. HTTPS connections go through PlatformTlsSocketFactory, which opens a plain socket,
 * connects it and then wraps it in the platform's TLS socket.
 */
package calsadex.app.utils.http;

import com.quanodex.app.communication.http.InMemoryCookieStore;

import org.apache.http.HttpHost;
import org.apache.http.client.CookieStore;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One HTTP client for the app, with a cookie store kept in memory, so that the session cookie of
 * one request goes with the next.
 */
public class HttpClientFactory {

    private static final HttpClientFactory INSTANCE = new HttpClientFactory();

    /**
     * Made with the factory and never replaced, so cookies last as long as the process;
     * getCookieStore exposes it for reading or clearing.
     */
    private final CookieStore cookieStore = new InMemoryCookieStore();
    private CloseableHttpClient client;

    private HttpClientFactory() {
    }

    public static HttpClientFactory get() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls build the client only once.
     */
    public synchronized HttpServiceAgent create() throws HttpClientException {
        if (client == null) {
            try {
                client = HttpClients.custom().setDefaultCookieStore(cookieStore)
                        .setSSLSocketFactory(new PlatformTlsSocketFactory()).build();
            } catch (RuntimeException e) {
                // A builder failure becomes a checked exception; client stays null, so the next
                // call tries again.
                throw new HttpClientException(e);
            }
        }
        return new HttpServiceAgent(client);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * TLS sockets of the platform, the host name checked during the handshake. The client's own
     * TLS factory is not used: its classes clash with the older org.apache.http classes that the
     * platform carries.
     */
    private static final class PlatformTlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // Reuses the socket the connection manager made, when there is one.
            Socket plain = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                plain.bind(localAddress);
            }
            plain.connect(remoteAddress, connectTimeout);
            // The host name, not the resolved address, goes to the TLS layer, so the certificate
            // is checked against the name.
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // With autoClose set to true, closing the TLS socket also closes the plain one under
            // it.
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            // Handshaking here makes a certificate or host-name mismatch fail during connect, as
            // an IOException.
            tls.startHandshake();
            return tls;
        }
    }
}
