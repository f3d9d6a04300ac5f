/*
 * The view layer of the screen that edits a customer's details. onCreateContentView inflates the
 * content layout and findView resolves the buttons, title-bar views, student tabs and pager, and
 * five ViewStub placeholders. initView then builds a row for each stub through
 * InfoItemViewDelegate, sets its label and fills it from UpdateCustomerExecutorParam. Last, it
 * reports through mIsCustomerEdit whether the customer has no students. initView therefore depends
 * on findView having run, and the row fields stay null until initView is called. The BannerOnePage
 * hooks write to the title-bar views found in findView.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.quanodex.xinghuo.course.common.widget.indicator.PagerSlidingTabStrip;

import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.CustomberDetailsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.UpdateCustomerExecutorParam;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.InfoItemViewDelegate;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.vu.BannerOnePageVu;

public class UpdateCustomerDetailsFragmentVu extends BannerOnePageVu {
    public BorderRippleViewButton SecondButton;
    public BorderRippleViewButton FirstButton;
    /**
     * Placeholders for the five info rows, found in findView and turned into rows in initView.
     */
    ViewStub VsName;
    ViewStub VsContact;
    ViewStub VsResEntranceId;
    ViewStub VsCusType;
    ViewStub VsCusOrg;
    /**
     * Row wrappers around the editable or read-only text view of each row. The name and contact
     * rows hold EditText, the other three hold TextView.
     */
    public InfoItemViewDelegate<EditText> name;
    public InfoItemViewDelegate<EditText> contract;
    public InfoItemViewDelegate<TextView> resEntranceId;
    public InfoItemViewDelegate<TextView> cusType;
    public InfoItemViewDelegate<TextView> cusOrg;

    /**
     * Title-bar views used directly by the BannerOnePage hooks, so findView must have run before
     * those hooks are called.
     */
    BorderRippleViewTextView ctbBtnBack;
    TextView ctbTitleLabel;
    BorderRippleViewTextView ctbBtnFunc;

    public BorderRippleViewButton addStudentInfo;

    public PagerSlidingTabStrip tabs;
    /**
     * 学生信息布局
     */
    public LinearLayout studentInfosLayout;
    /**
     * 学生信息
     */
    public ViewPager viewpager;

    public BorderRippleViewImageButton addStudentBtn;

    protected void findView(View view) {
        SecondButton = (BorderRippleViewButton) view.findViewById(R.id.SecondButton);
        FirstButton = (BorderRippleViewButton) view.findViewById(R.id.FirstButton);
        VsName = (ViewStub) view.findViewById(R.id.VsName);
        VsContact = (ViewStub) view.findViewById(R.id.VsContact);
        VsResEntranceId = (ViewStub) view.findViewById(R.id.VsResEntranceId);
        VsCusType = (ViewStub) view.findViewById(R.id.VsCusType);
        VsCusOrg = (ViewStub) view.findViewById(R.id.VsCusOrg);
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
        ctbBtnFunc = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func);
        addStudentInfo = (BorderRippleViewButton) view.findViewById(R.id.addStudentInfo);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        studentInfosLayout = (LinearLayout) view.findViewById(R.id.studentInfosLayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        addStudentBtn = (BorderRippleViewImageButton) view.findViewById(R.id.addStudentBtn);
    }

    /**
     * Each row's stub is inflated with a layout, labelled, given a border and filled from the
     * param; the student list of mCustomerDetailsEntity then decides the value sent to
     * mIsCustomerEdit.
     */
    public void initView(UpdateCustomerExecutorParam mUpdateCustomerExecutorParam, IOnParamChangedListener<Boolean> mIsCustomerEdit, CustomberDetailsEntity mCustomerDetailsEntity) {
        //客户名称
        name = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(VsName, R.layout.info_item_layout_11_edittext), R.string.customer_name);
        // The border uses the side flag value 8, a width of 1dp and the com_border color. The
        // bottom border is then inset 20dp on the left and the right.
        name.setBorders(8, CommonUtil.dip2px(VsName.getContext(), 1), UpdateCustomerDetailsFragmentVu.this.getView().getResources().getColor(R.color.com_border));
        name.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(), 20));
        name.getView().setText(mUpdateCustomerExecutorParam.getName());
        name.getView().setTextSize(15);
        //联系方式
        contract = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(VsContact, R.layout.info_item_layout_11_edittext), "联系方式:");
        contract.setBorders(8, CommonUtil.dip2px(VsContact.getContext(), 1), UpdateCustomerDetailsFragmentVu.this.getView().getResources().getColor(R.color.com_border));
        contract.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsContact.getContext(), 20), CommonUtil.dip2px(VsContact.getContext(), 20));
        // The whole contact string is colored with R.color.grean; for an empty contact the span
        // covers 0 to 0.
        SpannableString spannableString = new SpannableString(mUpdateCustomerExecutorParam.getContact());
        spannableString.setSpan(new ForegroundColorSpan(FirstButton.getResources().getColor(R.color.grean)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contract.getView().setText(spannableString);
        contract.getView().setTextSize(15);
        //资源入口
        if (StringUtils.isBlank(mUpdateCustomerExecutorParam.getResEntranceName())) {
            resEntranceId = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(VsResEntranceId, R.layout.info_item_layout_11_textview), "资源入口:");
        } else {
            resEntranceId = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(VsResEntranceId, R.layout.info_item_layout_11), "资源入口:");
        }
        resEntranceId.setBorders(8, CommonUtil.dip2px(VsResEntranceId.getContext(), 1), UpdateCustomerDetailsFragmentVu.this.getView().getResources().getColor(R.color.com_border));
        resEntranceId.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsResEntranceId.getContext(), 20), CommonUtil.dip2px(VsResEntranceId.getContext(), 20));
        resEntranceId.getView().setText(mUpdateCustomerExecutorParam.getResEntranceName());

        //资源来源
        cusType = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(VsCusType, R.layout.info_item_layout_11_textview), "资源来源:");
        cusType.setBorders(8, CommonUtil.dip2px(VsCusType.getContext(), 1), UpdateCustomerDetailsFragmentVu.this.getView().getResources().getColor(R.color.com_border));
        cusType.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsCusType.getContext(), 20), CommonUtil.dip2px(VsCusType.getContext(), 20));
        cusType.getView().setText(mUpdateCustomerExecutorParam.getCusTypeName());

        //来源细分
        cusOrg = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(VsCusOrg, R.layout.info_item_layout_11_textview), "来源细分:");
        cusOrg.getView().setText(mUpdateCustomerExecutorParam.getCusOrgName());
        // An empty student list sends true and any student sends false. getStudents() must return
        // a non-null list here.
        if (mCustomerDetailsEntity.getStudents().isEmpty()) {
            mIsCustomerEdit.onParamChanged(true);
        } else {
            mIsCustomerEdit.onParamChanged(false);
        }
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_update_customer_details);
        contentStub.inflate();
        findView(view);
    }

    /**
     * Hooks for the text-and-func title bar: the title text, the back button's ripple-complete
     * listener, and the func button's ripple-complete listener and label.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePage = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setTitleLable(String charSequence) {
            ctbTitleLabel.setText(charSequence);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ctbBtnFunc.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setFuncBtnLable(String textRes) {
            ctbBtnFunc.setText(textRes);
        }
    };

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // The banner layout has a back button, a title and a func button, which are the ids
        // findView resolves.
        bannerStub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        bannerStub.inflate();
    }
}
