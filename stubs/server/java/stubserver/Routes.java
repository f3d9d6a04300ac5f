/*
 * Part of the stand-in server (see StubServer): the endpoints, by method and path. A path segment
 * written {name} matches any one segment, which the handler reads with req.var("name"); a last
 * segment written {name...} matches the rest of the path (one or more segments), and such a route
 * is tried only when no other route matches.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {
    public interface Handler {
        /** Returns the body (serialized to JSON) or a Reply with another status. */
        Object handle(Req req) throws Exception;
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> vars;

        Match(Handler handler, Map<String, String> vars) {
            this.handler = handler;
            this.vars = vars;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = split(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Routes get(String path, Handler h) {
        return add("GET", path, h);
    }

    public Routes post(String path, Handler h) {
        return add("POST", path, h);
    }

    /** Any method. */
    public Routes any(String path, Handler h) {
        return add("*", path, h);
    }

    public synchronized Routes add(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
        return this;
    }

    synchronized Match find(String method, String path) {
        String[] segs = split(path);
        Match rest = null;
        for (Route r : routes) {
            // a GET route also answers HEAD (its headers and length, no body)
            if (!r.method.equals("*") && !r.method.equalsIgnoreCase(method) && !(r.method.equals("GET") && "HEAD".equalsIgnoreCase(method))) {
                continue;
            }
            int n = r.segments.length;
            boolean tail = n > 0 && r.segments[n - 1].endsWith("...}");
            if (tail ? segs.length < n || rest != null : r.segments.length != segs.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < (tail ? n - 1 : segs.length) && ok; i++) {
                String p = r.segments[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    vars.put(p.substring(1, p.length() - 1), segs[i]);
                } else {
                    ok = p.equals(segs[i]);
                }
            }
            if (ok && tail) {
                String[] left = java.util.Arrays.copyOfRange(segs, n - 1, segs.length);
                vars.put(r.segments[n - 1].substring(1, r.segments[n - 1].length() - 4), String.join("/", left));
                rest = new Match(r.handler, vars);
            } else if (ok) {
                return new Match(r.handler, vars);
            }
        }
        return rest;
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
