/*
 * Every getter comes in two forms. The JSONObject form does the work; the String form parses the
 * text with parse and delegates. Unparsable text therefore behaves like a null object and gives
 * the default. No method throws on bad input; every mismatch ends in the caller's default.
 */
package calsadex.app.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a value from a JSON object (or a JSON text), giving the default when the object is null or
 * the text is not an object, the key is missing, or the value has another type.
 */
public class JSONUtils {

    private JSONUtils() {
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        // JSON null counts as missing, so {"a": null} gives the default, not the text "null".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof JSONObject || value instanceof JSONArray) {
            // Nested objects and arrays come back as their JSON text.
            return value.toString();
        }
        // Numbers and booleans become text, for example 3 gives "3" and true gives "true".
        return String.valueOf(value);
    }

    /** Parses the text first; text that is not a JSON object gives the default. */
    public static String getString(String json, String key, String defaultValue) {
        return getString(parse(json), key, defaultValue);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Case is ignored, so "TRUE" and "False" work. Other strings such as "1" or "yes" give
            // the default.
            if ("true".equalsIgnoreCase((String) value)) return true;
            if ("false".equalsIgnoreCase((String) value)) return false;
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        // opt gives null for a missing key and JSONObject.NULL for a JSON null; both end in the
        // default.
        Object value = json.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            // A string holding object text, such as "{\"a\":1}", is parsed; any other string gives
            // the default.
            JSONObject parsed = parse((String) value);
            return parsed == null ? defaultValue : parsed;
        }
        return defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        Object value = json.opt(key);
        // Unlike getJSONObject, array text stored as a string is not parsed.
        return value instanceof JSONArray ? (JSONArray) value : defaultValue;
    }

    /** An array of numbers; any element that is not a number gives the default. */
    public static int[] getIntArray(JSONObject json, String key, int[] defaultValue) {
        JSONArray array = getJSONArray(json, key, null);
        if (array == null) {
            return defaultValue;
        }
        // An empty array gives an empty int[], not the default.
        int[] result = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof Number) {
                // Fractional numbers are truncated, so 2.9 becomes 2.
                result[i] = ((Number) item).intValue();
            } else {
                try {
                    result[i] = Integer.parseInt(String.valueOf(item));
                } catch (NumberFormatException e) {
                    // A single bad element such as "7.5" or a null makes the whole result the
                    // default, never a partial array.
                    return defaultValue;
                }
            }
        }
        return result;
    }

    public static boolean getBoolean(String json, String key, boolean defaultValue) {
        return getBoolean(parse(json), key, defaultValue);
    }

    public static JSONObject getJSONObject(String json, String key, JSONObject defaultValue) {
        return getJSONObject(parse(json), key, defaultValue);
    }

    public static JSONArray getJSONArray(String json, String key, JSONArray defaultValue) {
        return getJSONArray(parse(json), key, defaultValue);
    }

    public static int[] getIntArray(String json, String key, int[] defaultValue) {
        return getIntArray(parse(json), key, defaultValue);
    }

    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
