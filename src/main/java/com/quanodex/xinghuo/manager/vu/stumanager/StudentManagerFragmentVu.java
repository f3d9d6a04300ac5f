/*
 * Holds the student manager screen's tabs, pager, search view and filter label, and exposes
 * title-bar controls through BannerOnePageImpl. The base BannerOnePageVu supplies two view stubs.
 * onCreateContentView inflates the tab-and-pager layout and then binds the fields, and
 * onCreateBannerView inflates the student-manager title bar. Every BannerOnePageImpl method looks
 * up its widget in the root view on each call, so it only works after the banner stub has been
 * inflated.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.graphics.drawable.Drawable;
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

public class StudentManagerFragmentVu extends BannerOnePageVu {
    public TabLayout tabs;
    public ViewPager viewpager;
    public MaterialSearchView searchView;
    public TextView ctbFilterTv;

    protected void findView(View rootView) {
        tabs = (TabLayout) rootView.findViewById(R.id.tabs);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        searchView = (MaterialSearchView) rootView.findViewById(R.id.search_view);
        ctbFilterTv = (TextView) rootView.findViewById(R.id.ctb_filter_tv);
    }

    @Override
    public void onCreateContentView(ViewStub mContentViewStub) {
        // Inflation must come first: findView searches this.view, and the content widgets exist in
        // it only after the stub is replaced by the layout.
        mContentViewStub.setLayoutResource(R.layout.fragment_appbar_tablayout_and_viewpager_layout);
        mContentViewStub.inflate();
        findView(this.view);
    }

    @Override
    public void onCreateBannerView(ViewStub mQBannerStub) {
        mQBannerStub.setLayoutResource(R.layout.c_titlebar_stumanager);
        mQBannerStub.inflate();
    }

    /**
     * Each method here repeats findViewById on the root view; calling one before the title bar is
     * inflated returns a null view and throws.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new
            IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            // The ripple listener here and the click listener in setBackBtnClickListener both go
            // to the same back button, ctb_btn_back.
            BorderRippleViewTextView backButton = (BorderRippleViewTextView) StudentManagerFragmentVu.this.view.findViewById(R.id.ctb_btn_back);
            backButton.setOnRippleCompleteListener(onRippleCompleteListener);

        }

        @Override
        public  void setBackBtnClickListener(View.OnClickListener onClickListener) {
            View backBtn = StudentManagerFragmentVu.this.view.findViewById(R.id.ctb_btn_back);
            backBtn.setOnClickListener(onClickListener);
        }

        @Override
        public void setFuncTextDrawablePadding(int padding) {
            // ctb_filter_tv is the same view held in ctbFilterTv; it is looked up again here
            // instead of read from the field.
            TextView titleLabel = (TextView) StudentManagerFragmentVu.this.view.findViewById(R.id.ctb_filter_tv);
            titleLabel.setCompoundDrawablePadding(padding);
        }

        @Override
        public void setFuncTextDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
            TextView titleLabel = (TextView) StudentManagerFragmentVu.this.view.findViewById(R.id.ctb_filter_tv);
            // setCompoundDrawables uses each drawable's current bounds, so a drawable whose bounds
            // were never set does not appear.
            titleLabel.setCompoundDrawables(left, top, right, bottom);
        }

        @Override
        public void setTitleLable(String lable) {
            TextView titleLabel = (TextView) StudentManagerFragmentVu.this.view.findViewById(R.id.ctb_title_label);
            titleLabel.setText(lable);
        }

        @Override
        public  void setFuncBtnClickListener(View.OnClickListener onClickListener) {
            // The base implementation runs first, and then the same listener is attached to
            // ctb_btn_func.
            super.setFuncBtnClickListener(onClickListener);
            View funcBtn = StudentManagerFragmentVu.this.view.findViewById(R.id.ctb_btn_func);
            funcBtn.setOnClickListener(onClickListener);
        }

        @Override
        public void setFuncBtnColor(int color) {
            TextView funcView = (TextView) StudentManagerFragmentVu.this.view.findViewById(R.id.ctb_filter_tv);
            // color is a color resource id, resolved through the view's resources, not a raw ARGB
            // value.
            funcView.setTextColor(StudentManagerFragmentVu.this.getView().getResources().getColor(color));
        }

    };
}
