/*
 * Puts a search toolbar into the banner stub and the tab-and-pager layout into the content stub.
 * It then exposes the tab layout, the pager and the search box as public fields for the owning
 * screen to wire up.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class InformationManagerFragmentVu extends BannerOnePageVu {

    protected void findView(View view) {
     tablayout= view.findViewById(R.id.tablayout);
         viewpager= view.findViewById(R.id.viewpager);
        mSearchEditText = (EditText) view.findViewById(R.id.search_editText);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.infomation_layout_view);
        contentStub.inflate();
        // The lookups search the whole root view, so any field whose id is not in an inflated
        // layout by now stays null.
        findView(this.view);
    }
    public ViewPager viewpager;
    public TabLayout tablayout;
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.news_search_toolbar);
        bannerStub.inflate();


    }
    public EditText mSearchEditText;
}
