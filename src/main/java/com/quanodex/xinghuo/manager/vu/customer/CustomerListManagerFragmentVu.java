/*
 * Lays out the customer management screen: a title-bar banner and a content area with tabs and a
 * pager, whose views are cached in public fields for the owning fragment. onCreateContentView
 * inflates the content, looks up the views and sets the title text. getIProgressListener wraps the
 * progress container found in that tree.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class CustomerListManagerFragmentVu  extends BannerOnePageVu {


    public TabLayout mTabs;

    public ViewPager viewpager;
    public BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel;

    protected void findView(View view) {
        mTabs = (TabLayout) view.findViewById(R.id.tabs);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.boss_custumers_manager);
        contentStub.inflate();
        // findView runs right after inflation on the root view; ctbTitleLabel is used at once, so
        // the title label id must already be in that tree.
        findView(view);
        ctbTitleLabel.setText(R.string.boss_costumer_manager);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }



    /**
     * 返回进度监听器
     *
     * @return
     */
    public IProgressListener getIProgressListener() {
        // Builds a new IProgressListener on each call, looking the container up by id each time.
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.costomer_progressactivity)));
    }
}
