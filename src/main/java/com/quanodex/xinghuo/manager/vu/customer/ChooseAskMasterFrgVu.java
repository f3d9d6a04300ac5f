/*
 * Holds the views of a selection screen: a back-and-title bar over content with a search area and
 * a container for a tree of choices. onCreateContentView inflates the content and then binds the
 * public fields that the owning fragment uses; they stay null until then.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class ChooseAskMasterFrgVu extends BannerOnePageVu {
    public BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel;
    public RelativeLayout searchLayout;
    public LinearLayout treeContinar;

    /**
     * Lookups use the inherited root view rather than the argument. The title-bar ids resolve only
     * if the banner layout is already in that tree.
     */
    protected void findView(View v) {
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel=(TextView) view.findViewById(R.id.ctb_title_label);
        searchLayout=(RelativeLayout)view.findViewById(R.id.searchLayout);
          treeContinar=(LinearLayout) view.findViewById(R.id.treeContinar);
    }

    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(R.layout.boss_customer_choose_frg);
        contentViewStub.inflate();
        findView(view);
    }
    @Override
    public void onCreateBannerView(ViewStub bannerViewStub) {
        bannerViewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerViewStub.inflate();
    }
}
