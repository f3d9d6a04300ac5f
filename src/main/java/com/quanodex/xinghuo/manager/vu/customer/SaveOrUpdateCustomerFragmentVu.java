/*
 * Builds the add-or-edit customer form. onCreateContentView only inflates the form layout and
 * caches its stubs and views; the rows are created later by initView, which callers must invoke
 * after content creation and which keeps the parameter object passed in. initView inflates ten
 * labelled rows, styles nine of them the same way, gives each a required hint, shows the owner row
 * only when UserService.getIns().isBossUrl() returns true, and caps the remarks box at 140
 * characters with a counter. BannerOnePage binds the title text and the button actions to the
 * cached title bar views.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.SaveOrUpdateCustomerExecutorParam;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;

import calsadex.mvp.vu.BannerOnePageVu;

public class SaveOrUpdateCustomerFragmentVu extends BannerOnePageVu{
    /**
     * Row fields are typed by the value view each row holds, EditText or TextView; all stay null
     * until initView runs.
     */
    public InfoItemDelegate<EditText> name,introducer;
    public InfoItemDelegate<TextView> cusOrg;
    public InfoItemDelegate<EditText> contact;
    public InfoItemDelegate<EditText> stuNameView;
    public InfoItemDelegate<TextView> stuGradeView,stuDetailSchoolView,belongerView,stuSchoolView,deliverTarget;
    public AutoCompleteTextView content;

    BorderRippleViewTextView ctbBtnBack;
    TextView ctbTitleLabel;
    public BorderRippleViewTextView ctbBtnFunc;
    TextView tips;

    /**
     * Row placeholders, resolved in findView; initView uses each one for exactly one row.
     */
    ViewStub VsName;
    ViewStub VsContact;
    ViewStub VsIntroducer;
    ViewStub VsCusOrg;
    ViewStub VsDeliverTarget;
    ViewStub stuGrade;
    ViewStub stuDetailSchool;
    ViewStub VsBelonger;
    ViewStub stuName;
    ViewStub stuSchool;

    /**
     * Assigned in initView from its argument; it holds the caller's reference as passed.
     */
    SaveOrUpdateCustomerExecutorParam param;
    protected void findView(View view) {
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
        ctbBtnFunc = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func);
        VsName = (ViewStub) view.findViewById(R.id.VsName);
        VsContact = (ViewStub) view.findViewById(R.id.VsContact);
        VsIntroducer = (ViewStub) view.findViewById(R.id.VsIntroducer);
        VsCusOrg = (ViewStub) view.findViewById(R.id.VsCusOrg);
        VsDeliverTarget = (ViewStub) view.findViewById(R.id.VsDeliverTarget);
        stuGrade = (ViewStub) view.findViewById(R.id.stuGrade);
        stuDetailSchool = (ViewStub) view.findViewById(R.id.stuDetailSchool);
        VsBelonger = (ViewStub) view.findViewById(R.id.VsBelonger);
        stuName = (ViewStub) view.findViewById(R.id.stuName);
        stuSchool = (ViewStub) view.findViewById(R.id.stuSchool);
        content = (AutoCompleteTextView) view.findViewById(R.id.content);
        tips = (TextView) view.findViewById(R.id.tips);
    }

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.fragment_saveorupdate_customer);
        viewStub.inflate();
        // Only caches views; no row exists until initView is called, so name and the other row
        // fields are null in between.
        findView(view);
    }

    /**
     * Must run after onCreateContentView, since it reads the stubs and the content and tips views
     * cached by findView. Every dp conversion uses VsName's context, whichever row is being
     * styled.
     */
    public void initView(SaveOrUpdateCustomerExecutorParam params){
        this.param = params;
        // Each styled row follows one pattern: inflate its stub with a label, set borders (the
        // value 8, a 1dp width, com_border color), then add 20dp insets on the left and right of
        // the bottom border, then set the required hint.
        name = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(VsName, R.layout.info_item_layout_7),"家长姓名");
        name.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        name.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        // The hint only marks the field as required; nothing here checks whether it is empty.
        name.valueView().setHint("必填");

        // The border width and insets are converted with VsName's context rather than VsContact's.
        contact = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(VsContact, R.layout.info_item_layout_7),"联系方式");
        contact.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        contact.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        contact.valueView().setHint("必填");

        introducer = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(VsIntroducer, R.layout.info_item_layout_7),"谁介绍");
        introducer.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        introducer.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        introducer.valueView().setHint("必填");

        // Display-only rows such as this one use info_item_layout_6 and TextView value views,
        // while name, contact, introducer and student name use info_item_layout_7 with EditText.
        cusOrg = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(VsCusOrg, R.layout.info_item_layout_6),"介绍类型");
        cusOrg.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        cusOrg.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        cusOrg.valueView().setHint("必填");

        stuNameView = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(stuName, R.layout.info_item_layout_7),"学生姓名");
        stuNameView.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        stuNameView.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        stuNameView.valueView().setHint("必填");

        stuGradeView = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(stuGrade, R.layout.info_item_layout_6),"学生年级");
        stuGradeView.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        stuGradeView.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        stuGradeView.valueView().setHint("必填");

        stuDetailSchoolView = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(stuDetailSchool, R.layout.info_item_layout_6),"就读学校");
        stuDetailSchoolView.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        stuDetailSchoolView.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        stuDetailSchoolView.valueView().setHint("必填");

        // The owner row is built and styled for every user and only hidden afterwards, so
        // belongerView is never null after initView, even when it is hidden.
        belongerView = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(VsBelonger, R.layout.info_item_layout_6),"归属人");
        belongerView.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        belongerView.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        belongerView.valueView().setHint("必填");
        //老板才可以入归属人
        belongerView.setVisibility(UserService.getIns().isBossUrl()?View.VISIBLE:View.GONE);

        stuSchoolView = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(stuSchool, R.layout.info_item_layout_6),"意向校区");
        stuSchoolView.setBorders(8,CommonUtil.dip2px(VsName.getContext(),1),getView().getResources().getColor(R.color.com_border));
        stuSchoolView.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(VsName.getContext(), 20), CommonUtil.dip2px(VsName.getContext(),20));
        stuSchoolView.valueView().setHint("必填");

        // The only row left without borders or insets, though it still uses info_item_layout_7 and
        // the required hint.
        deliverTarget = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(VsDeliverTarget, R.layout.info_item_layout_7),"介绍人联系方式");
        deliverTarget.valueView().setHint("必填");

        // Remarks are capped at 140 characters, and longer input is cut to fit.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        content.addTextChangedListener(new SimpleTextWatcher(){
            // The counter goes into the hint of tips, not its text, so it only shows while tips
            // has no text of its own; after 12 characters the hint reads 12/140.
            @Override
            public void afterTextChanged(Editable s) {
                //更新提示数据
                tips.setHint(s.length() + "/140");
            }
        });
    }

    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        viewStub.inflate();
    }

    /**
     * The setters use views cached in findView, so they fail with NullPointerException before
     * onCreateContentView. ctbBtnFunc is also public, so callers can reach the function button
     * directly.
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

        // The second ripple listener targets the function button, while the first one goes to the
        // back button.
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
