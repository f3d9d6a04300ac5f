/*
 * Volley request that decodes the response body as text, then accepts it only if the response's
 * Host header equals the host given at construction. Volley calls parseNetworkResponse on its
 * network thread, and it returns either a cacheable success or an error. A success reaches
 * deliverResponse, which forwards it to the listener; an error goes to the error listener instead.
 */
package cn.quanodex.xinghuo.course.common.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class HostSpecificStringRequest extends Request<String> {
    private String                      mHost;

    private final Response.Listener<String>      mListener;

    public HostSpecificStringRequest(int method, String url, String host, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mHost = host;
        mListener = listener;
    }

    public HostSpecificStringRequest(String url, String host, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, host, listener, errorListener);
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, or Volley's default when none is
            // named; an unsupported name falls back to the platform default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        String host = response.headers.get("Host");
        // The comparison is exact and case-sensitive; a missing header or a null expected host
        // both produce the error.
        if (host != null && host.equals(mHost)) {
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
        return Response.error(new VolleyError("host not match"));
    }
}
