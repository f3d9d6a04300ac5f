/*
 * Shows one web page under a title bar. onCreate reads the title, the URL and the use-page-title
 * flag from the host activity's intent. onCreateContentView inflates the WebView, turns on
 * JavaScript and loads the URL. MyWebViewClient switches the progress view between loading and
 * content as each page starts and finishes, and may replace the bar title with the page's own
 * title. onCreateBannerView builds the title bar, whose back button finishes the activity.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.base.BannerOnePageFragment;
import calsadex.mvp.vu.IProgressListener;

/**
 * 加载WEB页面的Fragment
 */
public class WebViewFragment extends BannerOnePageFragment {
    private static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * 标题
     */
    public static final String EXTRA_BANNER_TITLE_KEY = "key_bannerTitle";
    /**
     * 要加载的请求
     */
    public static final String EXTRA_WEBVIEW_LOAD_URL = "key_webview_loadurl";
    /**
     * 分享的KEY
     */
    public static final String EXTRA_WEBVIEW_SHARE_KEY = "key_load_web_title";
    /**
     * 是否使用页面的标题
     */
    public static final String EXTRA_LOAD_WEB_TITLE = "key_load_web_title";
    /**
     * Title shown in the bar until a loaded page supplies its own title.
     */
    private String bannerTitle;
    private String loadUrl;
    /**
     * Defaults to true, so the page title replaces bannerTitle unless the intent passes false.
     */
    private boolean asTitle = true;

    ProgressActivity progressActivity;
    WebView mWebView;
    IProgressListener mProgressListener;
    private TextView titleTV;

    /**
     * Binds the progress container and the WebView from the inflated webview layout. It must run
     * before either field is used.
     */
    protected void findView(View view) {
        progressActivity = view.findViewById(R.id.progressActivity);
        mWebView = view.findViewById(R.id.webView1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_BANNER_TITLE_KEY)) {
                //判断是否关联Banner
                bannerTitle = intent.getStringExtra(EXTRA_BANNER_TITLE_KEY);
            }
            if (intent.hasExtra(EXTRA_WEBVIEW_LOAD_URL)) {
                //设置加载URL
                loadUrl = intent.getStringExtra(EXTRA_WEBVIEW_LOAD_URL);
            } else {
                // An intent without a URL extra fails here with an exception. A null intent skips
                // every read and leaves loadUrl null.
                throw new RuntimeException("have put EXTRA_WEBVIEW_LOAD_URL");
            }
            if (intent.hasExtra(EXTRA_LOAD_WEB_TITLE)) {
                //是否使用网页的标题
                asTitle = intent.getBooleanExtra(EXTRA_LOAD_WEB_TITLE, true);
            }

        }

    }

    @Override
    protected void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.webview);
        View view = contentStub.inflate();
        findView(view);
        //设置WebView显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        // Created before the client is attached, because the client's callbacks call this
        // listener.
        mProgressListener = new IProgressListener(this.progressActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        //设置需要加载的URL
        if (!TextUtils.isEmpty(loadUrl)) {
            //加载非空URL.
            mWebView.loadUrl(loadUrl);
            // Reports the same load to the GrowingIO agent. It does not load the page a second
            // time itself.
            VdsAgent.loadUrl((View) mWebView, loadUrl);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Drives the progress view and the bar title from page load events. Both handlers return early
     * once the activity or fragment is gone, so no dead views are touched.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to WebViewClient's default for every URL, so links open inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (LifeUtils.isDead(getActivity(), WebViewFragment.this)) {
                return;
            }
            mProgressListener.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (LifeUtils.isDead(getActivity(), WebViewFragment.this)) {
                return;
            }
            // Turns image loading back on after the first finished page where it was held back on
            // older devices.
            if (!mWebView.getSettings().getLoadsImagesAutomatically())
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            mProgressListener.showContent();
            String title = view.getTitle();
            // Example: a page titled "News" with asTitle true sets the bar to "News". An empty
            // page title keeps bannerTitle.
            if (asTitle && !TextUtils.isEmpty(title)) {
                if (LifeUtils.isAttach(WebViewFragment.this)) {
                    titleTV.setText(title);

                }
            }

        }
    }

    @Override
    protected void onCreateBannerView(ViewStub bannerStub) {
        // Inflates the text title bar and keeps its title label in titleTV, which onPageFinished
        // writes to later.
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerView = bannerStub.inflate();
        /**设置默认显示效果**/
        titleTV = TextView.class.cast(bannerView.findViewById(R.id.ctb_title_label));
        titleTV.setText(bannerTitle);
        BorderRippleViewTextView.class.cast(bannerView.findViewById(R.id.ctb_btn_back))
                .setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(BorderRippleViewTextView rippleView) {
                       // The back button closes the whole host activity, not just this fragment.
                       getActivity().finish();
                    }
                });
    }
}
