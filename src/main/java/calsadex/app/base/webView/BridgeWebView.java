/*
 * Passes JSON messages both ways between native code and the loaded page. Outgoing messages go
 * through dispatchMessage, which runs a JavaScript call through loadUrl on the main thread.
 * Incoming ones arrive as page navigations to a bridge URL, which BridgeWebViewClient catches and
 * hands to handleMessageUrl. A page message either answers an earlier callHandler, found in
 * responseCallbacks by its responseId, or calls a handler from messageHandlers, which answers
 * through a responder that sends a message back under the page's callbackId. Handlers must be
 * registered before the page calls them.
 */
package calsadex.app.base.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that talks with its page over the JS bridge (the page side is the asset
 * WebViewJavascriptBridge.js, see BridgeUtil): the page's calls go to the handler registered under
 * their name (or to the default handler), and {@link #callHandler} calls a handler of the page and
 * gets its answer. The bridge's messages are caught before the WebViewClient that the app sets.
 */
public class BridgeWebView extends WebView {

    /**
     * Handlers for page calls, by name; registering again under the same name replaces the earlier
     * handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by the callbackId sent with the call; each
     * entry is removed when its answer arrives.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Takes page calls that give no handler name; if set to null, such calls are dropped.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Counter that, together with the current time, makes each callbackId distinct, as in
     * JAVA_CB_1_ followed by the milliseconds.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Calls the superclass directly to install a bridge client with no delegate, so bridge
        // URLs are caught even if the app never sets a client.
        super.setWebViewClient(new BridgeWebViewClient(null));
    }

    /** The app's client still gets every callback; the bridge only takes its own messages. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Each call wraps the new client and replaces the previous wrapper; a null client leaves
        // base WebViewClient behaviour for everything except bridge URLs.
        super.setWebViewClient(new BridgeWebViewClient(client));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null name or handler is ignored rather than stored.
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        messageHandlers.remove(handlerName);
    }

    /** For page messages without a handler name. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Calls the page's handler; the answer (if any) goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // Arguments left null are left out of the JSON, so the page sees them as absent.
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                // The callback is stored before the message is dispatched, and the page's answer
                // finds it again through the same id sent back as responseId.
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatchMessage(message);
    }

    /** A message for the page's init handler. */
    public void send(String data) {
        callHandler(null, data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    /**
     * Handles a bridge message URL; false for any other URL.
     */
    public boolean handleMessageUrl(String url) {
        // Any other URL returns false, so the client passes it on to the app's client or to the
        // default handling.
        if (url == null || !url.startsWith(BridgeUtil.MESSAGE_URL_PREFIX)) {
            return false;
        }
        // The rest of the URL is the percent-encoded JSON message, which Uri.decode restores.
        String json = Uri.decode(url.substring(BridgeUtil.MESSAGE_URL_PREFIX.length()));
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            // Still true for an unparsable message, so the bridge URL is never loaded as a page.
            return true;
        }
        // A responseId marks the page's answer to an earlier callHandler, not a new call.
        String responseId = message.optString("responseId", null);
        if (responseId != null && responseId.length() > 0) {
            // Removing the entry means each callback runs at most once; an answer with an unknown
            // or already used id is ignored.
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(message.optString("responseData", null));
            }
            return true;
        }
        final String callbackId = message.optString("callbackId", null);
        // The handler answers through this responder, which sends the data back tagged with the
        // page's callbackId as responseId.
        CallBackFunction responder = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // Without a callbackId the page expects no answer, so whatever the handler answers
                // is discarded.
                if (callbackId == null || callbackId.length() == 0) {
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("responseId", callbackId);
                    answer.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                dispatchMessage(answer);
            }
        };
        String handlerName = message.optString("handlerName", null);
        // An empty or missing name picks the default handler; a name with no registered handler
        // gives null, and the call then gets no answer.
        BridgeHandler handler = handlerName == null || handlerName.length() == 0
                ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(message.optString("data", null), responder);
        }
        return true;
    }

    private void dispatchMessage(JSONObject message) {
        // Escapes the JSON for a single-quoted JavaScript string inside a javascript: URL.
        // Backslashes are doubled first, so the backslash added before each quote is not doubled
        // again: a'b becomes a\'b. Each % becomes %25 so that loading the URL does not read it as
        // a percent escape.
        String text = message.toString().replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
        final String js = "javascript:" + BridgeUtil.JS_HANDLE_MESSAGE_FROM_NATIVE + "('" + text + "');";
        // loadUrl runs directly when already on the main thread and is posted there from any other
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /**
     * Sits in front of the app's client: navigations to bridge URLs are consumed, and the
     * callbacks below go to the delegate, or to the base WebViewClient when there is none.
     */
    private final class BridgeWebViewClient extends WebViewClient {
        private final WebViewClient delegate;

        BridgeWebViewClient(WebViewClient delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleMessageUrl(url)) {
                return true;
            }
            return delegate != null ? delegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based form of the same check; a request without a URL goes straight on.
            if (request != null && request.getUrl() != null && handleMessageUrl(request.getUrl().toString())) {
                return true;
            }
            return delegate != null ? delegate.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (delegate != null) {
                delegate.onReceivedError(view, request, error);
            } else {
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (delegate != null) {
                delegate.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate != null ? delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
        }
    }
}
