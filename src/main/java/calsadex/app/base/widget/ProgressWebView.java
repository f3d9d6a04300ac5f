/*
 * RelativeLayout that wraps a BridgeWebView inflated from a layout and adds page-load progress,
 * title display and file choosing for web pages. Its inner chrome client updates an optional
 * progress bar and title view and injects the JavaScript bridge script once during loading. It
 * also forwards progress and title events to any client given through setWebChromeClient. File
 * chooser requests start an activity from the fragment set through setFragment, and
 * handleActivityResult delivers that activity's result back to the page through the stored
 * callback.
 */
package calsadex.app.base.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XPermissionUtil;
import com.quanodex.xinghuo.manager.core.R;

import calsadex.app.base.webView.BridgeWebView;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.WebViewUtils;

/**
 * Progress Web View
 *
 */
public class ProgressWebView extends RelativeLayout {

    private static final String TAG = "ProgressWebView";

    /**
     * This is null until setProgressBar is called, because init does not look up a bar from the
     * layout, so every use checks for null.
     */
    private ProgressBar mProgressBar;
    private BridgeWebView mWebView;

    /**
     * This is null until setTitleTv is called, and it is updated only when it is non-null.
     */
    private TextView titleTv;
    /**
     * This fragment starts the chooser activity. While it is null, onShowFileChooser returns
     * without opening anything.
     */
    private Fragment fragment;

    /**
     * This is set the first time progress reaches 100 and is never cleared in this class. After
     * that, progress below 100 only hides the bar.
     */
    private boolean isLoadedProgress = false;
    /**
     * This flag makes sure the bridge script is injected at most once for each view, the first
     * time progress passes 25.
     */
    private boolean isInjectJsLoaded = false;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    /**
     * Every constructor ends here. The bridge WebView comes from the layout, and the progress
     * chrome client is installed both on the WebView and through VdsAgent.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.core_layout_progress_webview, this);

        mWebView = ((BridgeWebView) findViewById(R.id.progresswebview_webview));

        WebChromeClient chromeClient = new ProgressWebChromeClient();

        mWebView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient((WebView) mWebView,chromeClient);
    }

    /**
     * 设置WebViewClient
     */
    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    /**
     * 监听进度和获取网页标题
     */
    public void setWebChromeClient(WebChromeClient client) {
        // This does not replace the WebView's own client. The given client is kept and
        // ProgressWebChromeClient forwards progress and title events to it, so the progress bar
        // and bridge injection keep working.
        mChromeClient = client;
    }


    public void loadUrl(String url) {
        mWebView.loadUrl(url);
        // The same URL is loaded in the WebView and also passed to VdsAgent.
        VdsAgent.loadUrl(mWebView,url);
    }

    /**
     * 调用JS方法
     */
    private void callBack(final String callBackFunc) {
        // This calls the named JavaScript function with an empty string. Posting runs the load
        // later on the WebView's message queue, and the check inside run skips it if mWebView is
        // null by then.
        if(mWebView!=null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if(mWebView == null){
                        return;
                    }
                    mWebView.loadUrl("javascript:" + callBackFunc + "('')");
                    VdsAgent.loadUrl(mWebView,"javascript:" + callBackFunc + "('')");
                }
            });
        }
    }

    private void callBack(final String callBackFunc,final int param) {
        if(mWebView!=null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if(mWebView == null){
                        return;
                    }
                    // The int is placed inside quotes, so callBack("f", 3) loads
                    // javascript:f('3').
                    mWebView.loadUrl("javascript:" + callBackFunc + "('" + param + "')");
                    VdsAgent.loadUrl(mWebView,"javascript:" + callBackFunc + "('" + param + "')");

                }
            });
        }
    }

    private void callBack(final String callBackFunc,final String param) {
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if(mWebView == null){
                        return;
                    }
                    // The string is inserted between single quotes exactly as given, so
                    // callBack("f", "ok") loads javascript:f('ok').
                    mWebView.loadUrl("javascript:" + callBackFunc + "('" + param + "')");
                    VdsAgent.loadUrl(mWebView,"javascript:" + callBackFunc + "('" + param + "')");
                }
            });
        }
    }


    public boolean canGoBack() {
        return mWebView.canGoBack();
    }


    public void onPause() {
        mWebView.onPause();
    }


    public void onResume() {
        mWebView.onResume();
    }

    public void reLoad() {
        mWebView.reload();
    }

    public void goBack() {
        mWebView.goBack();
    }


    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void destroy() {
        mWebView.destroy();
    }

    public BridgeWebView getWebView(){
        return mWebView;
    }

    /**
     * This is the page's callback for an open chooser. handleActivityResult hands it the result
     * and clears it, and a new chooser request first answers any old one with null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * This camera output URI is prepared for the image chooser only when CAMERA permission is
     * granted, and is otherwise null. It is passed to WebViewUtils together with the result.
     */
    private Uri mCameraPhotoUri;
    private WebChromeClient mChromeClient;

    /**
     * The chooser is started from the fragment passed to setFragment. Its onActivityResult must pass
     * these codes to handleActivityResult.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1;
    /**
     * This is the request code for the video branch of onShowFileChooser.
     */
    public static final int REQUEST_CODE_VIDEO_CHOOSER = 2;


    /**
     * Returns true when the request code is one of the two chooser codes and the result has been
     * sent to the page. Any other code returns false so the caller can handle it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = true;
        if (REQUEST_CODE_FILE_CHOOSER == requestCode) {
            // The image result is delegated with the camera URI, and then both pending values are
            // cleared for the next request.
            WebViewUtils.handleImageChooserActivityResult(mFilePathCallback, mCameraPhotoUri, resultCode, data);
            mFilePathCallback = null;
            mCameraPhotoUri = null;
        } else if (REQUEST_CODE_VIDEO_CHOOSER == requestCode) {
            // The picked URI is used only on RESULT_OK with an Intent present. On RESULT_OK with
            // no Intent, the page gets a one-element array holding null, and any other result code
            // gives an empty array.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (resultCode == Activity.RESULT_OK) {
                mFilePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                mFilePathCallback.onReceiveValue(new Uri[]{});
            }
            mFilePathCallback = null;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Web Chrome Client
     *
     */
    public class ProgressWebChromeClient extends WebChromeClient {

        /**
         * At 100 the load is treated as done: the title is copied and the bar is hidden. Below 100
         * the bridge may be injected and the bar's visibility and progress are updated. In both
         * cases the outer client is then called, followed by the base method.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view,newProgress);
            KLog.d(TAG,"newProgress:"+newProgress);
            if (newProgress == 100) {
                isLoadedProgress = true;
                if(titleTv != null) {
                    titleTv.setText(view.getTitle());
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(mProgressBar, GONE);
                }
            } else {
                // Progress 10 injects nothing. The first callback above 25, for example 40, loads
                // WebViewJavascriptBridge.js, and later callbacks skip it because isInjectJsLoaded
                // is true.
                if (newProgress > 25 && !isInjectJsLoaded) {
                    KLog.i(TAG,"newProgress:"+newProgress+";"+"WebViewJavascriptBridge.js load");
                    BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
                    isInjectJsLoaded = true;
                }
                // The bar is shown only when it is hidden and no load has finished yet. In every
                // other case, including a bar that is already visible, this branch hides it.
                if (mProgressBar == null) {
                    // No progress bar has been set, so there is nothing to update.
                } else if (mProgressBar.getVisibility() == GONE&&!isLoadedProgress) {
                    mProgressBar.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(mProgressBar, VISIBLE);
                } else {
                    mProgressBar.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(mProgressBar, GONE);
                }

                if (mProgressBar != null) {
                    // The progress value is written even when the bar was just hidden.
                    mProgressBar.setProgress(newProgress);
                }
            }
            if (mChromeClient != null) {
                mChromeClient.onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view,newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The outer client is told first. The title view then gets view.getTitle() rather than
            // the title argument.
            if (mChromeClient != null) {
                mChromeClient.onReceivedTitle(view, title);
            }
            if(titleTv != null) {
                titleTv.setText(view.getTitle());
            }
            super.onReceivedTitle(view, title);
        }


        /**
         * Always returns true, which tells WebView that the request is handled here. When the
         * context, the fragment or its activity is unavailable, no chooser starts and
         * filePathCallback is not invoked.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if(getContext() == null || getFragment() == null || LifeUtils.isDead(getFragment().getActivity())){
                return true;
            }
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes == null) {
                acceptTypes = new String[]{};
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String type : acceptTypes) {
                stringBuilder.append(type).append(",");
            }
            KLog.d("ProgressWebView", "acceptTypes=" + stringBuilder.toString());
            // Only one chooser can be pending. An earlier callback that was never answered
            // receives null and is dropped before the new one is stored.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            // Only the first accept type chooses the branch. {"image/png"} uses the image chooser
            // and {"video/mp4"} the video chooser. An empty list or {".pdf"} falls to the last
            // branch, which also uses the image chooser.
            if (acceptTypes.length > 0 && acceptTypes[0].contains("image/")) {
                Intent intentChooser = WebViewUtils.getImageChooserIntent(getContext());
                // When no chooser Intent can be built, the page is answered with null at once and
                // nothing is stored.
                if (intentChooser == null) {
                    filePathCallback.onReceiveValue(null);
                    return true;
                }
                mFilePathCallback = filePathCallback;
                // Without CAMERA permission, null is stored as the camera URI and passed on to
                // handleImageChooserActivityResult.
                if(XPermissionUtil.hasPermission(getContext(), Manifest.permission.CAMERA)){
                    mCameraPhotoUri = WebViewUtils.getCaptureImageOutputUri(getContext());
                }else{
                    mCameraPhotoUri = null;
                }

                KLog.d("ProgressWebView", "ProgressWebView onShowFileChooser " + mCameraPhotoUri);
                getFragment().startActivityForResult(intentChooser,  REQUEST_CODE_FILE_CHOOSER);
            }else if(acceptTypes.length > 0 && acceptTypes[0].contains("video/")){
                Intent intentChooser = WebViewUtils.createChooserIntent(getContext());
                if (intentChooser == null) {
                    filePathCallback.onReceiveValue(null);
                    return true;
                }
                // The video branch stores no camera URI, and handleActivityResult reads its result
                // directly from the returned Intent.
                mFilePathCallback = filePathCallback;
                getFragment().startActivityForResult(intentChooser, REQUEST_CODE_VIDEO_CHOOSER);
            } else {
                // Accept types that name neither images nor videos, or no accept type at all, get
                // the same image chooser as the first branch.
                Intent intentChooser = WebViewUtils.getImageChooserIntent(getContext());
                if (intentChooser == null) {
                    filePathCallback.onReceiveValue(null);
                    return true;
                }
                mFilePathCallback = filePathCallback;
                if(XPermissionUtil.hasPermission(getContext(), Manifest.permission.CAMERA)){
                    mCameraPhotoUri = WebViewUtils.getCaptureImageOutputUri(getContext());
                }else{
                    mCameraPhotoUri = null;
                }
                KLog.d("ProgressWebView", "ProgressWebView onShowFileChooser " + mCameraPhotoUri);
                getFragment().startActivityForResult(intentChooser, REQUEST_CODE_FILE_CHOOSER);
            }
            return true;
        }
    }
}
