/*
 * Part of the stand-in server (see StubServer): the records. Each area's seed file
 * seed/<area>.json is one JSON object whose members are its collections (arrays of records) and
 * single records. They are read once at start and then live in memory: what the app sends is kept
 * here, so that a later list shows it. In the seed text, ${url} stands for the server's root URL
 * (http://127.0.0.1:<port>/), e.g. for the pictures it serves under files/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Path seedDir;
    private final String url;
    private final Map<String, JsonObject> areas = new HashMap<>();

    Store(Path seedDir, String url) {
        this.seedDir = seedDir;
        this.url = url;
    }

    synchronized void load(String area) throws IOException {
        Path f = seedDir.resolve(area + ".json");
        if (!Files.isRegularFile(f)) {
            throw new IOException("seed file missing: " + f.toAbsolutePath());
        }
        JsonElement e = JsonParser.parseString(
                new String(Files.readAllBytes(f), StandardCharsets.UTF_8).replace("${url}", url));
        areas.put(area, e.getAsJsonObject());
    }

    /** The whole record object of an area (live: changes stay). */
    public synchronized JsonObject area(String area) {
        return areas.computeIfAbsent(area, k -> new JsonObject());
    }

    /** A collection of an area, created empty when the seed has none. */
    public synchronized JsonArray rows(String area, String collection) {
        JsonObject a = area(area);
        if (!a.has(collection) || !a.get(collection).isJsonArray()) {
            a.add(collection, new JsonArray());
        }
        return a.getAsJsonArray(collection);
    }

    /** The records of a collection that pass the test, in their stored order. */
    public synchronized List<JsonObject> filter(String area, String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(area, collection)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first record whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String area, String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        List<JsonObject> l = filter(area, collection, o -> value.equals(text(o, field)));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a record; one without an "id" gets the next number. Returns the stored record. */
    public synchronized JsonObject insert(String area, String collection, JsonObject row) {
        JsonArray rows = rows(area, collection);
        if (!row.has("id")) {
            long max = 0;
            for (JsonElement e : rows) {
                String id = e.isJsonObject() ? text(e.getAsJsonObject(), "id") : null;
                try {
                    max = Math.max(max, id == null ? 0 : Long.parseLong(id));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers don't count
                }
            }
            row.addProperty("id", max + 1);
        }
        rows.add(row);
        return row;
    }

    /** Removes the records that pass the test; returns how many. */
    public synchronized int remove(String area, String collection, Predicate<JsonObject> test) {
        JsonArray rows = rows(area, collection);
        int n = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonElement e = rows.get(i);
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
                rows.remove(i);
                n++;
            }
        }
        return n;
    }

    /** One page of a list, pageNo counted from 1. */
    public static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        int size = pageSize <= 0 ? all.size() : pageSize;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Whether some record of some area holds one of the texts within one of its values or names. */
    public synchronized boolean holds(String... texts) {
        for (JsonObject a : areas.values()) {
            String json = a.toString();
            for (String text : texts) {
                if (json.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A member as text (numbers and booleans too), or null. */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
