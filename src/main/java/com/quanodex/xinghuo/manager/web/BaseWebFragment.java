/*
 * Hosts an H5 page in a WebView inside a fragment and connects it to native features through a
 * JavaScript bridge. Subclasses supply the WebView, the loading, success and failure views, a page
 * tag and extra bridge handlers. They must call initWebView before loadH5, because initWebView
 * creates the bridge and the BridgeHandlerHelper that every later callback uses. Page events flow
 * from the inner WebViewClient and WebChromeClient into the mIsError flag and the abstract show
 * methods, while calls from the page reach registered handlers that delegate to
 * BridgeHandlerHelper. Activity results are offered in turn to the file chooser, the multi-level
 * back chain, the helper and EasyImage, and lifecycle callbacks pause, resume and tear down the
 * WebView and bridge.
 */
package com.quanodex.xinghuo.manager.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.quanodex.xinghuo.course.util.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.KeyBoradJudge;
import com.xiao.framework.utils.XToast;
import com.xiao.libwebview.bridge.BridgeHandler;
import com.xiao.libwebview.bridge.CallBackFunction;
import com.xiao.libwebview.bridge.XiaoAppNativeBridge;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.base.BaseFrg;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Subclasses set mUrl, and optionally mLoadMethod and mPostBody, before calling loadH5. mH5Level
 * is passed unchanged to the navigateTo and navigateBack handlers.
 */
public abstract class BaseWebFragment extends BaseFrg {

    protected static final String LOAD_METHOD_GET = "GET";

    /**
     * loadH5 posts only when mLoadMethod equals this value exactly. GET, null, empty or any other
     * value loads with loadUrl.
     */
    protected static final String LOAD_METHOD_POST = "POST";

    protected final Gson mGson = new Gson();

    protected String mUrl;

    // get or post
    protected String mLoadMethod;

    /**
     * Sent as the bytes from getBytes in the platform default charset. A null body is posted as a
     * null byte array.
     */
    protected String mPostBody;

    protected String mPostHeader;

    /**
     * Starts at 0. onActivityResult passes a multi-level back request on to the parent only while
     * this is non-negative.
     */
    protected int mH5Level = 0;

    /**
     * Null until initWebView runs. onShow and onHide check for null, but the keyboard listener and
     * registerBridgeHandler dereference it directly.
     */
    protected XiaoAppNativeBridge mXiaoAppNativeBridge;
    /**
     * Also created in initWebView. onActivityResult uses it without a null check, so initWebView
     * must have run before any result reaches that step.
     */
    protected BridgeHandlerHelper mBridgeHandlerHelper;

    // 是否加载错误，默认没有
    private boolean mIsError = false;

    /**
     * May return null. initWebView and loadH5 do nothing in that case, and every lifecycle use
     * checks for null first.
     */
    protected abstract WebView getWebView();

    protected abstract void showLoading();

    protected abstract void showSuccess();

    /**
     * Shown by loadH5 when there is no network, before anything is sent to the WebView.
     */
    protected abstract void showNormalFailed();

    /**
     * Shown when the WebView reports a main-frame load error. That error also stops onPageFinished
     * from calling showSuccess.
     */
    protected abstract void showH5Failed();

    /**
     * Used as the log tag for every message here and handed to BridgeHandlerHelper.
     */
    protected abstract String getPageTag();

    protected abstract boolean onBackPress();

    /**
     * One helper per file chooser request, created in onShowFileChooser. It is dropped once it
     * consumes an activity result, and a new request replaces the previous one.
     */
    private FileChooseHelper mFileChooseHelper;

    // webview 自定义的全屏 view
    private View mFullScreenView;

    /**
     * Kept from onShowCustomView until onHideCustomView, which notifies it only after the
     * full-screen view has been removed.
     */
    private WebChromeClient.CustomViewCallback mFullScreenCallback;

    /**
     * Created in initSoftKeyboard and cleared and nulled in onDestroyView.
     */
    private KeyBoradJudge mKeyBoradJudge;

    /**
     * Name of the page function that receives keyboard events, as returned by the
     * listenToSoftKeyboard handler. While it is null or empty, no keyboard events are sent.
     */
    private String mListenFunctionName;

    /**
     * Replaces any title starting with http, such as a page address, with null so it is never
     * shown. A title like "Home" passes through unchanged, and null stays null.
     */
    private String dealH5Title(String title) {
        if (title != null && title.startsWith("http")) {
            // 不要展示http
            title = null;
        }
        return title;
    }

    /**
     * No-op by default. Subclasses override it to display the title, which may be null after
     * dealH5Title.
     */
    protected void setTitleBarTitle(String title) {
    }

    /**
     * Called at the end of initWebView after the base handlers are registered, when both
     * mXiaoAppNativeBridge and mBridgeHandlerHelper already exist.
     */
    protected abstract void registerChildBridgeHandler();

    /**
     * The order matters. The bridge must exist before BridgeHandlerHelper receives it and before
     * any handler is registered, and the keyboard listener is set up last because its callbacks
     * call into the bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the bridge interface and for evaluateJavascript calls back
        // into the page.
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        // 不支持缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Zoom is disabled, and wide viewport plus overview mode fit the page to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以使用wide viewport
        settings.setUseWideViewPort(true);
        //自适应屏幕。只有当WideViewPort()方法已经被调用，当前的web html 支持viewport 或者 屏幕大于页面宽度的时候，此属性才工作(开启超过页面大小时缩放)
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        // 混合内容只加载图片等被动内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        String userAgentString = settings.getUserAgentString();
        // Appends an app marker to the default user agent so the page and server can tell they run
        // inside this app.
        settings.setUserAgentString(userAgentString + " XiaoZhuShouAPP/4.12.8");

        // 设置 chrome client
        XiaoAppWebChromeClient xiaoAppWebChromeClient = new XiaoAppWebChromeClient();
        webView.setWebChromeClient(xiaoAppWebChromeClient);
        // VdsAgent is handed the same chrome client instance that the WebView uses.
        VdsAgent.setWebChromeClient(webView, xiaoAppWebChromeClient);
        //设置Web视图
        XiaoAppWebViewClient xiaoAppWebViewClient = new XiaoAppWebViewClient();
        // The WebViewClient owns URL interception, the error flag and SSL handling for this
        // WebView.
        webView.setWebViewClient(xiaoAppWebViewClient);
        // 注解本地调用的交互类
        mXiaoAppNativeBridge = new MyXiaoAppNativeBridge();
        //配置交互，H5调用的方法参数配在此处
        webView.addJavascriptInterface(mXiaoAppNativeBridge, mXiaoAppNativeBridge.getJavascriptInterfaceName());
        // The helper gets this fragment, the tag and the bridge, so its results can be sent back
        // to the page through nativeCallH5.
        mBridgeHandlerHelper = new BridgeHandlerHelper(this, getPageTag(), mXiaoAppNativeBridge);

        // 滚动条风格，滚动条不占用空间，直接覆盖在网页上
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollbarOverlay(true);

        webView.setHorizontalScrollBarEnabled(true);
        // WARNING: DO NOT ENABLE WEB PAGE DEBUGGING IN PRODUCTS
        WebView.setWebContentsDebuggingEnabled(false);
        // 注册h5 回调函数
        registerBridgeHandler();
        // 注册 子类自己的 handler
        registerChildBridgeHandler();
        // 监听软键盘
        initSoftKeyboard();
    }

    /**
     * Both callbacks return early when the activity or fragment is dead. Otherwise they send
     * {"status":"show"} or {"status":"hide"} to the function the page registered through
     * listenToSoftKeyboard.
     */
    private void initSoftKeyboard() {
        mKeyBoradJudge = new KeyBoradJudge(getActivity(), new KeyBoradJudge.KeyBoardStateListener() {
            @Override
            public void onShow(int visibleHeight, int keyboardCloseHeight, int keyboardHeight) {
                if (LifeUtils.isDead(getActivity(), BaseWebFragment.this)
                ) {
                    return;
                }
                KLog.d(getPageTag(), "keyboard onShow " + visibleHeight + " " + keyboardCloseHeight + " " + keyboardHeight);
                if (!TextUtils.isEmpty(mListenFunctionName)) {
                    // 监听键盘
                    JsonObject obj = new JsonObject();
                    obj.addProperty("status", "show");
                    mXiaoAppNativeBridge.nativeCallH5(mListenFunctionName, obj, null);
                }
            }

            @Override
            public void onHide(int showHeight) {
                if (LifeUtils.isDead(getActivity(), BaseWebFragment.this)
                ) {
                    return;
                }
                KLog.d(getPageTag(), "keyboard onHide " + showHeight);
                if (!TextUtils.isEmpty(mListenFunctionName)) {
                    // 监听键盘
                    JsonObject obj = new JsonObject();
                    obj.addProperty("status", "hide");
                    mXiaoAppNativeBridge.nativeCallH5(mListenFunctionName, obj, null);
                }
            }
        });
    }


    /**
     * Returns true only when a load was started. It returns false when there is no WebView, mUrl
     * is empty, or there is no network; only the no-network case shows showNormalFailed. For
     * example, with mLoadMethod "POST" and mPostBody "a=1" it calls postUrl with those bytes, and
     * with mLoadMethod null it calls loadUrl.
     */
    protected boolean loadH5() {
        WebView webView = getWebView();
        if (webView == null || TextUtils.isEmpty(mUrl)) {
            KLog.e(getPageTag(), "url为空", false);
            return false;
        }
        KLog.i(getPageTag(), "load " + mUrl, false);
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (!TextUtils.isEmpty(mLoadMethod) && mLoadMethod.equals(LOAD_METHOD_POST)) {
                webView.postUrl(mUrl, mPostBody == null ? null : mPostBody.getBytes());
            } else {
                webView.loadUrl(mUrl);
                // Only the GET path reports the URL to VdsAgent; the POST branch does not.
                VdsAgent.loadUrl(webView, mUrl);
            }
            // Focus moves to the WebView so page inputs can receive keyboard input.
            webView.requestFocus();
            return true;
        } else {
            showNormalFailed();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.i(getPageTag(), "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        // 系统回调
        super.onActivityResult(requestCode, resultCode, data);
        // 文件选择的回调
        if (mFileChooseHelper != null) {
            // A true result means the chooser consumed this request. The helper is released so a
            // later result cannot reach it again.
            if (mFileChooseHelper.handleActivityResult(requestCode, resultCode, data)) {
                mFileChooseHelper = null;
                return;
            }
        }
        // Handles a child H5 page returning several levels at once. If the child returns delta 2,
        // this activity finishes with delta 1, its parent then finishes with delta 0, and the page
        // above that stays open. It only applies when the host is CommonWebActivity. The method
        // returns for this request code whatever the result code, so the helper and EasyImage
        // never see it.
        if (WebRequestCode.REQUEST_CODE_H5_SECOND_PAGE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                //同时返回多级
                int delta = data.getIntExtra("delta", 0);
                KLog.d(getPageTag(), "delta " + delta);
                if (delta > 0) {
                    if (getActivity() instanceof CommonWebActivity) {
                        if (mH5Level >= 0) {
                            Intent result = new Intent();
                            result.putExtra("delta", delta - 1);
                            getActivity().setResult(Activity.RESULT_OK, result);
                            getActivity().finish();
                        }
                    }
                }
            }
            return;
        }
        // The helper handles its own request codes, such as scanning or permissions, and returns
        // true when it has consumed the result.
        if (mBridgeHandlerHelper.onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        // 外置选照片的回调 EasyImage 的选择结果处理类
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {

            /**
             * Called when there are no images to return.
             *
             * @param e exception thrown
             * @param source the source from which picking images failed: camera or gallery.
             */
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                mBridgeHandlerHelper.onImagePickerError(BaseWebFragment.this, e, source, type);
            }

            /**
             * Called when images were picked.
             *
             * @param imageFiles the picked images
             * @param source the source from which the images were picked: camera or gallery.
             */
            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // An empty or null list is reported as a picker error rather than as a pick.
                if (imageFiles == null || imageFiles.size() <= 0) {
                    mBridgeHandlerHelper.onImagePickerError(BaseWebFragment.this, new Exception("文件为空"), source, type);
                } else {
                    mBridgeHandlerHelper.onImagesPicked(BaseWebFragment.this, imageFiles, source, type);
                }
            }

            /**
             * Called when the user exits the image picking activity.
             *
             * @param source the source from which the activity was canceled: camera or gallery.
             */
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                //取消了图像捕获
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A canceled camera capture may leave a file behind, so it is deleted before
                    // the helper is told of the cancel.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
                mBridgeHandlerHelper.onCanceled(BaseWebFragment.this, source, type);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (getWebView() != null) {
            getWebView().removeAllViews();
            getWebView().clearHistory();
            getWebView().destroy();
        }
        if (mKeyBoradJudge != null) {
            mKeyBoradJudge.clear();
            mKeyBoradJudge = null;
        }
        if (mXiaoAppNativeBridge != null) {
            mXiaoAppNativeBridge.clear();
        }
        if (mBridgeHandlerHelper != null) {
            mBridgeHandlerHelper.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE) {
            if (mXiaoAppNativeBridge != null) {
                mXiaoAppNativeBridge.nativeCallH5("pageResume", null, null);
            }
        }
    }

    @Override
    public void onHide() {
        if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE) {
            if (mXiaoAppNativeBridge != null) {
                mXiaoAppNativeBridge.nativeCallH5("pagePause", null, null);
            }
        }
        super.onHide();
    }

    /**
     * Runs on every onPageStarted. An override that skips super also skips the reset of the
     * helper's state.
     */
    protected void clearSomethingSpecial() {
        // 清空一些状态，子类 可重写
        if (mBridgeHandlerHelper != null) {
            mBridgeHandlerHelper.clearSomethingSpecial();
        }
    }

    private class XiaoAppWebViewClient extends WebViewClient {

        private boolean handleShouldOverrideUrlLoading(String url) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (url.startsWith("weixin://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    KLog.throwable(getPageTag(), url, e, false);
                    XToast.show(getContext(), "未安装微信");
                }
                return true;
            } else if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    KLog.throwable(getPageTag(), url, e, false);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleShouldOverrideUrlLoading(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (handleShouldOverrideUrlLoading(request.getUrl().toString())) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            KLog.i(getPageTag(), "onPageStarted " + url);
            super.onPageStarted(view, url, favicon);
            mIsError = false;
            clearSomethingSpecial();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mIsError && getWebView() != null && LifeUtils.isAlive(getActivity())) {
                KLog.i(getPageTag(), "showSuccess " + url);
                showSuccess();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mIsError = true;
            if (getWebView() != null && LifeUtils.isAlive(getActivity())) {
                KLog.i(getPageTag(), "showH5Failed " + errorCode + " " + description + " " + failingUrl, false);
                showH5Failed();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request != null && !request.isForMainFrame()) {
                return;
            }
            mIsError = true;
            if (getWebView() != null && LifeUtils.isAlive(getActivity())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String url = (request == null ? null : request.getUrl().toString());
                    if (error != null) {
                        KLog.i(getPageTag(), "showH5Failed " + error.getErrorCode() + " " + error.getDescription() + " " + url, false);
                    } else {
                        KLog.i(getPageTag(), "showH5Failed " + url, false);
                    }
                    showH5Failed();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // 证书校验失败，不继续加载
                KLog.e(getPageTag(), "onReceivedSslError " + (error == null ? "" : error.getUrl()), false);
                if (handler != null) {
                    handler.cancel();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private class XiaoAppWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                // 加载完成后设置标题
                setTitleBarTitle(dealH5Title(view.getTitle()));
            }
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitleBarTitle(dealH5Title(title));
        }

        // webview 文件上传回调
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mFileChooseHelper = new FileChooseHelper();
            return mFileChooseHelper.onShowFileChooser(BaseWebFragment.this, webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (!isAlive()) {
                return;
            }
            // 获取 activity 的 根视图,所有的视图都挂在根视图上
            ViewGroup rootViewGroup = (ViewGroup) getActivity().findViewById(android.R.id.content);
            if (rootViewGroup != null) {
                rootViewGroup.addView(view);
                mFullScreenView = view;
                mFullScreenCallback = callback;

            }

        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (!isAlive()) {
                return;
            }
            if (mFullScreenView == null) {
                return;
            }
            ViewGroup rootViewGroup = (ViewGroup) getActivity().findViewById(android.R.id.content);
            if (rootViewGroup != null) {
                rootViewGroup.removeView(mFullScreenView);
                mFullScreenView = null;
                if (mFullScreenCallback != null) {
                    mFullScreenCallback.onCustomViewHidden();
                    mFullScreenCallback = null;
                }
            }
        }
    }

    /**
     * Binds the generic bridge to this fragment: its activity, the page tag for logging, and this
     * fragment's WebView for running scripts.
     */
    private class MyXiaoAppNativeBridge extends XiaoAppNativeBridge {

        @Override
        protected Activity getActivity() {
            return BaseWebFragment.this.getActivity();
        }

        @Override
        protected void log(String content) {
            KLog.i(getPageTag(), content);
        }

        @SuppressLint("NewApi")
        @Override
        protected void evaluateJavascript(final String script) {
            // 调用 js 脚本，可以回调
            if (getWebView() == null) {
                return;
            }
            getWebView().evaluateJavascript(script, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    KLog.i(getPageTag(), "onReceiveValue " + value);
                }
            });
        }

    }

    /**
     * Maps each handler name the page can call to a BridgeHandlerHelper method. Each handler
     * receives the page's JSON data and a callback for the reply. mH5Level is read when the call
     * arrives, not when it is registered.
     */
    private void registerBridgeHandler() {
        mXiaoAppNativeBridge.registerHandler("getPlatformInfo", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.getPlatformInfo(getContext(), function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("getLocation", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, final CallBackFunction function) {
                mBridgeHandlerHelper.getLocation(BaseWebFragment.this, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("setStatusBarBgColor", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.setStatusBarBgColor(getActivity(), data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("navigateTo", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // navigateTo and navigateBack both receive mH5Level so the helper can decide how
                // deep the navigation goes.
                mBridgeHandlerHelper.navigateTo(BaseWebFragment.this, mH5Level, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("navigateBack", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.navigateBack(getActivity(), mH5Level, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("h5Data", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.h5Data(data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.getToken(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("downloadImageToPhotosAlbum", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.downloadImageToPhotosAlbum(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("share", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.share(BaseWebFragment.this, data, function);
            }
        });


        mXiaoAppNativeBridge.registerHandler("invokeScanner", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.invokeScanner(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("takePhotoUpload", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // 拍照上传
                mBridgeHandlerHelper.takePhotoUpload(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("goSetting", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // 系统设置
                mBridgeHandlerHelper.goSetting(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("getPermission", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.getPermission(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("recordStart", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // 开始录音
                mBridgeHandlerHelper.recordStart(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("recordEnd", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.recordEnd(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("nativeToSubApp", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                mBridgeHandlerHelper.nativeToSubApp(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("listenToSoftKeyboard", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // Stores the function name returned by the helper. The keyboard listener in
                // initSoftKeyboard sends show and hide events to that function from then on.
                mListenFunctionName = mBridgeHandlerHelper.listenToSoftKeyboard(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("takePhotoCrop", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // 拍照裁剪
                mBridgeHandlerHelper.takePhotoCrop(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("takeAlbum", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // 选择图片
                mBridgeHandlerHelper.takeAlbum(BaseWebFragment.this, data, function);
            }
        });
        mXiaoAppNativeBridge.registerHandler("nativePreview", new BridgeHandler() {
            @Override
            public void handleMessage(JsonObject data, CallBackFunction function) {
                // 预览
                mBridgeHandlerHelper.nativePreview(BaseWebFragment.this, data, function);
            }
        });
    }

}
