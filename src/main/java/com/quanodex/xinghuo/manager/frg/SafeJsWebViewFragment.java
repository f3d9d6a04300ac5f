/*
 * Shows one web page inside a page made of a banner and a content area. onCreate reads the
 * address, the banner title and a title flag from the host activity's intent before any views
 * exist. onCreateContentView inflates the WebView and turns on JavaScript, DOM storage and mixed
 * content. It attaches MyWebViewClient for the loading and error states, and CustomChromeClient,
 * which exposes HostJsScope to page script as "HostApp" and moves fullscreen video into its own
 * container. The back key and the banner back button step back through WebView history and finish
 * the activity only when no history is left. xCustomView and xCustomViewCallback are the shared
 * state that marks whether fullscreen video is showing.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.hrms.widget.HrmsProgressActivity;
import com.quanodex.hrms.widget.IHrmsProgressListener;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.HostJsScope;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.base.BannerOnePageFragment;

/**
 * 加载网页的fragment
 */

@SuppressWarnings("unused")
public class SafeJsWebViewFragment extends BannerOnePageFragment implements EmptyActivity.IFragmentOnKeyDownHandler {

    public static final String TAG = "WebViewFragment";
    public WebView mWebView;
    public String loadUrl;
    /**
     * Receives the fullscreen view from onShowCustomView; it is made visible only while that view
     * is attached and is set to GONE again in onHideCustomView.
     */
    public FrameLayout flVideoContainer;
    public FrameLayout rootFlt;
    public TextView titleTV;
    public ImageView backIV;
    /**
     * Replaces the WebView when onReceivedError handles a main-frame failure; loseTv and imageIv
     * hold its message and picture.
     */
    public LinearLayout loadFailedView;
    public ImageView imageIv;
    public TextView loseTv;
    /**
     * Wraps progressLayout and is created in onCreateContentView; MyWebViewClient switches it
     * between the loading, content and error states.
     */
    IHrmsProgressListener mProgressListener;
    HrmsProgressActivity progressLayout;

    /**
     * Non-null exactly while a fullscreen custom view is attached; onShowCustomView uses it to
     * refuse a second request, and onHideCustomView uses it to ignore calls when nothing is shown.
     */
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    /**
     * Default banner text, replaced by the EXTRA_BANNER_TITLE_KEY extra when that extra is
     * present.
     */
    public String bannerTitle = "晓新闻";

    /**
     * Taken from EXTRA_LOAD_WEB_TITLE; getBooleanExtra falls back to true if the stored value is
     * not a boolean.
     */
    public boolean asTitle = true;
    public static final String EXTRA_BANNER_TITLE_KEY = "key_bannerTitle";
    public static final String EXTRA_WEBVIEW_LOAD_URL = "key_webview_loadurl";
    public static final String EXTRA_WEBVIEW_SHARE_KEY = "key_load_web_title";

    /**
     * EXTRA_LOAD_WEB_TITLE and EXTRA_WEBVIEW_SHARE_KEY hold the same key string, so both constants
     * read the same extra.
     */
    public static final String EXTRA_LOAD_WEB_TITLE = "key_load_web_title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the host activity's intent, so callers put them on the intent that
        // starts that activity. A missing load address throws, while the title and the title flag
        // keep their defaults; with a null intent nothing is read.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_BANNER_TITLE_KEY)) {
                bannerTitle = intent.getStringExtra(EXTRA_BANNER_TITLE_KEY);
            }

            if (intent.hasExtra(EXTRA_WEBVIEW_LOAD_URL)) {
                loadUrl = intent.getStringExtra(EXTRA_WEBVIEW_LOAD_URL);
            } else {
                throw new RuntimeException("have put EXTRA_WEBVIEW_LOAD_URL");
            }

            if (intent.hasExtra(EXTRA_LOAD_WEB_TITLE)) {
                asTitle = intent.getBooleanExtra(EXTRA_LOAD_WEB_TITLE, true);
            }
        }
        // Paints the status bar my_white and switches it to light mode to match the white banner.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes child views and clears history before destroy(), since a destroyed WebView must
        // not be used afterwards.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
        }

    }


    /**
     * Binds the views of the inflated content layout; it is called only from onCreateContentView,
     * and every later callback assumes these fields are set.
     */
    protected void findView(View contentView) {
        progressLayout = (HrmsProgressActivity) contentView.findViewById(R.id.progressLayout);
        mWebView = (WebView) contentView.findViewById(R.id.webView1);
        flVideoContainer = (FrameLayout) contentView.findViewById(R.id.video_fullView);
        rootFlt = (FrameLayout) contentView.findViewById(R.id.root_flt);
        loadFailedView = (LinearLayout) contentView.findViewById(R.id.load_failed_view);

        imageIv = (ImageView) contentView.findViewById(R.id.image_iv);
        loseTv = (TextView) contentView.findViewById(R.id.lose_tv);
    }

    @Override
    protected void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.webview);
        View contentView = contentStub.inflate();
        findView(contentView);

        // Before KitKat, images are held back during loading and onPageFinished turns them on
        // again, so text renders first; from KitKat on they load at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mProgressListener = new IHrmsProgressListener(progressLayout);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        // Appends a fixed source suffix to the WebView's own user agent rather than replacing it,
        // so pages still see the normal browser string.
        settings.setUserAgentString(settings.getUserAgentString() + " Source/xiaozhushou_Android");
        mWebView.setWebViewClient(new MyWebViewClient());
        // HostJsScope is injected under the name "HostApp". Both clients are set, and also
        // reported to VdsAgent, before loadUrl so that the first page's callbacks reach them.
        CustomChromeClient chromeClient = new CustomChromeClient("HostApp", HostJsScope.class);
        mWebView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(mWebView, chromeClient);
        // A present but empty or null extra gets past the check in onCreate; here it loads nothing
        // and leaves the WebView blank.
        if (!TextUtils.isEmpty(loadUrl)) {
            mWebView.loadUrl(loadUrl);
            VdsAgent.loadUrl((View) mWebView, loadUrl);
        }
    }


    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on ACTION_DOWN and returns true so the activity does not also handle back.
        // With history A then B, the first press goes back to A and the second finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mWebView.canGoBack()) {
                getActivity().finish();
            } else {
                mWebView.goBack();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the current resource configuration rather than newConfig, and sets FLAG_FULLSCREEN
        // on the window only in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreateBannerView(ViewStub bannerStub) {
        // bannerView is the base-class field that onShowCustomView hides and onHideCustomView
        // restores.
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerView = bannerStub.inflate();
        titleTV = TextView.class.cast(bannerView.findViewById(R.id.ctb_title_label));
        backIV = ImageView.class.cast(bannerView.findViewById(R.id.ctb_btn_back_right_close));
        titleTV.setText(bannerTitle);
        // The ripple back button mirrors the hardware back key (history first, then finish) once
        // its ripple completes, while backIV always finishes the activity whatever the history.
        BorderRippleViewTextView borderRippleViewTextView = bannerView.findViewById(R.id.ctb_btn_back);
        borderRippleViewTextView.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                if (!mWebView.canGoBack()) {
                    getActivity().finish();
                } else {
                    mWebView.goBack();
                }
            }
        });
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getActivity().finish();
            }
        });
    }

    /**
     * Constructor arguments go to InjectedChromeClient. The alert and prompt overrides return
     * exactly what the superclass returns, so its handling is kept unchanged.
     */
    public class CustomChromeClient extends InjectedChromeClient {

        private WebChromeClient.CustomViewCallback mCallback;

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Brackets the superclass progress call with VdsAgent start and end hooks.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            boolean ret = super.onJsPrompt(view, url, message, defaultValue,
                    result);
            return ret;
        }

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Forces landscape and hides the page before the duplicate check; if a custom view is
            // already attached, the new one is dismissed at once through its own callback and the
            // container stays as it is.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mWebView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mWebView, View.INVISIBLE);
            // 如果一个视图已经存在，那么立刻结束新的全屏请求
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            flVideoContainer.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            flVideoContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(flVideoContainer, View.VISIBLE);
            // The banner is hidden as well so the video fills the screen; onHideCustomView
            // restores the banner, the WebView and portrait orientation.
            bannerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bannerView, View.GONE);
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            if (xCustomView == null)// 不是全屏播放状态
                return;
            // Hide the custom view.
            // 退出全屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(xCustomView, View.GONE);

            // Remove the custom view from its container.
            flVideoContainer.removeView(xCustomView);
            // Clearing xCustomView lets the next onShowCustomView be accepted; the saved callback
            // then tells the WebView that its fullscreen view is gone.
            xCustomView = null;
            flVideoContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(flVideoContainer, View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mWebView, View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bannerView, View.VISIBLE);
        }
    }


    /**
     * Each callback checks LifeUtils.isDead first, so views and mProgressListener are never
     * touched once the fragment or activity is gone.
     */
    class MyWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!LifeUtils.isDead(getActivity(), SafeJsWebViewFragment.this)) {
                mProgressListener.showLoading();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (LifeUtils.isDead(getActivity(), SafeJsWebViewFragment.this)) {
                return;
            }
            // about:blank counts as an empty page: it gets an error state whose button finishes
            // the activity, and image loading is left unchanged.
            if (url.equals("about:blank")) {
                mProgressListener.showError("提示", "空的页面", "关闭页面", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        getActivity().finish();
                    }
                });
                return;
            }

            // Turns image loading back on after the pre-KitKat setup in onCreateContentView; on
            // newer versions it is already true and this step is skipped.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()){
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            mProgressListener.showContent();

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors on sub-resources are ignored; only main-frame errors can replace the page.
            if (LifeUtils.isDead(getActivity(), SafeJsWebViewFragment.this) || !request.isForMainFrame()) {
                return;
            }
            // Only codes 404 and -2 (the value of WebViewClient.ERROR_HOST_LOOKUP) swap the
            // WebView for loadFailedView, each with its own text and picture; any other code
            // leaves the WebView showing.
            if (error.getErrorCode() == 404) {
                mWebView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mWebView, View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(loadFailedView, View.VISIBLE);
                loseTv.setText(getString(R.string.data_load_failed));
                imageIv.setBackgroundResource(R.drawable.load_fail);
            } else if (error.getErrorCode() == -2) {
                mWebView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mWebView, View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(loadFailedView, View.VISIBLE);
                loseTv.setText(getString(R.string.web_no_net));
                imageIv.setBackgroundResource(R.drawable.no_network);

            }
        }
    }


}
