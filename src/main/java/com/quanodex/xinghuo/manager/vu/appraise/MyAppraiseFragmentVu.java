/*
 * Shows a tabbed page under a title bar. onCreateBannerView inflates the title bar layout, and
 * onCreateContentView inflates a layout holding a TabLayout and a ViewPager, which it exposes as
 * public fields for a caller to fill. The BannerOnePageImpl object lets outside code set the
 * back-button listener and the title text on the inflated bar.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

public class MyAppraiseFragmentVu extends BannerOnePageVu {

    public TabLayout tabs;
    public ViewPager viewpager;

    /**
     * Each method looks up its widget from view on every call, so it only works after
     * onCreateBannerView has inflated the title bar layout.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label))
                    .setText(textStr);
        }
    };


    protected void findView(View itemView) {
        tabs = (TabLayout) itemView.findViewById(R.id.tabs);
        viewpager = (ViewPager) itemView.findViewById(R.id.viewpager);

    }

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.fragment_appbar_tablayout_and_viewpager_layout);
        viewStub.inflate();
        // Runs after inflate so that the tabs and viewpager lookups find the inflated widgets
        // instead of returning null.
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        viewStub.inflate();
    }
}
