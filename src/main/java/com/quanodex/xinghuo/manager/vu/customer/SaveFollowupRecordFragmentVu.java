/*
 * Builds the form for saving a follow-up record. The banner stub gets a text-only title bar with a
 * function button, and the content stub gets the record form, whose views are cached in findView
 * and then configured. The content box is capped at 200 characters with a live counter, and four
 * labelled info rows are inflated from their own stubs; time and campus start hidden.
 * BannerOnePage writes to the views cached in findView, so it only works once onCreateContentView
 * has run.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.InfoItemViewDelegate;

import calsadex.mvp.vu.BannerOnePageVu;

public class SaveFollowupRecordFragmentVu extends BannerOnePageVu {
    /**
     * Created in initView and null before onCreateContentView; time and campus stay GONE until
     * something changes their visibility.
     */
    public InfoItemViewDelegate<TextView> intention,time,campus,type;
    BorderRippleViewTextView ctbBtnBack;
    TextView ctbTitleLabel;
    BorderRippleViewTextView ctbBtnFunc;
    public AutoCompleteTextView content;
    TextView tips;
    ViewStub vsIntention;
    ViewStub vsType;
    ViewStub vsTime;
    ViewStub vsCampus;

    protected void findView(View view) {
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
        ctbBtnFunc = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func);
        content = (AutoCompleteTextView) view.findViewById(R.id.content);
        tips = (TextView) view.findViewById(R.id.tips);
        vsIntention = (ViewStub) view.findViewById(R.id.vsIntention);
        vsType = (ViewStub) view.findViewById(R.id.vsType);
        vsTime = (ViewStub) view.findViewById(R.id.vsTime);
        vsCampus = (ViewStub) view.findViewById(R.id.vsCampus);
    }

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.fragment_save_followup_record);
        viewStub.inflate();
        findView(view);
        // The length filter keeps at most 200 characters, matching the counter's denominator;
        // longer typed or pasted text is cut to fit, so the counter tops out at 200/200.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        content.addTextChangedListener(new SimpleTextWatcher(){
            // Runs after every change, including setText from code; typing five characters sets
            // tips to 5/200, and before the first edit tips shows whatever the layout gives it.
            @Override
            public void afterTextChanged(Editable s) {
                //更新提示数据
                tips.setText(s.length() + "/200");
            }
        });
        // Must come after findView, because initView reads the cached stubs.
        initView();
    }

    /**
     * Called once, from onCreateContentView. Each row is built from its own stub with
     * info_item_layout_6 and a label. Only type and time get borders (the value 8, a 1dp width
     * converted to px, com_border color), and only time gets 20dp left and right insets on its
     * bottom border.
     */
    private void initView(){
        intention = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(vsIntention,R.layout.info_item_layout_6),"合作意向");
        type = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(vsType,R.layout.info_item_layout_6),"预约类型");
        type.setBorders(8, CommonUtil.dip2px(vsType.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        time = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(vsTime,R.layout.info_item_layout_6),"预约时间");
        time.setBorders(8, CommonUtil.dip2px(vsTime.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        time.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsTime.getContext(), 20), CommonUtil.dip2px(vsTime.getContext(),20));
        campus = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(vsCampus,R.layout.info_item_layout_6),"跟进校区");
        // Hidden at creation, while intention and type stay visible.
        time.setVisibility(View.GONE);
        campus.setVisibility(View.GONE);
    }


    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        viewStub.inflate();
    }

    
    /**
     * Every setter writes to a view cached by findView, so calling one before onCreateContentView
     * throws NullPointerException; the first ripple listener goes to the back button and the
     * second to the function button.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePage = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setTitleLable(String textStr) {
            ctbTitleLabel.setText(textStr);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ctbBtnBack.setOnRippleCompleteListener(onRippleCompleteListener);
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ctbBtnFunc.setOnRippleCompleteListener(onRippleCompleteListener);
        }

        @Override
        public void setFuncBtnLable(String string) {
            ctbBtnFunc.setText(string);
        }
    };

}
