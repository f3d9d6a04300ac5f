/*
 * Settings screen whose layouts come from SettingCenterFragmentVu, named by getVuClass. Once the
 * activity is created it binds views, loads the news-push switch from UserService and wires one
 * shared click listener. Toggling the switch stores the choice and then asks the push service to
 * open or close its channel, reporting the result in a toast. The agreement and privacy rows open
 * HrmsH5Fragment in an EmptyActivity with a fixed address, and exit goes through MainHelper's
 * confirmation.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.doubletech.HrmsH5Fragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AliPushHelper;
import com.quanodex.xinghuo.manager.utils.MainHelper;
import com.quanodex.xinghuo.manager.widget.SwitchButton;

import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class SettingCenterFragment extends BaseBannerOnePagePresenterFragment<SettingCenterFragmentVu> {
    private static final String TAG = "SettingCenterFragment";
    private TextView mTitleTv;
    private TextView mExitApp;
    private ImageView mRecordIv;
    private ImageView mBackIv;
    private RelativeLayout CommonUserRlt;
    private RelativeLayout CommonPrivacyRlt;
    private SwitchButton mNewsSwitch;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView needs getView(), so it runs here once the view exists; setOnClickListener must
        // come after it because it uses the fields that initView fills.
        super.onActivityCreated(savedInstanceState);
        initView();
        setOnClickListener();
    }


    private void initView() {
        View view = getView();
        if (view != null) {
            mBackIv = view.findViewById(R.id.back_iv);
            mExitApp = view.findViewById(R.id.exit_app);
            CommonUserRlt = view.findViewById(R.id.common_user_rlt);
            CommonPrivacyRlt = view.findViewById(R.id.common_privacy_rlt);
            mRecordIv = view.findViewById(R.id.record_iv);
            mTitleTv = view.findViewById(R.id.title_tv);
            mNewsSwitch = view.findViewById(R.id.news_switch);
        }
        mRecordIv.setVisibility(View.GONE);
        mTitleTv.setText("设置");
        // The saved value is applied before the listener is attached, so restoring it does not
        // trigger a push-service call.
        mNewsSwitch.setChecked(UserService.getIns().getNewPush(getContext()));
        mNewsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The preference is saved whatever the service reports; onFailed only logs the
                // error code and message and shows them in a toast.
                UserService.getIns().setNewPush(getContext(), isChecked);
                if (isChecked) {
                    AliPushHelper.getIns().getPushService().turnOnPushChannel(new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            XToast.show(getContext(), "打开推送成功");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            KLog.d(TAG, "AliPushHelper turnOnPushChannel onFailed errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                            XToast.show(getContext(), "打开推送失败\nerrorCode:" + errorCode + "\nerrorMessage:" + errorMessage);
                        }
                    });
                } else {
                    AliPushHelper.getIns().getPushService().turnOffPushChannel(new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            KLog.d(TAG, "AliPushHelper turnOffPushChannel onSuccess " + s);
                            XToast.show(getContext(), "关闭推送成功");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            KLog.d(TAG, "AliPushHelper turnOffPushChannel onFailed errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                            XToast.show(getContext(), "关闭推送失败\nerrorCode:" + errorCode + "\nerrorMessage:" + errorMessage);
                        }
                    });
                }
            }
        });
    }

    private void setOnClickListener() {
        mBackIv.setOnClickListener(onClickListener);
        mExitApp.setOnClickListener(onClickListener);
        CommonUserRlt.setOnClickListener(onClickListener);
        CommonPrivacyRlt.setOnClickListener(onClickListener);
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // Applies the same white, light-mode status bar as SafeJsWebViewFragment once the base
        // class has bound the Vu.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }

    @Override
    protected Class<SettingCenterFragmentVu> getVuClass() {
        // Tells the presenter base class which Vu builds this screen; initView looks up views from
        // the layouts that this Vu inflates.
        return SettingCenterFragmentVu.class;
    }

    /**
     * One listener serves all four views and dispatches by identity after the VdsAgent hook; a
     * click from any other view does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v == mBackIv) {
                getActivity().finish();
            } else if (v == mExitApp) {
                handleExitApp();
            } else if (v == CommonUserRlt) {
                handleUserAgreement();
            } else if (v == CommonPrivacyRlt) {
                handlePrivacy();
            }
        }
    };

    private void handleExitApp() {
        // Only shows MainHelper's prompt asking whether to leave the current account; what happens
        // on confirmation is decided there.
        MainHelper.getIns().exitAppTip(getContext(), "是否退出当前账号");
    }

    public void handleUserAgreement() {
        // Starts a new EmptyActivity hosting HrmsH5Fragment with the HR flag and
        // full-content-screen mode. The page address goes under the same key string as
        // SafeJsWebViewFragment.EXTRA_WEBVIEW_LOAD_URL.
        Intent intent = EmptyActivity.newIntent(getContext(), HrmsH5Fragment.class);
        intent.putExtra(HrmsH5Fragment.ISHR, true);
        intent.putExtra("key_webview_loadurl", "https://oa-test.example/h5/user_protocol.html");
        intent.putExtra("isFullContentScreen", true);
        startActivity(intent);
    }

    public final void handlePrivacy() {
        // Same as handleUserAgreement except for the privacy page address.
        Intent intent = EmptyActivity.newIntent(getContext(), HrmsH5Fragment.class);
        intent.putExtra(HrmsH5Fragment.ISHR, true);
        intent.putExtra("key_webview_loadurl", "https://oa-test.example/h5/private_protocol.html");
        intent.putExtra("isFullContentScreen", true);
        startActivity(intent);
    }
}
