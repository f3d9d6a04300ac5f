/*
 * Static helpers that build Volley requests for GET, POST, PUT, DELETE and multipart PUT uploads.
 * Each one attaches an optional tag and a retry policy, logs the URL and adds the request to the
 * queue from CourseApplicationHelper. Every add method does nothing when url is null, so neither
 * listener is ever called for it. Results come back through the caller's listener and error
 * listener, and a tag set here lets cancelAllRequestWithTag cancel a group of pending requests.
 */
package cn.quanodex.xinghuo.course.common.volley;

import android.util.Log;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.util.MLog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class VolleyHelper {

    private static final String TAG = "VolleyHelper";

    /**
     * paraJson is sent as the JSON request body of the GET, not as query parameters; the listener
     * receives the parsed JSONObject.
     */
    public static void addGetRequest(String url, JSONObject paraJson, Listener<JSONObject> listener, ErrorListener errorListener, Object tag) {
        if (url != null) {
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Method.GET, url, paraJson, listener, errorListener);
            if (tag != null) {
                jsonObjRequest.setTag(tag);
            }
            // DefaultRetryPolicy adds the current timeout times the multiplier on each retry, so
            // 1.0f doubles the wait each time: a timeout T gives attempts of T, 2T, 4T and so on,
            // up to the retry count.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, Constants.DEFAULT_MAX_RETRIES, 1.0f));
            MLog.d(TAG, "volley GET: " + url);
            CourseApplicationHelper.getVolleyQueue().add(jsonObjRequest);
        }
    }

    /**
     * Plain-text GET; StringRequest decodes the body with the charset named in the Content-Type
     * header.
     */
    public static void addGetStringRequest(String url, Listener<String> listener,
            ErrorListener errorListener, Object tag) {
        if (url != null) {
            StringRequest stringRequest = new StringRequest(Method.GET, url,
                    listener, errorListener);

            if (tag != null) {
                stringRequest.setTag(tag);
            }
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, Constants.DEFAULT_MAX_RETRIES, 1.0f));
            MLog.d(TAG, "volley GET: " + url);
            CourseApplicationHelper.getVolleyQueue().add(stringRequest);
        }
    }

    /**
     * Same as the four-argument form, but decodes with the caller's charSet whatever the response
     * headers say.
     */
    public static void addGetStringRequest(String url, Listener<String> listener,
            ErrorListener errorListener, Object tag, final String charSet) {
        if (url != null) {
            StringRequest stringRequest = new StringRequest(Method.GET, url,
                    listener, errorListener) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    String parsed;
                    try {
                        parsed = new String(response.data, charSet);
                    } catch (UnsupportedEncodingException e) {
                        // An unsupported charset name falls back to StringRequest's own
                        // header-based decoding instead of failing the request.
                        return super.parseNetworkResponse(response);
                    }
                    return Response.success(parsed,
                            HttpHeaderParser.parseCacheHeaders(response));

                }
            };

            if (tag != null) {
                stringRequest.setTag(tag);
            }
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, Constants.DEFAULT_MAX_RETRIES, 1.0f));
            MLog.d(TAG, "volley GET: " + url);
            CourseApplicationHelper.getVolleyQueue().add(stringRequest);
        }
    }

    /**
     * Form POST: Volley encodes the map returned by getParams into the request body. The caller's
     * map itself is returned, not a copy.
     */
    public static void addPostRequest(String url, final Map<String, String> parameters, Listener<String> listener,
            ErrorListener errorListener, Object tag) {
        if (url != null) {
            StringRequest stringRequest = new StringRequest(Method.POST, url,
                    listener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    return parameters;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, Constants.DEFAULT_MAX_RETRIES, 1.0f));

            if (tag != null) {
                stringRequest.setTag(tag);
            }
            MLog.d(TAG, "volley POST: " + url);
            CourseApplicationHelper.getVolleyQueue().add(stringRequest);
        }
    }

    /**
     * Same POST, but connectionRetry replaces the default retry count. For example, 0 gives a
     * single attempt, and 2 gives up to three attempts with timeouts T, 2T and 4T.
     */
    public static void addPostRequest(String url, final Map<String, String> parameters, Listener<String> listener,
            ErrorListener errorListener, Object tag, int connectionRetry) {
        if (url != null) {
            StringRequest stringRequest = new StringRequest(Method.POST, url, listener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    return parameters;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, connectionRetry, 1.0f));
            if (tag != null) {
                stringRequest.setTag(tag);
            }
            MLog.d(TAG, "volley POST: " + url);
            CourseApplicationHelper.getVolleyQueue().add(stringRequest);
        }
    }

    /**
     * GET whose response HostSpecificStringRequest turns into an error unless the response's Host
     * header equals host.
     */
    public static void addHostGetRequest(String url, String host, Listener<String> listener,
            ErrorListener errorListener, Object tag) {
        if (url != null) {
            HostSpecificStringRequest stringRequest = new HostSpecificStringRequest(Method.GET, url, host, listener,
                    errorListener);
            if (tag != null) {
                stringRequest.setTag(tag);
            }
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, Constants.DEFAULT_MAX_RETRIES, 1.0f));
            MLog.d(TAG, "volley GET: " + url);
            CourseApplicationHelper.getVolleyQueue().add(stringRequest);
        }
    }

    /**
     * PUT with form parameters, built like the five-argument addPostRequest but using the PUT
     * method.
     */
    public static void addPutRequest(String url, final Map<String, String> parameters, Listener<String> listener,
            ErrorListener errorListener, Object tag) {
        if (url != null) {
            StringRequest stringRequest = new StringRequest(Method.PUT, url, listener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    return parameters;
                }
            };
            if (tag != null) {
                stringRequest.setTag(tag);
            }
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, Constants.DEFAULT_MAX_RETRIES, 1.0f));
            MLog.d(TAG, "volley PUT: " + url);
            CourseApplicationHelper.getVolleyQueue().add(stringRequest);
        }
    }

    /**
     * Multipart PUT: the anonymous subclass hands the caller's file and text maps back through
     * overrides of getFileUploads and getStringUploads.
     */
    public static void addPutUploadFileRequest(String url,
                                               final Map<String, File> files,
                                               final Map<String, String> params,
                                               Listener<String> listener,
                                               ErrorListener errorListener,
                                               Object tag) {

        if (url != null) {
            MultiPartStringRequest request = new MultiPartStringRequest(Method.PUT, url, listener, errorListener) {

                @Override
                public Map<String, File> getFileUploads() {
                    return files;
                }

                @Override
                public Map<String, String> getStringUploads() {
                    return params;
                }
            };
            if (tag != null) {
                request.setTag(tag);
            }
            // This policy ignores Constants and uses a fixed 50000 ms timeout with 0 retries, so
            // an upload gets a single 50-second attempt and is never sent twice.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
            Log.i(TAG,
                    " volley put : uploadFile " + url);
            CourseApplicationHelper.getVolleyQueue().add(request);
        }

    }

    public static void addDeleteRequest(String url, Listener<String> listener, ErrorListener errorListener, Object tag) {
        if (url != null) {
            StringRequest stringRequest = new StringRequest(Method.DELETE, url, listener, errorListener) {

            };
            if (tag != null) {
                stringRequest.setTag(tag);
            }
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.DEFAULT_TIME_OUT, Constants.DEFAULT_MAX_RETRIES, 1.0f));
            MLog.d(TAG, "volley DELETE: " + url);
            CourseApplicationHelper.getVolleyQueue().add(stringRequest);
        }
    }

    /**
     * Cancels each queued or running request whose tag is this same object.
     */
    public static void cancelAllRequestWithTag(Object tag) {
        // Volley's cancelAll throws IllegalArgumentException for a null tag, so a null tag is
        // ignored here.
        if (tag != null) {
            CourseApplicationHelper.getVolleyQueue().cancelAll(tag);
        }
    }

}
