/*
 * param flattens an object into name-value pairs by recursing through add, and convert wraps those
 * pairs in a UTF-8 form-encoded entity. Subclasses can override convertDateToString to send dates
 * in another format.
 */
package calsadex.app.utils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a request parameter object into form fields: a Map gives its entries, any other object
 * its fields (those of its superclasses too). Null values are left out, a Date goes through
 * {@link #convertDateToString(Date)}, a collection or array gives one field per element.
 */
public class RequestParamsUtils {

    public List<NameValuePair> param(Object param) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (param == null) {
            return pairs;
        }
        if (param instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) param).entrySet()) {
                // Keys go through String.valueOf, so a null key is sent under the name "null".
                add(pairs, String.valueOf(entry.getKey()), entry.getValue());
            }
            return pairs;
        }
        // Walks from the object's own class up to just below Object, so its fields come before
        // inherited ones; the order within a class is whatever getDeclaredFields gives.
        for (Class<?> c = param.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static constants, transient fields and compiler-made fields, such as an inner
                // class's outer reference, are not sent as parameters.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // Needed so that private fields can be read.
                    field.setAccessible(true);
                    add(pairs, field.getName(), field.get(param));
                } catch (IllegalAccessException e) {
                    // a field that can't be read is left out
                }
            }
        }
        return pairs;
    }

    public HttpEntity convert(Object param) {
        return new UrlEncodedFormEntity(param(param), StandardCharsets.UTF_8);
    }

    private void add(List<NameValuePair> pairs, String name, Object value) {
        if (value == null) {
            return;
        }
        // Recursion flattens nested values: a field tags holding a list of "a" and "b" gives
        // tags=a and tags=b, and an empty collection gives no pair.
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                add(pairs, name, item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                // Array.get boxes primitive elements, so an int[] works like an Integer[].
                add(pairs, name, Array.get(value, i));
            }
        } else if (value instanceof Date) {
            pairs.add(new BasicNameValuePair(name, convertDateToString((Date) value)));
        } else {
            pairs.add(new BasicNameValuePair(name, String.valueOf(value)));
        }
    }

    protected String convertDateToString(Date date) {
        // A new formatter is made on every call because SimpleDateFormat keeps state and can't be
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
