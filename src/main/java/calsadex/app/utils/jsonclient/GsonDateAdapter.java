/*
 * Gson type adapter that pairs a formatter for writing with a parser that picks the date format
 * from the shape of the value.
 */
package calsadex.app.utils.jsonclient;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

/**
 * Dates as the servers send them: milliseconds since 1970, "yyyy-MM-dd HH:mm:ss",
 * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; an empty text is null. Written as "yyyy-MM-dd HH:mm:ss".
 */
public class GsonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DateUtils.formatDatetime(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // Throws IllegalStateException when the value is an object or an array rather than a
        // primitive.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new Date(primitive.getAsLong());
        }
        String text = primitive.getAsString().trim();
        if (text.length() == 0) {
            return null;
        }
        // A digit string of nine or more characters, optionally signed, is read as milliseconds; a
        // shorter number falls through to the text formats.
        if (text.matches("-?\\d{9,}")) {
            return new Date(Long.parseLong(text));
        }
        try {
            // The parser is chosen by length: the full pattern is 19 characters, "yyyy-MM-dd
            // HH:mm" is 16 and "yyyy-MM-dd" is 10. So 17 and over, 11 to 16, and 10 or fewer pick
            // the three parsers.
            if (text.length() > 16) {
                return DateUtils.parse(text);
            }
            if (text.length() > 10) {
                return DateUtils.convertYYMMDDHHMM(text);
            }
            return DateUtils.convertYYMMDD(text);
        } catch (ParseException e) {
            throw new JsonParseException("unknown date: " + text, e);
        }
    }
}
