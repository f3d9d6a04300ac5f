/*
 * Page shell that inflates f_emptycontent into the content stub and f_emptycontent_wrap_height
 * into the banner stub, with no fields and no view lookups.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class StuCourseTableWithCalendarVu extends BannerOnePageVu {

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.f_emptycontent);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.f_emptycontent_wrap_height);
        bannerStub.inflate();
    }
}
