/*
 * Builds a multipart/form-data body in memory from two maps, filled by addStringUpload and
 * addFileUpload, and hands the text of the answer to the listener. The boundary is made once per
 * request, and both getBodyContentType and getBody use it, so the header and the body separators
 * always agree. Text fields are written before files; within each map, parts come in HashMap
 * order, not in the order they were added.
 */
package cn.quanodex.xinghuo.course.common.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request that sends files and text fields as multipart/form-data and reads the answer as text.
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

    private final Response.Listener<String> mListener;
    /**
     * Keyed by part name, so adding a second file or field under the same name replaces the first.
     */
    private final Map<String, File> mFileUploads = new HashMap<>();
    private final Map<String, String> mStringUploads = new HashMap<>();
    /**
     * Four dashes and a random UUID with its dashes removed, 36 characters in all, made fresh for
     * each request.
     */
    private final String mBoundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addFileUpload(String param, File file) {
        mFileUploads.put(param, file);
    }

    @Override
    public Map<String, File> getFileUploads() {
        return mFileUploads;
    }

    @Override
    public void addStringUpload(String param, String value) {
        mStringUploads.put(param, value);
    }

    @Override
    public Map<String, String> getStringUploads() {
        return mStringUploads;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> fields = getStringUploads();
            if (fields != null) {
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    write(out, "--" + mBoundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                    // A null value is sent as an empty field, and each part ends with CRLF before
                    // the next separator. A field title=Hi becomes the separator line, the
                    // disposition line, a blank line, then Hi.
                    write(out, (e.getValue() == null ? "" : e.getValue()) + "\r\n");
                }
            }
            Map<String, File> files = getFileUploads();
            if (files != null) {
                for (Map.Entry<String, File> e : files.entrySet()) {
                    File file = e.getValue();
                    write(out, "--" + mBoundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    // The whole file is copied into the in-memory body 4096 bytes at a time, and
                    // the stream is closed even if a read fails.
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    write(out, "\r\n");
                }
            }
            // The last separator carries a trailing -- to mark the end of the body.
            write(out, "--" + mBoundary + "--\r\n");
        } catch (IOException e) {
            // A missing or unreadable file surfaces here as an unchecked exception, since getBody
            // cannot throw IOException.
            throw new IllegalStateException("multipart body", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the response's Content-Type header; an unsupported charset
            // name falls back to UTF-8.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
