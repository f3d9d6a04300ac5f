/*
 * Supplies an empty content layout for a banner-style page and leaves the banner stub uninflated.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class PersonConsumeFragmentVu extends BannerOnePageVu{
    @Override
    public void onCreateContentView(ViewStub viewRoot) {
        viewRoot.setLayoutResource(R.layout.f_emptycontent_2);
        viewRoot.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub viewRoot) {

    }

}
