/*
 * Adds a share button to the web page shown by WebViewForSparkEmailFragment, for one news item.
 * onCreate reads an AppNewsEntity from the host activity's intent, takes the banner title from the
 * entity's group ID and builds a ShareBean from the inherited loadUrl and the entity's title,
 * summary and cover file. onCreateContentView styles the status bar, sets the title and wires the
 * title bar's function button to open the share screen. onDestroy tears down the WebView.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewStub;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.xiao.social.share.old.SocialShareActivity;
import com.xiao.social.share.old.model.ShareBean;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.home.InformationPortalHelp;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;

/***
 * 支持分享。
 */
public class WebViewForSparkInfomationFragment extends WebViewForSparkEmailFragment {
    public static final String EXTRA_APPNEWS_ENTITY = "EXTRA_APPNEWS_ENTITY";
    private AppNewsEntity mAppnewsEntity;
    private ShareBean mShareBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first, so loadUrl is read below only after it has returned.
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_APPNEWS_ENTITY)) {
                mAppnewsEntity = intent.getParcelableExtra(EXTRA_APPNEWS_ENTITY);
                bannerTitle = InformationPortalHelp.retTitle(mAppnewsEntity.getGroupID());
            }
        }
        // Without an entity no ShareBean is built, and the share button then does nothing when
        // tapped.
        if (mAppnewsEntity != null) {
            // The first ShareBean argument is passed as null, and the shared link is whatever
            // loadUrl holds at this moment.
            mShareBean = new ShareBean(null, loadUrl, mAppnewsEntity.getTitle(), mAppnewsEntity.getSummary(), mAppnewsEntity.getCoverFile11());
        }
    }

    @Override
    protected void onCreateContentView(ViewStub contentStub) {
        // Sets a white status bar in light mode, so the bar's icons are drawn dark enough to stay
        // visible.
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
        // Shows the title from the entity's group ID, or the inherited bannerTitle unchanged when
        // no entity was passed.
        titleTV.setText(bannerTitle);
        super.onCreateContentView(contentStub);
        //右边按钮图标设置
        BorderRippleViewImageButton.class.cast(bannerView.findViewById(R.id.ctb_btn_func)).setImageResource(R.drawable.meassage_share);
        // Converts 20 dp to pixels. The button gets this padding on the left, top and bottom, and
        // none on the right.
        int px20 = CommonUtil.dip2px(getContext(), 20);

        BorderRippleViewImageButton.class.cast(bannerView.findViewById(R.id.ctb_btn_func)).setPadding(px20, px20, 0, px20);
        BorderRippleViewImageButton.class.cast(bannerView.findViewById(R.id.ctb_btn_func)).setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                // Share is only started when onCreate managed to build a ShareBean.
                if (mShareBean != null) {
                    SocialShareActivity.start(getContext(), mShareBean);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Empties the WebView, clears its history and destroys it before the parent's onDestroy.
        // The null check skips this when no WebView was assigned.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }


}
