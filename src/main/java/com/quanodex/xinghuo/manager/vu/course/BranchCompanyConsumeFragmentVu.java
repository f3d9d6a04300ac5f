/*
 * Fills both the banner stub and the content stub with placeholder layouts, so this page has no
 * title-bar widgets or content of its own.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageWrapVu;

public class BranchCompanyConsumeFragmentVu extends BannerOnePageWrapVu {

    @Override
    public void onCreateContentView(ViewStub stub) {
        stub.setLayoutResource(R.layout.f_emptycontent_1);
        stub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub stub) {
        stub.setLayoutResource(R.layout.f_emptycontent);
        stub.inflate();
    }
}
