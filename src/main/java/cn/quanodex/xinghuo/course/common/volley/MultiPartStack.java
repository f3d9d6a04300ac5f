/*
 * Sends every request through Volley's HurlStack. Only requests that implement MultiPartRequest
 * get an extra Connection: close header; all other requests keep their headers exactly as given.
 */
package cn.quanodex.xinghuo.course.common.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP stack of the module's request queue. Plain requests go through as they are; a
 * MultiPartRequest carries its files and fields as a multipart/form-data body, which it encodes
 * itself (see MultiPartStringRequest), so that the stack only has to ask the server not to keep
 * the connection for the long upload.
 */
public class MultiPartStack extends HurlStack {

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (request instanceof MultiPartRequest) {
            // The header goes into a copy, so the map Volley passed in is left unchanged.
            Map<String, String> headers = new HashMap<>(additionalHeaders);
            // A Connection header already in the passed map is replaced by this one.
            headers.put("Connection", "close");
            return super.executeRequest(request, headers);
        }
        return super.executeRequest(request, additionalHeaders);
    }
}
