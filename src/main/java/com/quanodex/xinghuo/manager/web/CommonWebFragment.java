/*
 * Hosts an H5 page in a WebView under a native title bar that the page itself can reconfigure
 * through bridge calls. newInstance packs the page settings into arguments, and onCreate reads
 * them back into this class's fields and the base class's fields. onActivityCreated then binds the
 * views, applies the initial title-bar state, sets up the WebView and starts loading. The base
 * class drives the show* overrides, which switch between the WebView and CommonTipsView. Title-bar
 * clicks and back presses go through handleBackClick and the right-button handlers, which call the
 * H5 functions saved from the setNavigateBackButton, setRightTextButton and setRightImageButton
 * bridge calls.
 */
package com.quanodex.xinghuo.manager.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.util.DisplayUtil;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.libwebview.bean.ResponseData;
import com.xiao.libwebview.bridge.BridgeHandler;
import com.xiao.libwebview.bridge.CallBackFunction;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.web.bean.request.LeftImageData;
import com.quanodex.xinghuo.manager.web.bean.request.RightImageData;
import com.quanodex.xinghuo.manager.web.bean.request.RightTextData;
import com.quanodex.xinghuo.manager.web.bean.request.TitleBarData;
import com.quanodex.xinghuo.manager.widget.common.CommonTipsView;

import java.net.HttpURLConnection;

/**
 * 类或接口的说明: common web fragment
 */
public class CommonWebFragment extends BaseWebFragment {

    private static final String TAG = "CommonWebFragment";

    /**
     * Root container whose top padding reserves status-bar space when mIsFillStatusBar is set; see
     * setShowTitle.
     */
    private View mFragmentRootLL;
    private View mTitleBar;
    private ImageView mTitleBarLeftIv;
    private ImageView mTitleBarRightIv;
    private TextView mTitleBarRightTv;
    private TextView mTitleBarTitleTv;

    /**
     * Set in initializeViews and cleared in onDestroyView. Once it is null, the right-button
     * handlers do nothing and a back press finishes the activity.
     */
    private WebView mWebView;
    private CommonTipsView mCommonTipsView;

    /**
     * Read from the arguments in initData; a missing argument bundle leaves these as false, false
     * and null.
     */
    private boolean mIsFillStatusBar;
    private boolean mIsHideTitleBar;
    private String mInitTitle;

    /**
     * Latest settings sent by the page through the bridge, replaced on every call and null until
     * the first one. While a value is null, the back button uses default navigation and the
     * matching right button ignores clicks.
     */
    private LeftImageData mLeftImageData;
    private RightTextData mRightTextData;
    private RightImageData mRightImageData;

    /**
     * One shared listener for all three title-bar buttons, told apart by comparing the clicked
     * view with the bound fields.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mTitleBarLeftIv) {
                handleBackClick();
            } else if (v == mTitleBarRightIv) {
                handleRightImageClick();
            } else if (v == mTitleBarRightTv) {
                handleRightTextClick();
            }
        }
    };

    /**
     * The argument keys written here must match the ones initData reads. h5Url, h5Level,
     * loadMethod, postHeader and postBody end up in base-class fields.
     */
    public static CommonWebFragment newInstance(boolean isFillStatusBar, boolean isHideTitleBar, String initTitle,
                                                String url, int h5Level, String loadMethod, String postHeader,
                                                String postBody) {
        CommonWebFragment fragment = new CommonWebFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFillStatusBar", isFillStatusBar);
        args.putBoolean("isHideTitleBar", isHideTitleBar);
        args.putString("initTitle", initTitle);
        args.putString("h5Url", url);
        args.putInt("h5Level", h5Level);
        args.putString("loadMethod", loadMethod);
        args.putString("postHeader", postHeader);
        args.putString("postBody", postBody);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * savedInstanceState is not consulted; state always comes from the arguments, which the
     * framework keeps with the fragment across recreation.
     */
    private void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mIsFillStatusBar = args.getBoolean("isFillStatusBar");
            mIsHideTitleBar = args.getBoolean("isHideTitleBar");
            mInitTitle = args.getString("initTitle");

            mUrl = args.getString("h5Url");
            mH5Level = args.getInt("h5Level");
            mLoadMethod = args.getString("loadMethod");
            mPostHeader = args.getString("postHeader");
            mPostBody = args.getString("postBody");
        }
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    /**
     * Shows the WebView and hides the tips view, reporting each visibility change to VdsAgent as
     * well.
     */
    @Override
    protected void showLoading() {
        mWebView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mWebView, View.VISIBLE);
        mCommonTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.GONE);
    }

    @Override
    protected void showH5Failed() {
        mWebView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mWebView, View.GONE);
        mCommonTipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.VISIBLE);

        mCommonTipsView.setData(R.drawable.no_net, "加载异常，请重试", "重新加载");
        mCommonTipsView.setBtnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showLoading();
                loadH5();
            }
        });
    }

    @Override
    protected void showNormalFailed() {
        mWebView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mWebView, View.GONE);
        mCommonTipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.VISIBLE);

        mCommonTipsView.setData(R.drawable.no_net, "当前网络不给力，请检查网络设置", "重新加载");
        mCommonTipsView.setBtnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showLoading();
                loadH5();
            }
        });
    }

    @Override
    protected void showSuccess() {
        mWebView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mWebView, View.VISIBLE);
        mCommonTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is discarded. This fragment's own layout is inflated
        // without attaching it, leaving the fragment manager to add it to container.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_common_web, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. Views must be found before listeners and content are set. getWebView
        // returns null until initializeViews has run, so the WebView setup and the first load come
        // after it.
        super.onActivityCreated(savedInstanceState);

        initializeViews();

        setViewListeners();

        initViewsContent();

        initWebView();

        showLoading();

        loadH5();
    }

    /**
     * getView is non-null at this point because onCreateView returned the inflated layout.
     */
    private void initializeViews() {
        final View rootView = getView();

        mFragmentRootLL = rootView.findViewById(R.id.mFragmentRootLL);

        mTitleBar = rootView.findViewById(R.id.mTitleBar);
        mTitleBarLeftIv = (ImageView) rootView.findViewById(R.id.mTitleBarLeftIv);
        mTitleBarRightIv = (ImageView) rootView.findViewById(R.id.mTitleBarRightIv);
        mTitleBarRightTv = (TextView) rootView.findViewById(R.id.mTitleBarRightTv);
        mTitleBarTitleTv = (TextView) rootView.findViewById(R.id.mTitleBarTitleTv);

        mWebView = (WebView) rootView.findViewById(R.id.mWebView);
        mCommonTipsView = (CommonTipsView) rootView.findViewById(R.id.mCommonTipsView);
    }

    private void setViewListeners() {
        mTitleBarLeftIv.setOnClickListener(mOnSingleClickListener);
        mTitleBarRightIv.setOnClickListener(mOnSingleClickListener);
        mTitleBarRightTv.setOnClickListener(mOnSingleClickListener);
    }

    private void initViewsContent() {

        mTitleBarTitleTv.setText(mInitTitle);

        setShowTitle(!mIsHideTitleBar);
    }

    /**
     * Shows or hides the title bar. Only in fill-status-bar mode does it pad the root by the
     * status-bar height, and only while the bar is shown. For example, with a 72px status bar,
     * show=true gives a top padding of 72 and show=false gives 0; without fill mode the padding is
     * always 0.
     */
    private void setShowTitle(boolean show) {
        if (mIsFillStatusBar) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());

            mFragmentRootLL.setPadding(0, show ? statusBarHeight : 0, 0, 0);
        } else {
            mFragmentRootLL.setPadding(0, 0, 0, 0);
        }

        int visibility = show ? View.VISIBLE : View.GONE;
        mTitleBar.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mTitleBar, visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the reference makes getWebView return null once the view is gone, which every
        // click handler checks.
        mWebView = null;
    }

    @Override
    public boolean onBackPress() {
        handleBackClick();

        return true;
    }

    @Override
    protected void setTitleBarTitle(String title) {
        super.setTitleBarTitle(title);

        mTitleBarTitleTv.setText(title);
    }

    @Override
    protected void registerChildBridgeHandler() {
        mXiaoAppNativeBridge.registerHandler("setNavigationBar", new BridgeHandler() {
            @Override
            public void handleMessage(final JsonObject data, CallBackFunction function) {
                setNavigationBar(data, function);
            }
        });

        mXiaoAppNativeBridge.registerHandler("setNavigateBackButton", new BridgeHandler() {
            @Override
            public void handleMessage(final JsonObject data, CallBackFunction function) {
                setNavigateBackButton(data, function);
            }
        });

        mXiaoAppNativeBridge.registerHandler("setRightTextButton", new BridgeHandler() {
            @Override
            public void handleMessage(final JsonObject data, CallBackFunction function) {
                setRightTextButton(data, function);
            }
        });

        mXiaoAppNativeBridge.registerHandler("setRightImageButton", new BridgeHandler() {
            @Override
            public void handleMessage(final JsonObject data, CallBackFunction function) {
                setRightImageButton(data, function);
            }
        });
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    /**
     * Checks run in this order: with no activity nothing happens, and with no WebView the activity
     * finishes. A back button marked as controlled by the page calls the page's registered
     * function instead of navigating. Otherwise the WebView steps back through its history, or
     * finishes the activity when there is none.
     */
    private void handleBackClick() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final WebView webView = getWebView();
        if (webView == null) {
            activity.finish();
        } else {
            if (mLeftImageData != null && mLeftImageData.isControlled() && mXiaoAppNativeBridge != null) {
                mXiaoAppNativeBridge.nativeCallH5(mLeftImageData.getFunctionName(), null, null);
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        }
    }

    /**
     * The click reaches the page function only while the right image button has settings, is not
     * hidden and the bridge exists; otherwise it is ignored.
     */
    private void handleRightImageClick() {
        final WebView webView = getWebView();
        if (webView == null) {
            return;
        }

        if (mRightImageData != null && !mRightImageData.isHidden() && mXiaoAppNativeBridge != null) {
            mXiaoAppNativeBridge.nativeCallH5(mRightImageData.getFunctionName(), null, null);
        }
    }

    /**
     * Same rule as handleRightImageClick, applied to the text button.
     */
    private void handleRightTextClick() {
        final WebView webView = getWebView();
        if (webView == null) {
            return;
        }

        if (mRightTextData != null && !mRightTextData.isHidden() && mXiaoAppNativeBridge != null) {
            mXiaoAppNativeBridge.nativeCallH5(mRightTextData.getFunctionName(), null, null);
        }
    }

    private void setNavigationBar(final JsonObject data, CallBackFunction function) {
        // A null parse result, as from a null payload, leaves the bar shown; only an explicit
        // hidden flag hides it.
        TitleBarData titleBarData = mGson.fromJson(data, TitleBarData.class);

        setShowTitle(titleBarData == null || !titleBarData.isHidden());

        ResponseData responseData = new ResponseData(HttpURLConnection.HTTP_OK, "成功", null);
        function.callBack(responseData);
    }

    private void setNavigateBackButton(final JsonObject data, CallBackFunction function) {
        LeftImageData leftImageData = mGson.fromJson(data, LeftImageData.class);
        // Stored for handleBackClick. A null result clears it, which makes the button visible
        // again and restores default history navigation.
        mLeftImageData = leftImageData;

        mTitleBarLeftIv.setVisibility(leftImageData != null && leftImageData.isHidden() ? View.GONE : View.VISIBLE);

        ResponseData responseData = new ResponseData(HttpURLConnection.HTTP_OK, "成功", null);
        function.callBack(responseData);
    }

    private void setRightTextButton(final JsonObject data, CallBackFunction function) {
        RightTextData rightTextData = mGson.fromJson(data, RightTextData.class);
        mRightTextData = rightTextData;

        // The text button is shown with the page's title only when settings exist and are not
        // hidden; otherwise it is removed from the layout.
        if (rightTextData != null && !rightTextData.isHidden()) {

            mTitleBarRightTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTitleBarRightTv, View.VISIBLE);
            mTitleBarRightTv.setText(rightTextData.getTitle());

        } else {

            mTitleBarRightTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTitleBarRightTv, View.GONE);
        }

        ResponseData responseData = new ResponseData(HttpURLConnection.HTTP_OK, "成功", null);
        function.callBack(responseData);
    }

    private void setRightImageButton(final JsonObject data, CallBackFunction function) {
        RightImageData rightImageData = mGson.fromJson(data, RightImageData.class);
        mRightImageData = rightImageData;

        // The image button is shown, with the image at the page's URL loaded through GlideLoader,
        // only when settings exist and are not hidden.
        if (rightImageData != null && !rightImageData.isHidden()) {

            mTitleBarRightIv.setVisibility(View.VISIBLE);

            DisplayImageOptions options = new DisplayImageOptions(R.drawable.transparent, R.drawable.transparent, R.drawable.transparent);
            GlideLoader.get(getContext()).displayImage(mTitleBarRightIv, rightImageData.getImageUrl(), options);

        } else {

            mTitleBarRightIv.setVisibility(View.GONE);
        }

        ResponseData responseData = new ResponseData(HttpURLConnection.HTTP_OK, "成功", null);
        function.callBack(responseData);
    }

}
