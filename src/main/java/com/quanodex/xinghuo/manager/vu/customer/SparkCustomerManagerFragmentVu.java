/*
 * The view layer of the customer management screen: a title-bar banner over a content area holding
 * tabs, a view pager and a search view. onCreateBannerView inflates the title bar, and
 * onCreateContentView inflates the content and then resolves the tab, pager and search widgets
 * through findView. The BannerOnePageImpl hooks look up the title-bar views by id each time they
 * are called and bind the back button, title text and func button.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * 星火客户管理
 */
public class SparkCustomerManagerFragmentVu extends BannerOnePageVu {

    public TabLayout tabs;

    public ViewPager viewpager;

    public MaterialSearchView searchView;


    /**
     * The public fields stay null until this runs after the content inflate.
     */
    protected void findView(View view) {
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        searchView = (MaterialSearchView) view.findViewById(R.id.search_view);
    }

    /**
     * The back button can take both a ripple-complete listener and a plain click listener on the
     * same ctb_btn_back view.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {
            // The base implementation runs first; then the listener is bound directly to
            // ctb_btn_func.
            super.setFuncBtnClickListener(funcClickListener);
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(funcClickListener);
        }
    };

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_appbar_tablayout_and_viewpager_layout);
        contentStub.inflate();
        // The content ids only exist once the stub is inflated, so the lookup must come after it.
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_customer);
        bannerStub.inflate();
    }


}
