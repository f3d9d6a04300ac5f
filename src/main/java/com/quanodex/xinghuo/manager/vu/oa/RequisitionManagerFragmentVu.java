/*
 * Builds the requisition manager page from a banner stub and a content stub. The content becomes a
 * tab strip over a view pager, and the banner becomes a title bar with back, title and function
 * controls. tabs and viewpager are filled by ButterKnife only once the content is inflated.
 * BannerOnePageImpl lets callers wire up the title bar.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BannerOnePageVu;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

/**
 *申请审批列表界面  界面
 */
public class RequisitionManagerFragmentVu extends BannerOnePageVu {
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_appbar_tablayout_and_viewpager_layout);
        contentStub.inflate();
        // Binding must follow inflate, because the tab and pager views exist only afterwards;
        // until this call both fields are null.
        ButterKnife.bind(this, view);
    }
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }

    /**
     * Each method looks up its title-bar view by id when called, so it works only after
     * onCreateBannerView has inflated c_titlebar_l_tv.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener rippleCompleteListener) {
            ((BorderRippleViewTextView)view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(rippleCompleteListener);
        }
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(String textStr) {
            // TextView.class.cast throws ClassCastException if the id resolves to a view that is
            // not a TextView.
            TextView titleLabelView = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            titleLabelView.setText(textStr);
        }


        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {
            // The base implementation runs first, then the same listener is set on the function
            // button.
            super.setFuncBtnClickListener(funcClickListener);
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(funcClickListener);
        }
    };
}
