/*
 * Builds a question-detail page with a three-text title bar and a content area that holds a
 * ViewPager, previous/current/next labels, three counter texts and a tip layout. The base class
 * hands over two ViewStubs. onCreateBannerView fills one with the title bar, and
 * onCreateContentView fills the other with the content and then binds every widget field through
 * findView. Callers use the public fields directly, and reach the back button, function button and
 * title only through BannerOnePageImpl.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

public class SubjectDetailsFragmentVu extends BannerOnePageVu {

    /**
     * 返回按钮
     */
    BorderRippleViewTextView ctbBtnBack;
    /**
     * 标题文字
     */
    TextView ctbTitleLabel;
    /**
     * 功能按钮
     */
    public BorderRippleViewTextView ctbBtnFunc;
    public ViewPager viewpager;

    public BorderRippleViewTextView nextTxt;
    public TextView currentTxt, yidatiTv, weidatiTv, zhengzaizuotiTv;
    public BorderRippleViewTextView preTxt;
    public RelativeLayout questionTipLayout;

    /**
     * Looks up both title-bar and content widgets in the same root view, so the title-bar fields
     * are bound only if the banner layout is already inside view when this runs; an ID that is
     * absent leaves its field null.
     */
    protected void findView(View view) {
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
        ctbBtnFunc = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        preTxt = view.findViewById(R.id.preTxt);
        currentTxt = view.findViewById(R.id.currentTxt);
        nextTxt = view.findViewById(R.id.nextTxt);
        yidatiTv = view.findViewById(R.id.yidatiTv);
        weidatiTv = view.findViewById(R.id.weidatiTv);
        zhengzaizuotiTv = view.findViewById(R.id.zhengzaizuotiTv);
        questionTipLayout = view.findViewById(R.id.questionTipLayout);
    }

    /**
     * Routes each title-bar setter to a field bound in findView, so it is usable only after
     * onCreateContentView has run.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ctbBtnBack.setOnRippleCompleteListener(onRippleCompleteListener);
        }

        @Override
        public void setTitleLable(String title) {
            ctbTitleLabel.setText(title);
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ctbBtnFunc.setOnRippleCompleteListener(onRippleCompleteListener);
        }
    };

    public int getLayoutId() {
        return R.layout.fragment_subject_details;
    }

    @Override
    public void onCreateContentView(ViewStub stub) {
        stub.setLayoutResource(getLayoutId());
        stub.inflate();
        // Binding must follow inflation, because the content IDs are not in view until the stub
        // has been replaced.
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub stub) {
        stub.setLayoutResource(R.layout.c_titlerbar_3_text);
        stub.inflate();
    }
}
