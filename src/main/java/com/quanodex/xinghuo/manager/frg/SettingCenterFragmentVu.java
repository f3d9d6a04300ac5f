/*
 * Supplies the settings screen's layouts: setting as the content and punch_titlebar as the banner,
 * painted white to match the white status bar that SettingCenterFragment sets.
 */
package com.quanodex.xinghuo.manager.frg;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class SettingCenterFragmentVu extends BannerOnePageVu {
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.setting);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.punch_titlebar);
        View v = bannerStub.inflate();
        v.setBackgroundColor(Color.WHITE);
    }
}
