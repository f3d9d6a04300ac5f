/*
 * Banner page whose content is the fragment_user layout. Its banner stub is never inflated, so no
 * title bar appears.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class NewUserFragmentVu extends BannerOnePageVu {

    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(R.layout.fragment_user);
        contentViewStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerViewStub) {

    }
}
