/*
 * Carries JSON messages between a WebView page and native code in both directions. The page calls
 * postMessage through the JavaScript interface, and the message is handed to the UI thread. There,
 * receiveH5Message either completes a pending native request by its responseId or sends the page's
 * action to a handler registered with registerHandler. Replies and requests that native code
 * starts are serialized and posted back by evaluating a call to
 * window.XiaoAppJSBridge.postMessage. Subclasses supply the Activity, the JavaScript evaluation
 * and the logging, and every send or receive is dropped while that Activity is missing, finishing
 * or destroyed.
 */
package com.xiao.libwebview.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.xiao.libwebview.bean.RequestMessage;
import com.xiao.libwebview.bean.RequestMessageDeserializer;
import com.xiao.libwebview.bean.ResponseData;
import com.xiao.libwebview.bean.ResponseDataDeserializer;
import com.xiao.libwebview.bean.ResponseMessage;
import com.xiao.libwebview.constant.BridgeCommonResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 1. H5与Native、Native与H5通信使用json串匹配。若H5发消息传过来，则需要使用data内的信息进行二次反序列化才能得到想要的字段。
 * 2. 2种数据传输方式：
 *    1. H5调用Native方法，用BridgeHandler注册一个方法到Map<method, BridgeHandler > mNativeHandlers中。
 *    2. H5回传信息给Native，这种信息返回处理不再用BridgeHandler，而是从Map<String, CallBackFunction> mResponseCallbacks取出：
 *       mResponseCallbacks.remove(responseId).callBack(responseData);
 * 3. 这是通用、抽象接口，禁止在这里放置游戏类的方法！！！
 */
@SuppressWarnings("unused")
public abstract class XiaoAppNativeBridge {
    /**
     * Keyed by action string; registering the same action again replaces the earlier handler.
     */
    private Map<String, BridgeHandler> mNativeHandlers = new HashMap<>(); //存放H5可调用的Native方法
    /**
     * Keyed by the callbackId that nativeCallH5 builds. An entry is removed when the page replies
     * with that id, or when clear runs.
     */
    private Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>(); //存放等待H5返回结果的Native回调

    private final Gson mGson = new Gson();
    /**
     * Parses incoming replies so that their ResponseData goes through ResponseDataDeserializer.
     */
    private final Gson mResponseDataGson = new GsonBuilder().registerTypeAdapter(ResponseData.class, new ResponseDataDeserializer()).create();
    private final Gson mRequestMessageGson = new GsonBuilder().registerTypeAdapter(RequestMessage.class, new RequestMessageDeserializer()).create();

    /**
     * JavascriptInterface注册时使用的名称
     *
     * @return
     */
    public final String getJavascriptInterfaceName() {
        return "XiaoAppNativeBridge";
    }

    /**
     * 判断Activity是否可用
     * @return
     */
    private boolean isAlive() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * H5调Native入口，消息切换到主线程处理
     *
     * @param message
     */
    @JavascriptInterface
    public void postMessage(final String message) {
        // Null or empty messages are ignored before any parsing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!isAlive()) {
            return;
        }
        limitLengthLog("H5->Native", message);
        Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The Activity is checked again because it may have been destroyed between posting
                // the task and running it.
                if (!isAlive()) {
                    return;
                }
                try {
                    receiveH5Message(message);
                } catch (Throwable e) {
                    String error = Log.getStackTraceString(e);
                    limitLengthLog("receiveH5Message error", error);
                }
            }
        });
    }

    /**
     * 打印日志，过长的内容只打印长度
     *
     * @param str
     */
    private void limitLengthLog(String tips, String str) {
        // Content over 2500 characters is logged only by its length.
        if (str.length() > 2500) {
            log(tips + " limitLength " + str.length());
            return;
        }
        log(tips + " " + str);
    }

    /**
     * 抽象打印日志方法，由各自App实现
     */
    protected abstract void log(String str);


    /**
     * 接收H5发过来的消息：带responseId的是H5对Native请求的回复，否则是H5对Native方法的调用
     *
     * @param message
     */
    private synchronized void receiveH5Message(String message) {
        // Every message is first parsed as a ResponseMessage, and a non-empty responseId marks it
        // as a reply. A reply with an unknown id, or with an id stored with a null callback, is
        // consumed and has no effect.
        ResponseMessage resultMessage = mResponseDataGson.fromJson(message, ResponseMessage.class);
        if (!TextUtils.isEmpty(resultMessage.getResponseId())) {
            CallBackFunction callBack = mResponseCallbacks.remove(resultMessage.getResponseId());
            if (callBack != null) {
                callBack.callBack(resultMessage.getResponseData());
            }
            return;
        }

        // Otherwise the same text is parsed again as a request. The reply echoes the request's
        // callbackId so the page can match it.
        RequestMessage requestMessage = mRequestMessageGson.fromJson(message, RequestMessage.class);
        ResponseMessage responseMessage = new ResponseMessage(requestMessage.getCallbackId());
        // A request without an action is answered at once with CODE_FORMAT_ERROR.
        if (TextUtils.isEmpty(requestMessage.getAction())) {
            responseMessage.setResponseData(new ResponseData(BridgeCommonResponse.CODE_FORMAT_ERROR, "缺少必传字段action"));
            responseToH5(responseMessage);
            return;
        }
        BridgeHandler handler = mNativeHandlers.get(requestMessage.getAction());
        // An action with no registered handler is answered with CODE_NOT_FOUND.
        if (handler == null) {
            responseMessage.setResponseData(new ResponseData(BridgeCommonResponse.CODE_NOT_FOUND, "不支持该方法"));
            responseToH5(responseMessage);
            return;
        }
        // The handler gets a callback bound to the request's callbackId. Calling it, now or later,
        // sends the result through responseToH5; if the handler never calls it, the page gets no
        // reply.
        CallBackFunction callBackFunction = new CallBackFunction(requestMessage.getCallbackId()) {
            @Override
            public void callBack(ResponseData customData) {
                ResponseMessage responseMessage = new ResponseMessage(getCallbackId(), customData);
                responseToH5(responseMessage); //把处理结果回传给H5
            }
        };
        handler.handleMessage(requestMessage.getData(), callBackFunction);
    }


    /**
     * Native回传处理结果到H5
     */
    private synchronized void responseToH5(final ResponseMessage responseMessage) {
        if (responseMessage == null) {
            return;
        }
        if (!isAlive()) {
            return;
        }
        Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!isAlive()) {
                    return;
                }
                try {
                    String str = mGson.toJson(responseMessage);
                    limitLengthLog("Native->H5", str);
                    // Backslashes are doubled so the escapes in the JSON survive inside the
                    // single-quoted JavaScript string. For example, \" in the JSON becomes \\" in
                    // the code and is read back as \".
                    String code = "javascript:window.XiaoAppJSBridge.postMessage('" + str.replace("\\", "\\\\") + "')";
                    evaluateJavascript(code);
                } catch (Throwable e) {
                    String error = Log.getStackTraceString(e);
                    limitLengthLog("responseToH5 error", error);
                    return;
                }
            }
        });
    }

    private synchronized void requestToH5(final RequestMessage requestMessage) {
        if (requestMessage == null) {
            return;
        }
        if (!isAlive()) {
            return;
        }
        Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!isAlive()) {
                    return;
                }
                try {
                    String str = mGson.toJson(requestMessage);
                    limitLengthLog("Native->H5", str);
                    // Uses the same string encoding and page entry point as responseToH5.
                    String code = "javascript:window.XiaoAppJSBridge.postMessage('" + str.replace("\\", "\\\\") + "')";
                    evaluateJavascript(code);
                } catch (Throwable e) {
                    String error = Log.getStackTraceString(e);
                    limitLengthLog("requestToH5 error", error);
                }
            }
        });
    }


    /**
     * 抽象接口，由各个Application实现
     * 调用webView的evaluateJavascript，此处需要保证在主线程
     */
    protected abstract void evaluateJavascript(String code);

    /**
     * 抽象方法，获取Activity
     *
     * @return
     */
    protected abstract Activity getActivity();


    /**
     * Native调用H5方法，H5回复时通过callbackId找到回调
     */
    public synchronized void nativeCallH5(String method, JsonObject data, CallBackFunction callback) {
        // The id is the method name, an underscore and the current milliseconds. For example,
        // method getUser gives "getUser_" followed by that number.
        String callbackId = method + "_" + System.currentTimeMillis();  //回调ID
        if (callback != null) {
            callback.setCallbackId(callbackId);
        }
        // The callback is stored before the request is posted, so it is already in the map when
        // the reply arrives.
        mResponseCallbacks.put(callbackId, callback);

        //发送给H5的请求，method 就是方法名
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.setCallbackId(callbackId);
        requestMessage.setAction(method);
        requestMessage.setData(data);
        requestToH5(requestMessage);

    }

    /**
     * 保存到字典Map<String, BridgeHandler > mNativeHandlers中
     *
     * @param method  Action对应的字符串
     * @param handler Action对应的接收消息接口
     */
    public synchronized void registerHandler(String method, BridgeHandler handler) {
        // A null method or handler is ignored.
        if (method == null || handler == null) {
            return;
        }
        mNativeHandlers.put(method, handler);
    }

    /**
     * After this, pending callbacks are never called and every action is answered as not found
     * until handlers are registered again.
     */
    public synchronized void clear() {
        mNativeHandlers.clear();
        mResponseCallbacks.clear();
    }

}
