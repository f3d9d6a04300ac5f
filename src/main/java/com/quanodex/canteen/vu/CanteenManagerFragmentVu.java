/*
 * Assembles a canteen management screen and exposes its tab bar, pager and title-bar icons as
 * public fields. The content stub is inflated and bound first. A title bar and a main view are
 * then inflated and appended to the root, and initView binds the widgets inside them. The mask
 * layer starts hidden, and the OK button, once wired through setOnListener, dismisses it.
 */
package com.quanodex.canteen.vu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SpHelper;

import calsadex.mvp.vu.BannerOnePageVu;

public class CanteenManagerFragmentVu extends BannerOnePageVu {
    public TabLayout tablayout;
    public ViewPager viewPager;
    public ImageView backIv;
    public TextView mOk;
    public LinearLayout mRootView;
    public ConstraintLayout mMaskLayer;
    public ImageView recordIv;
    public View unpaidRotTv;
    private View canteenTitleBar;
    private View mainView;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.canteen_manager);
        contentStub.inflate();
        findView(view);
        // Both views are inflated with no parent and not attached, so they only show once added to
        // mRootView, with the title bar added ahead of the main view.
        canteenTitleBar = LayoutInflater.from(view.getContext()).inflate(R.layout.canteen_titlebar, null, false);
        mainView = LayoutInflater.from(view.getContext()).inflate(R.layout.canteen_main_view, null, false);

        mRootView.addView(canteenTitleBar);
        mRootView.addView(mainView);
        initView();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
    }

    private void findView(View view) {
        mRootView = view.findViewById(R.id.canteen_root_view);
        mMaskLayer = view.findViewById(R.id.maskLayer);
        mOk = view.findViewById(R.id.mOk);
    }

    /**
     * Call this only after onCreateContentView, because mOk stays null until findView has run.
     */
    public void setOnListener() {
        mOk.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = view -> {
        if (view == mOk) {
            mMaskLayer.setVisibility(View.GONE);
            // The key ends with the current account, so the dismissed flag is kept per user:
            // account 42 is stored under canteenAppealTip42.
            SpHelper.getIns().put(getView().getContext(), "canteenAppealTip" + UserService.getIns().getAccount(getView().getContext()), true);
        }
    };

    private void initView() {
        backIv = canteenTitleBar.findViewById(R.id.back_iv);
        unpaidRotTv = canteenTitleBar.findViewById(R.id.unpaid_rot_tv);
        tablayout = canteenTitleBar.findViewById(R.id.tablayout);
        recordIv = canteenTitleBar.findViewById(R.id.record_iv);
        viewPager = mainView.findViewById(R.id.viewPager);
        // Because the mask is clickable, it consumes taps while visible and they do not reach the
        // views beneath it.
        mMaskLayer.setClickable(true);
        mMaskLayer.setVisibility(View.GONE);
    }
}
