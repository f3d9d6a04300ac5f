/*
 * Builds a screen with a title bar over tabs. onCreateBannerView inflates the examined title bar.
 * onCreateContentView inflates a TabLayout/ViewPager layout and binds the four @BindView fields
 * against view. BannerOnePageImpl lets a caller attach ripple or click listeners, labels and
 * drawables to the back button, the two function buttons and the title, using a fresh findViewById
 * each time. setOwerToOperationVisiblity toggles the second function button and depends on binding
 * having already run.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.graphics.drawable.Drawable;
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

public class ExamineManagerFragmentVu extends BannerOnePageVu {
    /**
     * ctbBtnFunc and ctbBtnFunc2 stay null until ButterKnife.bind in onCreateContentView assigns
     * them.
     */
    @BindView(R.id.ctb_btn_func)
    public BorderRippleViewTextView ctbBtnFunc;

    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.ctb_btn_func2)
    public BorderRippleViewTextView ctbBtnFunc2;

    /**
     * Uses INVISIBLE rather than GONE, so the hidden button still takes up its space. Any
     * exception is only printed, including the NullPointerException from calling this before
     * binding.
     */
    public void setOwerToOperationVisiblity(boolean flag){
        try {
          ctbBtnFunc2.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_appbar_tablayout_and_viewpager_layout);
        contentStub.inflate();
        // Every @BindView id must already exist under view at this point, including the function
        // buttons; otherwise binding fails.
        ButterKnife.bind(this,view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_examined);
        bannerStub.inflate();
    }

    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl=new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctbBtnBack=(BorderRippleViewTextView)view.findViewById(R.id.ctb_btn_back);
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            // The local is named ctbBtnBack but holds ctb_btn_func. Listener 2 targets the first
            // function button.
            BorderRippleViewTextView ctbBtnBack=(BorderRippleViewTextView)view.findViewById(R.id.ctb_btn_func);
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener3(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            // Listener 3 targets ctb_btn_func2, the same button that setOwerToOperationVisiblity
            // shows and hides.
            BorderRippleViewTextView ctbBtnBack=(BorderRippleViewTextView)view.findViewById(R.id.ctb_btn_func2);
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setBackBtnClickListener(View.OnClickListener funcClickListener) {
            // Attaches a plain click listener to the same back button that
            // setOnRippleCompleteListener uses, so both kinds of listener can be set.
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(funcClickListener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView ctbTitleLabel=TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            ctbTitleLabel.setText(textStr);
        }

        @Override
        public void setFuncTextDrawablePadding(int padding) {
            TextView ctbBtnFunc=TextView.class.cast(view.findViewById(R.id.ctb_btn_func));
            ctbBtnFunc.setCompoundDrawablePadding(padding);
        }

        @Override
        public void setFuncTextDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
            TextView ctbBtnFunc=TextView.class.cast(view.findViewById(R.id.ctb_btn_func));
            // setCompoundDrawables draws each drawable at its current bounds. Callers must call
            // setBounds on the drawables first, or they will not show.
            ctbBtnFunc.setCompoundDrawables(left,top,right,bottom);
        }

        @Override
        public void setFuncBtnLable(String textStr) {
            // Runs the inherited implementation first and then writes the text straight onto
            // ctb_btn_func.
            super.setFuncBtnLable(textStr);
            TextView ctbBtnFunc=TextView.class.cast(view.findViewById(R.id.ctb_btn_func));
            ctbBtnFunc.setText(textStr);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {
            // Only delegates to the inherited implementation; no view is touched here.
            super.setFuncBtnClickListener(funcClickListener);
        }

    };

}
