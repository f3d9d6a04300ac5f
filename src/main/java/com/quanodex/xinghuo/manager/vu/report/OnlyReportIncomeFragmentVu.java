/*
 * Builds a one-page screen with a title bar banner and an empty content area. The banner stub is
 * inflated from a text title bar layout, the content stub from an empty content layout, and
 * findView then binds the back button and title label.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class OnlyReportIncomeFragmentVu extends BannerOnePageVu {
    public TextView ctbTitleLabel;
    public BorderRippleViewTextView ctbBtnBack;

    protected void findView(View v) {
        ctbBtnBack = (BorderRippleViewTextView) v.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) v.findViewById(R.id.ctb_title_label);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.f_emptycontent_1);
        contentStub.inflate();
        // This runs after inflate so the newly inflated views are in the tree when findView
        // searches the inherited view for the two ids.
        findView(view);
    }


    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }
}
