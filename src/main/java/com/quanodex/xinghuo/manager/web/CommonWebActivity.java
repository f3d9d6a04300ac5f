/*
 * Hosts CommonWebFragment in a full-window activity and turns URL query flags into launch extras.
 * The static start methods read softKeyboard and showTitle from the URL, put the results and the
 * URL into an intent, and launch this activity; one variant launches it for a result. onCreate
 * reads the extras back in initData, sets immersive or normal system UI, then places the fragment
 * in the root layout. Back presses go to the fragment first, and results from the QQ share flow
 * are handed to QQShareProxy.
 */
package com.quanodex.xinghuo.manager.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.xiao.framework.utils.KeyBoardUtil;
import com.xiao.framework.utils.SystemUIUtil;
import com.xiao.social.share.qq.QQShareProxy;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.R;

/**
 * 通用的带webview的Activity
 */
public class CommonWebActivity extends FragmentActivity {

    private static final String TAG = "CommonWebActivity";

    /**
     * Set in onCreate and cleared in onDestroy; while it is null, onBackPressed falls back to
     * default handling.
     */
    private CommonWebFragment mCommonWebFragment;

    private boolean mIsSoftKeyboardOk;
    private boolean mInitHideTitleBar;
    private String mInitTitle;
    private String mH5Url;

    /**
     * Defaults to 0 when the intent came from start, which never puts h5Level.
     */
    private int mH5Level;

    /**
     * Only startNavigateToForResult supplies these three values; start leaves them unset, so they
     * are null here.
     */
    private String mLoadMethod;
    private String mPostHeader;
    private String mPostBody;

    /**
     * 打开普通Web页面
     */
    public static void start(Context context, String h5Url, String initTitle) {
        final Uri uri = Uri.parse(h5Url);
        String softKeyboard = uri.getQueryParameter("softKeyboard");
        // Only 1 or true, in any letter case, enables the keyboard; a missing, empty or other
        // value such as yes gives false.
        boolean isSoftKeyboardOk = !TextUtils.isEmpty(softKeyboard) &&
                (softKeyboard.equalsIgnoreCase("1") || softKeyboard.equalsIgnoreCase("true"));
        start(context, h5Url, initTitle, isSoftKeyboardOk);
    }

    /**
     * 打开普通Web页面
     */
    public static void start(Context context, String h5Url, String initTitle, boolean isSoftKeyboardOk) {
        final Uri uri = Uri.parse(h5Url);
        String showTitle = uri.getQueryParameter("showTitle");
        // The title bar starts hidden only for showTitle=0 or false in any case. For example,
        // showTitle=FALSE hides it, while showTitle=1 or no parameter keeps it.
        boolean initHideTitleBar = !TextUtils.isEmpty(showTitle) &&
                (showTitle.equalsIgnoreCase("0") || showTitle.equalsIgnoreCase("false"));
        String appToken = uri.getQueryParameter("appToken");
        // The user token is appended only when the URL has none; an existing appToken is kept
        // unchanged.
        if (TextUtils.isEmpty(appToken)) {
            h5Url = uri.buildUpon().appendQueryParameter("appToken", UserService.getIns().getToken()).build().toString();
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("initTitle", initTitle);
        intent.putExtra("isSoftKeyboardOk", isSoftKeyboardOk);
        intent.putExtra("initHideTitleBar", initHideTitleBar);

        context.startActivity(intent);
    }

    /**
     * 打开Web页面，并等待返回结果
     */
    public static void startNavigateToForResult(Fragment fragment, String h5Url, int h5Level, String loadMethod, String postHeader, String postBody) {
        final Uri uri = Uri.parse(h5Url);
        String softKeyboard = uri.getQueryParameter("softKeyboard");
        boolean isSoftKeyboardOk = !TextUtils.isEmpty(softKeyboard) &&
                (softKeyboard.equalsIgnoreCase("1") || softKeyboard.equalsIgnoreCase("true"));
        String showTitle = uri.getQueryParameter("showTitle");
        boolean initHideTitleBar = !TextUtils.isEmpty(showTitle) &&
                (showTitle.equalsIgnoreCase("0") || showTitle.equalsIgnoreCase("false"));
        // Unlike start, this path passes the URL on unchanged, without adding appToken.
        Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("h5Level", h5Level);
        intent.putExtra("loadMethod", loadMethod);
        intent.putExtra("postHeader", postHeader);
        intent.putExtra("postBody", postBody);
        intent.putExtra("isSoftKeyboardOk", isSoftKeyboardOk);
        intent.putExtra("initHideTitleBar", initHideTitleBar);

        // The result returns to the fragment's onActivityResult under REQUEST_CODE_H5_SECOND_PAGE.
        fragment.startActivityForResult(intent, WebRequestCode.REQUEST_CODE_H5_SECOND_PAGE);
    }

    private void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        mH5Url = intent.getStringExtra("h5Url");
        mInitTitle = intent.getStringExtra("initTitle");
        mIsSoftKeyboardOk = intent.getBooleanExtra("isSoftKeyboardOk", false);
        mInitHideTitleBar = intent.getBooleanExtra("initHideTitleBar", false);
        mH5Level = intent.getIntExtra("h5Level", 0);
        mLoadMethod = intent.getStringExtra("loadMethod");
        mPostHeader = intent.getStringExtra("postHeader");
        mPostBody = intent.getStringExtra("postBody");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);

        setContentView(R.layout.activity_common_web);

        // softKeyboard=1 therefore turns off full-screen content, transparent bars and the cutout
        // flag below.
        boolean isFullContentScreen = !mIsSoftKeyboardOk; // 键盘展开时不全屏显示

        // Transparent system bars are used only in full-screen mode; otherwise -1 is passed as the
        // color.
        SystemUIUtil.setImmersive(this, isFullContentScreen, isFullContentScreen?Color.TRANSPARENT:-1, null);

        // layoutInDisplayCutoutMode exists only from Android P (API 28), hence the version check;
        // short-edges mode lets content extend into the cutout area.
        if (isFullContentScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 刘海屏全屏显示FLAG
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        mCommonWebFragment = CommonWebFragment.newInstance(isFullContentScreen, mInitHideTitleBar, mInitTitle, mH5Url, mH5Level,
                mLoadMethod, mPostHeader, mPostBody);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace targets mActivityRootLayout, which exists only after setContentView above has
        // inflated activity_common_web.
        ft.replace(R.id.mActivityRootLayout, mCommonWebFragment);
        ft.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCommonWebFragment = null;
    }

    // 返回键先交给网页处理，未处理时关闭页面
    @Override
    public void onBackPressed() {
        if (mCommonWebFragment == null) {
            super.onBackPressed();
            return;
        }
        // A true result means the fragment consumed the back press, so the activity stays open.
        if (mCommonWebFragment.onBackPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // KeyBoardUtil hides the soft keyboard on every finish, including the one triggered by
        // back.
        KeyBoardUtil.hideKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // qq分享登录弹窗回传数据
        if (QQShareProxy.onActivityResultData(requestCode, resultCode, data)) {
            return;
        }

    }
}
