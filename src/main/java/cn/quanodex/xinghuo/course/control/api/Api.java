package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;

import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.control.api.code.ErrorCode;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.util.MD5Util;
import cn.quanodex.xinghuo.course.util.MLog;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Base of the course APIs: the listener the callers get their results through, the error
 * listeners, the query string, the request sign and the PUT/POST/DELETE requests whose answers
 * are read as JSON objects.
 */
public class Api {

    private static final String TAG = Api.class.getSimpleName();

    public static final String KEY_CHANNEL = "channel";

    /** HTTP status of an expired or unknown token. */
    public static final int HTTP_UNAUTHORIZED = 401;

    public interface RequestListener<T> {
        void onSuccess(T result, Object tag);

        void onError(Exception e, Object tag);
    }

    /**
     * Hands the error to the listener, if any, without looking at it.
     */
    public static class DefaultErrorListener implements Response.ErrorListener {
        protected final RequestListener<?> mListener;
        protected final Object mTag;

        public DefaultErrorListener(RequestListener<?> listener, Object tag) {
            mListener = listener;
            mTag = tag;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            MLog.e(TAG, "request failed: " + error);
            if (mListener != null) {
                mListener.onError(error, mTag);
            }
        }
    }

    /**
     * Like DefaultErrorListener, and on an unauthorized answer it tells the screens that the
     * login is out of date.
     */
    public static class TokenErrorListener extends DefaultErrorListener {

        public TokenErrorListener() {
            this(null, null);
        }

        public TokenErrorListener(RequestListener<?> listener, Object tag) {
            super(listener, tag);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHttpErrorCode(error) == HTTP_UNAUTHORIZED) {
                EventBus.getDefault().post(new Event.TokenOutOfDateEvent());
            }
            super.onErrorResponse(error);
        }
    }

    /**
     * The HTTP status of a failed request, or one of the ErrorCode values when no answer came.
     */
    public static int getHttpErrorCode(Exception e) {
        if (e instanceof VolleyError) {
            VolleyError error = (VolleyError) e;
            if (error.networkResponse != null) {
                return error.networkResponse.statusCode;
            }
            if (error instanceof TimeoutError) {
                return ErrorCode.TIME_OUT;
            }
            if (error instanceof NoConnectionError) {
                return ErrorCode.NO_CONNECT;
            }
            if (error instanceof ParseError) {
                return ErrorCode.PARSE_ERROR;
            }
        } else if (e instanceof JSONException) {
            return ErrorCode.PARSE_ERROR;
        }
        return ErrorCode.UNKNOW;
    }

    /**
     * Appends the parameters to the url as a query string. Null values are left out.
     */
    protected String makeUrl(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * The request sign: the parameters sorted by name, joined as name=value with '&amp;', followed
     * by the key, and hashed with MD5.
     */
    protected String generateSign(Map<String, String> params, String key) {
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names, new ParamsComparator());
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String value = params.get(name);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(name).append('=').append(value);
        }
        sb.append(key);
        return MD5Util.encode(sb.toString());
    }

    protected void put(String url, Map<String, String> params, final RequestListener<JSONObject> listener,
                       Response.ErrorListener errorListener, final Object tag) {
        VolleyHelper.addPutRequest(url, params, jsonListener(listener, tag), errorListener, tag);
    }

    protected void post(String url, Map<String, String> params, final RequestListener<JSONObject> listener,
                        Response.ErrorListener errorListener, final Object tag) {
        VolleyHelper.addPostRequest(url, params, jsonListener(listener, tag), errorListener, tag);
    }

    protected void delete(String url, final RequestListener<JSONObject> listener, final Object tag) {
        VolleyHelper.addDeleteRequest(url, jsonListener(listener, tag), new TokenErrorListener(listener, tag), tag);
    }

    /**
     * Reads the answer as a JSON object; an empty answer gives an empty object.
     */
    private static Response.Listener<String> jsonListener(final RequestListener<JSONObject> listener, final Object tag) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener == null) {
                    return;
                }
                JSONObject json;
                try {
                    json = (response == null || response.trim().isEmpty()) ? new JSONObject() : new JSONObject(response);
                } catch (JSONException e) {
                    listener.onError(e, tag);
                    return;
                }
                listener.onSuccess(json, tag);
            }
        };
    }
}
