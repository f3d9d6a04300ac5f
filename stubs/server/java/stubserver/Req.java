/*
 * Part of the stand-in server (see StubServer): one request. param(name) looks in the query, then
 * in a form or JSON object body, so a handler needn't care how the app sent a value.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    private final HttpExchange ex;
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final byte[] raw;
    private final String body;
    private JsonElement json;
    private Map<String, String> vars = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.query = decode(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            this.raw = in.readAllBytes();
        }
        this.body = new String(raw, StandardCharsets.UTF_8);
        // the body is read as JSON when it looks like JSON, whatever the Content-Type says
        String t = body.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                json = JsonParser.parseString(t);
            } catch (RuntimeException ignored) {
                json = null;
            }
        }
        String type = header("Content-Type");
        Map<String, String> f = new LinkedHashMap<>();
        if (json == null && type != null && type.contains("x-www-form-urlencoded")) {
            try {
                f = decode(body);
            } catch (IllegalArgumentException notAForm) {
                // a binary body under a form type: it stays readable as raw bytes only
            }
        }
        form = f;
    }

    void bind(Map<String, String> vars) {
        this.vars = vars;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** A {name} segment of the route. */
    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public String body() {
        return body;
    }

    /** The body as sent, byte for byte. */
    public byte[] raw() {
        return raw;
    }

    /** The body parsed as JSON, or null. */
    public JsonElement json() {
        return json;
    }

    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (json != null && json.isJsonObject()) {
            JsonElement e = ((JsonObject) json).get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    public String param(String name, String dflt) {
        String v = param(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    public int intParam(String name, int dflt) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * The session token the app sends: the Token header, else authorization: Bearer ..., else a
     * token query or body value.
     */
    public String token() {
        String t = header("Token");
        if (t == null || t.isEmpty()) {
            String auth = header("authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = auth.substring(7).trim();
            }
        }
        if (t == null || t.isEmpty()) {
            t = param("token");
        }
        return t == null || t.isEmpty() ? null : t;
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
