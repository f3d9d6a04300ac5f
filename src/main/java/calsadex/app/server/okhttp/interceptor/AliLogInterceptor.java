/*
 * OkHttp interceptor that records API calls and uploads them through KLog. Before proceeding, it
 * builds a JSON record of the request: the URL, the headers with Token masked, a readable body,
 * and a send time. If the call throws an IOException, the stack trace is added to the record and
 * the exception is rethrown after upload. Response details are added only for status codes other
 * than 200, and a 200 response produces no upload at all. The response body is read from a cloned
 * buffer, so the caller still receives it intact.
 */
package calsadex.app.server.okhttp.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiao.framework.log.KLog;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class AliLogInterceptor implements Interceptor {

    /**
     * Default charset when a body's content type declares none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * One Gson instance is reused for every parse this interceptor does.
     */
    private final Gson gson;

    public AliLogInterceptor() {
        gson = new Gson();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        JsonObject requestJsonObj = null;
        // isEnvNeedUpload currently always returns true. When the record is null, getExceptionJson
        // and getResponseJson both return null and nothing is uploaded.
        if (isEnvNeedUpload()) {
            requestJsonObj = getRequestJson(request);
        }
        Response response = null;
        IOException exception = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            exception = e;
            requestJsonObj = getExceptionJson(requestJsonObj, exception);
        }
        // With a null response this returns the request record carrying the exception; with a 200
        // response it returns null.
        JsonObject resJsonObj = getResponseJson(requestJsonObj, response);
        //记录日志
        if (resJsonObj != null) {
            KLog.uploadApiRequest(resJsonObj);
        }
        //请求失败时重新抛出异常
        if (exception != null) {
            // The same exception object is rethrown, so callers see the original network failure
            // as if no interceptor were present.
            throw exception;
        }
        return response;
    }

    /**
     * Any unexpected exception while building the record yields null, which suppresses the upload
     * for this call.
     */
    private JsonObject getRequestJson(Request request) {
        try {
            JsonObject jsonObject = new JsonObject();
            // 请求url
            jsonObject.addProperty("url", request.url().toString());
            // 请求头
            JsonObject headersObj = new JsonObject();
            Headers headers = request.headers();
            int length = headers.size();
            for (int i = 0; i < length; i++) {
                String headerValue = headers.value(i);
                // 不上传登录凭证
                if ("Token".equalsIgnoreCase(headers.name(i))) {
                    headerValue = "******";
                }
                // JsonObject keeps one value per name, so a header repeated in the request is
                // logged only with its last value.
                headersObj.addProperty(headers.name(i), headerValue);
            }
            jsonObject.add("requestHeader", headersObj);
            // 请求内容主体
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                try {
                    // Compressed or otherwise encoded bodies are skipped, because their bytes
                    // would not decode as text.
                    boolean isEncoded = bodyEncoded(request.headers());
                    if (!isEncoded) {
                        Buffer buffer = new Buffer();
                        // The body is copied into a separate buffer for logging; the real request
                        // body is written again later when the chain sends it.
                        requestBody.writeTo(buffer);
                        Charset charset = UTF8;
                        MediaType contentType = requestBody.contentType();
                        if (contentType != null) {
                            charset = contentType.charset(UTF8);
                        }
                        //plain
                        boolean isPlaintext = isPlaintext(buffer);
                        if (isPlaintext) {
                            String bufferStr = buffer.readString(charset);
                            try {
                                // The body is tried first as a JSON object, then as a JSON array.
                                // Anything that parses as neither is stored as raw text.
                                JsonObject reqBodyObj = gson.fromJson(bufferStr, JsonObject.class);
                                jsonObject.add("requestBody", reqBodyObj);
                            } catch (Exception e) {
                                try {
                                    JsonArray reqBodyObj = gson.fromJson(bufferStr, JsonArray.class);
                                    jsonObject.add("requestBody", reqBodyObj);
                                } catch (Exception e1) {
                                    jsonObject.addProperty("requestBody", bufferStr);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //请求时间
            jsonObject.addProperty("requestTime", formatDate(new Date(), "yyyy-MM-dd HH:mm:ss:SSS"));
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private JsonObject getExceptionJson(JsonObject requestJsonObj, Exception e) {
        if (requestJsonObj == null) {
            return null;
        }
        String exceptionMsg = Log.getStackTraceString(e);
        requestJsonObj.addProperty("exception", exceptionMsg);
        return requestJsonObj;

    }

    /**
     * Returns null for 200 (no upload) and returns the request record unchanged when there is no
     * response, for example after an IOException.
     */
    private JsonObject getResponseJson(JsonObject requestJsonObj, Response response) {
        if (requestJsonObj == null) {
            return null;
        }
        if (response == null) {
            return requestJsonObj;
        }
        JsonObject responseJsonObj = null;
        String returnJson = null;
        long nowTime = System.currentTimeMillis();
        int code = response.code();
        ResponseBody responseBody = response.body();
        // contentLength is -1 when unknown. Only an explicit 0 prevents the body text from being
        // captured below.
        long contentLength = responseBody.contentLength();
        try {
            boolean canReadBody = HttpHeaders.hasBody(response) && !bodyEncoded(response.headers());
            if (canReadBody) {
                BufferedSource source = responseBody.source();
                // Buffers the whole body into the source's own buffer. Reading from a clone
                // afterwards leaves those bytes unconsumed for the code that receives the
                // response.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                boolean isPlaintext = isPlaintext(buffer);
                if (isPlaintext && contentLength != 0) {
                    returnJson = buffer.clone().readString(charset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A body that is not a JSON object is silently kept as the raw returnJson string.
            if (!TextUtils.isEmpty(returnJson)) {
                responseJsonObj = gson.fromJson(returnJson, JsonObject.class);
            }
        } catch (Exception e) {
        }

        // 只上报非200的响应
        if (code != 200) {
            //返回码
            requestJsonObj.addProperty("responseCode", code);
            //返回时间
            requestJsonObj.addProperty("responseTime", formatDate(new Date(nowTime), "yyyy-MM-dd HH:mm:ss:SSS"));
            //返回内容主体
            if (responseJsonObj != null) {
                requestJsonObj.add("responseBody", responseJsonObj);
            } else if (returnJson != null) {
                requestJsonObj.addProperty("responseBody", returnJson);
            }
            //traceId
            if (responseJsonObj != null && responseJsonObj.has("traceId")
                    && responseJsonObj.get("traceId").isJsonPrimitive()) {
                String traceId = responseJsonObj.get("traceId").getAsString();
                requestJsonObj.addProperty("traceId", traceId);
            }
            return requestJsonObj;
        } else {
            return null;
        }
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes and checks at most 16 code points.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return pass as whitespace; any other control character
                // marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            //Truncated UTF-8 sequence.
            return false;
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" means plain bytes; any other value, such as gzip, counts
        // as encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private String formatDate(Date date, String format) {
        // A new formatter is created on each call, using the device's default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * Hard-wired to true, so every request is recorded.
     */
    private boolean isEnvNeedUpload() {
        return true;
    }

}
