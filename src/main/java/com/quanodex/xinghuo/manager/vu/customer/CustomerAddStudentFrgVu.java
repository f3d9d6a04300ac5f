/*
 * Holds the views of the add-student form: name and phone inputs, tappable sex, school and grade
 * rows with their value labels, an add button and a back-and-title bar. onCreateContentView
 * inflates the form, binds every public field and then caps the input lengths. Anything that reads
 * these fields or attaches listeners must wait until that has run, because they are null before
 * it.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class CustomerAddStudentFrgVu extends BannerOnePageVu {
    public EditText stu_name;
    public EditText stu_phone;
    public TextView stu_sex;
    public TextView stu_school;
    public TextView stu_grade;
    public TextView btn_add;
    public RelativeLayout lay_stu_sex;
    public RelativeLayout lay_stu_school;
    public RelativeLayout lay_stu_grade;
    public BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel;

    /**
     * Lookups use the inherited root view rather than the argument, so the title-bar ids resolve
     * only if the banner layout is already in that tree.
     */
    protected void findView(View v) {
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView)view.findViewById(R.id.ctb_title_label);
        stu_name = (EditText) view.findViewById(R.id.stu_name);
        stu_phone = (EditText) view.findViewById(R.id.stu_phone);
        stu_sex = (TextView) view.findViewById(R.id.stu_sex);
        stu_school = (TextView) view.findViewById(R.id.stu_school);
        stu_grade = (TextView) view.findViewById(R.id.stu_grade);
        btn_add = (TextView) view.findViewById(R.id.btn_add);
        lay_stu_sex = (RelativeLayout) view.findViewById(R.id.lay_stu_sex);
        lay_stu_grade = (RelativeLayout) view.findViewById(R.id.lay_stu_grade);
        lay_stu_school = (RelativeLayout) view.findViewById(R.id.lay_stu_school);
    }

    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(R.layout.boss_customer_frg_add_stu);
        contentViewStub.inflate();
        findView(view);
        // setFilters replaces any filters set in the layout. Phone entry stops at 11 characters
        // and name entry at 10, so a twelfth digit typed into the phone field is dropped.
        stu_phone.setFilters (new InputFilter[] { new InputFilter.LengthFilter (11) });
        stu_name.setFilters (new InputFilter[] { new InputFilter.LengthFilter (10) });
    }

    @Override
    public void onCreateBannerView(ViewStub bannerViewStub) {
        bannerViewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerViewStub.inflate();
    }
}
