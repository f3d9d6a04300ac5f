/*
 * Page shell that inflates f_emptycontent_1 into the content stub and f_emptycontent into the
 * banner stub, holding no fields and looking up no views itself.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageWrapVu;

public class StuCourseListWithDateVu extends BannerOnePageWrapVu {

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.f_emptycontent_1);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.f_emptycontent);
        bannerStub.inflate();
    }
}
