/*
 * handleException sorts a Throwable by its type into one ResponeThrowable, which wraps the
 * original as its cause and carries a numeric code plus a fixed message text. An HTTP failure
 * keeps the server status as its code. Every other kind gets one of the ERROR constants, and
 * anything not recognised falls through to UNKNOWN.
 */
package com.quanodex.oa.oanetwork;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * Turns what an OA call failed with into a code and a message that can be shown to the user.
 */
public class ExceptionHandle {
    /**
     * HTTP status codes that handleException picks out for their own messages.
     */
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int INTERNAL_SERVER_ERROR = 500;

    /**
     * App-level codes for failures that have no HTTP status; they start at 1000, so they cannot
     * collide with HTTP status codes.
     */
    public static class ERROR {
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
        public static final int HTTP_ERROR = 1003;
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;
    }

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // The object is built with HTTP_ERROR, but its code is overwritten below with the real
            // status: a 502 leaves code 502 and a message ending in (502).
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            switch (code) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                    ex.message = "登录已失效，请重新登录";
                    break;
                case NOT_FOUND:
                    ex.message = "请求的地址不存在";
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = "请求超时";
                    break;
                // Status 500 and every status not listed above share this default message, which
                // shows the status in brackets.
                case INTERNAL_SERVER_ERROR:
                default:
                    ex.message = "服务异常(" + code + ")";
                    break;
            }
            ex.code = code;
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "数据解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = "网络连接失败，请检查网络设置";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * The message is a public field that handleException sets, separate from the Exception
     * message; the constructor passes only the cause to super, so getMessage() reflects the cause,
     * and callers read ex.message for the shown text.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
