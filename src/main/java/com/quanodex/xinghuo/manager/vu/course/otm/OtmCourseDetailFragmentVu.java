/*
 * Lays out the one-to-many course detail screen: its content layout goes in the content stub and
 * the shared title bar in the banner stub. The public BannerOnePageImpl field lets a presenter set
 * the back-button listener and a string title. Both views are looked up on each call, so the
 * banner must already be inflated.
 */
package com.quanodex.xinghuo.manager.vu.course.otm;

import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

public class OtmCourseDetailFragmentVu extends BannerOnePageVu {

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_onetomanycoursedetail);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }

    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(onRippleCompleteListener);
        }

        @Override
        public void setTitleLable(String text) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(text);
        }
    };

}
