/*
 * Stand-in for the app's back ends, which can't be had here: the eduboss mobile interface of the
 * three tenants (xhboss, pyboss, ssboss), the tenant login host, the old and new OA servers
 * (sparkoa), HR (hrms), canteen, the gate and the user centre (login, token refresh, password
 * reset). One small HTTP server on 127.0.0.1, started in-process by the tests that need it and by
 * the README's start command. It keeps records loaded from seed/*.json beside it, checks logins and
 * tokens, answers each endpoint from those records and the request, and keeps what the app sends.
 *
 * Paths (one port, the back ends told apart by their first path segment):
 *   /xhboss/eduboss/MobileInterface/...   eduboss (ServerIp); /pyboss/..., /ssboss/... the other tenants
 *   /api/login/...                        the tenant login host (loginByToken)
 *   /sparkoa/...                          OA (old client base OaIp = <url>sparkoa/, new client root <url>)
 *   /hrms/..., /canteen/..., /gate/...    HR, canteen, gate
 *   /usercenter/...                       the user centre (UserAPIImpl)
 *
 * Areas: each area of endpoints is one class in stubserver.area, listed in Areas.ALL, with its
 * seed file seed/<area>.json.
 *
 * Tests and the start command use shared(), one server for the whole run.
 *
 * Settings (system properties): stubserver.port (default 0 = a free port), stubserver.seed (the
 * seed folder, default stubs/server/seed). Once started it sets stubserver.url to its root URL
 * (http://127.0.0.1:<port>/), which the app's environment setting reads.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final String PROP_PORT = "stubserver.port";
    public static final String PROP_SEED = "stubserver.seed";
    public static final String PROP_URL = "stubserver.url";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes = new Routes();

    private StubServer(int port, Path seedDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(seedDir, url());
        for (Area area : Areas.ALL) {
            store.load(area.seed());
            area.register(routes, store);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    private static StubServer shared;

    /**
     * The one server of this class loader, started on first use and left running: the app keeps
     * its base URLs in static fields once read, so every test of a run must see the same server.
     * Start it before the app's Application is created (e.g. in @BeforeClass).
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        System.setProperty(PROP_URL, shared.url());
        return shared;
    }

    /** Starts a server with the port and seed folder from the system properties. */
    public static StubServer start() throws IOException {
        int port = Integer.getInteger(PROP_PORT, 0);
        Path seed = Paths.get(System.getProperty(PROP_SEED, "stubs/server/seed"));
        return start(port, seed);
    }

    public static StubServer start(int port, Path seedDir) throws IOException {
        StubServer s = new StubServer(port, seedDir);
        s.http.start();
        System.setProperty(PROP_URL, s.url());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root URL, http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (url().equals(System.getProperty(PROP_URL))) {
            System.clearProperty(PROP_URL);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = new Req(ex);
            Routes.Match m = routes.find(req.method(), req.path());
            if (m == null) {
                reply = Reply.status(404, Reply.error(404, "no stand-in for " + req.method() + " " + req.path()));
            } else {
                req.bind(m.vars);
                Object out = m.handler.handle(req);
                reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
            }
        } catch (Exception e) {
            reply = Reply.status(500, Reply.error(500, String.valueOf(e)));
            e.printStackTrace();
        }
        byte[] body = reply.body instanceof byte[] ? (byte[]) reply.body
                : toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        System.err.println("[stubserver] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(ex.getResponseHeaders()::set);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(reply.status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(body);
            }
        }
    }

    static String toJson(Object body) {
        if (body instanceof JsonElement) {
            return GSON.toJson((JsonElement) body);
        }
        return GSON.toJson(body);
    }

    /** Runs the server alone until it is killed: java ... stubserver.StubServer [port] */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty(PROP_PORT, args[0]);
        }
        StubServer s = start();
        System.out.println("stand-in server on " + s.url());
        Thread.currentThread().join();
    }
}
