// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): loads the page side of the bridge, the asset
// WebViewJavascriptBridge.js (src/main/assets), into a WebView.
//
// The page side works as follows. The page calls
// WebViewJavascriptBridge.callHandler(name, data, callback), registerHandler(name, fn(data, respond))
// and init(fn) for messages without a handler name. A message to the app is a JSON object
// {handlerName, data, callbackId} or, for an answer, {responseId, responseData}; it is sent by
// loading the URL MESSAGE_URL_PREFIX + encodeURIComponent(json) in a hidden iframe, which the
// app's WebViewClient catches in shouldOverrideUrlLoading. The app sends a message of the same form
// to the page by evaluating JS_HANDLE_MESSAGE_FROM_NATIVE + "(<json as a JS string>)". Once loaded,
// the script fires the document event "WebViewJavascriptBridgeReady".
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BridgeUtil {
    public static final String MESSAGE_URL_PREFIX = "yy://message/";
    public static final String JS_HANDLE_MESSAGE_FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative";

    private BridgeUtil() {
    }

    /**
     * Unlike JsBridge, which drops every line starting with // and joins the remaining lines into
     * one before loading, this stub loads the asset text whole, with its newlines and comment
     * lines kept.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile(view, path);
        if (js != null) {
            view.loadUrl("javascript:" + js);
        }
    }

    private static String assetFile(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
