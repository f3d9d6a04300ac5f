/*
 * Builds a date-picking page with a title bar of back, confirm and title widgets above a content
 * area that holds a custom ViewPager. onCreateContentView inflates the content, binds all four
 * fields through findView and sets the confirm text. Callers attach button listeners through
 * getmBannerImpl.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.CustomScrollViewPager;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * 类    名: CourseDatePickerFragmentVu
 * 用    途: 日期选择视图
 */
public class CourseDatePickerFragmentVu extends BannerOnePageVu {
    /**
     * 返回按钮
     */
    public BorderRippleViewTextView mBcakBtn;

    /**
     * 确定按钮
     */
    public BorderRippleViewTextView mSureBtn;

    /**
     * 主题栏标题
     */
    public TextView mTitleTx;
    /**
     * 显示月份的ViewPager
     */
    public CustomScrollViewPager mViewPager;

    /**
     * The title-bar IDs are searched in the same root view, so those fields are bound only when
     * the banner layout is already inside view.
     */
    protected void findView(View view) {
        mBcakBtn = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        mSureBtn = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func);
        mTitleTx = (TextView) view.findViewById(R.id.ctb_title_label);
        mViewPager = (CustomScrollViewPager) view.findViewById(R.id.mViewPager);
    }

    /**
     * Looks up the buttons by ID on each call rather than using mBcakBtn and mSureBtn, so it does
     * not depend on findView having bound them.
     */
    private IBannerOnePageListener.IBannerOnePageImpl mBannerImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func)).setOnRippleCompleteListener(
                    onRippleCompleteListener);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(
                    onRippleCompleteListener);
        }
    };

    /**
     * 获取头部按钮点击监听
     */
    public IBannerOnePageListener.IBannerOnePageImpl getmBannerImpl() {
        return mBannerImpl;
    }

    @Override
    public void onCreateContentView(ViewStub stub) {
        stub.setLayoutResource(R.layout.activity_date_frg);
        stub.inflate();
        findView(view);
        // The text is set after findView because mSureBtn is null before it.
        mSureBtn.setText(R.string.sure);
    }

    @Override
    public void onCreateBannerView(ViewStub stub) {
        stub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        stub.inflate();
    }
}
