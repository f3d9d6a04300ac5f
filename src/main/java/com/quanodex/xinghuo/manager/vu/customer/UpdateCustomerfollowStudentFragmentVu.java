/*
 * Builds the form that edits a followed customer's student details: the student's name, sex,
 * contact, birthday, school, grade and class, plus each parent's name and phone. findView looks up
 * one ViewStub per field. initView(CusfollowStudentParam) then inflates each stub as an EditText
 * or TextView row, wraps it in an InfoItemDelegate, styles its border and fills it from the param.
 * findView must run before initView, because initView reads every stub field and a stub left null
 * would throw. The public delegate fields stay null until initView has run.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.customer.CusfollowStudentParam;
import com.quanodex.xinghuo.manager.frg.stumanager.SelectOptionHelp;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.vu.BaseVuImp;

/**
 * 更新跟进完善信息
 */
public class UpdateCustomerfollowStudentFragmentVu extends BaseVuImp {
    /**
     * One row delegate per field. EditText rows take typed input; sex, birthday and grade are
     * TextView rows that only show a value.
     */
    public InfoItemDelegate<EditText> name;
    public InfoItemDelegate<TextView> sex;
    public InfoItemDelegate<EditText> contact;
    public InfoItemDelegate<TextView> birthday;
    public InfoItemDelegate<EditText> school;
    public InfoItemDelegate<TextView> grade;
    public InfoItemDelegate<EditText> classes;
    public InfoItemDelegate<EditText> fatherName;
    public InfoItemDelegate<EditText> fatherContract;
    public InfoItemDelegate<EditText> motherName;
    public InfoItemDelegate<EditText> motherContract;

    /**
     * Placeholders in the layout, each replaced by its inflated row in initView.
     */
    public ViewStub vsStudentName;
    public ViewStub vsStudentSex;
    public ViewStub vsStudentContract;
    public ViewStub vsStudentBirthDay;
    public ViewStub vsStudentSchool;
    public ViewStub vsStudentGrade;
    public ViewStub vsStudentClass;
    public ViewStub vsStudentFatherName;
    public ViewStub vsStudentFatherContract;
    public ViewStub vsStudentMotherName;
    public ViewStub vsStudentMOtherContract;
    /**
     * Keeps the param passed to initView(CusfollowStudentParam); nothing else in this class
     * assigns it.
     */
    CusfollowStudentParam param;

    @Override
    protected void findView(View view) {
        // The ids must exist in the layout from getResouceId. An id the layout lacks gives null
        // here, and initView fails later when it uses that stub.
        vsStudentName = (ViewStub) view.findViewById(R.id.vsStudentName);
        vsStudentSex = (ViewStub) view.findViewById(R.id.vsStudentSex);
        vsStudentContract = (ViewStub) view.findViewById(R.id.vsStudentContract);
        vsStudentSchool = (ViewStub) view.findViewById(R.id.vsStudentSchool);
        // The grade stub is looked up under the id spelled vsStudentGradle, so that spelling must
        // match the layout.
        vsStudentGrade = (ViewStub) view.findViewById(R.id.vsStudentGradle);
        vsStudentClass = (ViewStub) view.findViewById(R.id.vsStudentClass);
        vsStudentFatherName = (ViewStub) view.findViewById(R.id.vsStudentFatherName);
        vsStudentFatherContract = (ViewStub) view.findViewById(R.id.vsStudentFatherContract);
        vsStudentMotherName = (ViewStub) view.findViewById(R.id.vsStudentMotherName);
        vsStudentMOtherContract = (ViewStub) view.findViewById(R.id.vsStudentMOtherContract);
        vsStudentBirthDay = (ViewStub) view.findViewById(R.id.vsStudentBirthDay);
    }

    /**
     * Every row takes the same border setup: setBorders(8, 1 dp, com_border colour) and 20 dp
     * bottom padding on the left and right. All dp conversions use the context of vsStudentName.
     */
    public void initView(CusfollowStudentParam myparam) {
        param = myparam;
        // Text rows inflate the edittext row layout and display rows inflate the textview one. The
        // label is passed as a literal string here, while sex passes a string resource id.
        name = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentName, R.layout.info_item_layout_11_edittext), "学员姓名:");
        name.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        name.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));
        name.valueView().setText(StringUtils.retIsNotBlank(myparam.getName()));
        name.valueView().setHint("请填写学员姓名");
        // The six-character limit is added after setText, so it limits later edits but does not
        // shorten a longer name already set from the param.
        name.valueView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        sex = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentSex, R.layout.info_item_layout_11_textview), R.string.stu_sex);
        sex.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        sex.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));
        // Sex is set through the delegate's value() with getSexValue, not through setText on the
        // value view as the other rows are.
        sex.value(myparam.getSexValue());

        contact = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentContract, R.layout.info_item_layout_11_edittext), "联系方式:");
        contact.valueView().setText(StringUtils.retIsNotBlank(myparam.getContact()));
        contact.valueView().setHint("手机号码");
        // The 11-character limit comes after the prefill here too. A stored 12-digit contact still
        // shows in full, but the user cannot type it longer.
        contact.valueView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        contact.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        contact.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));

        birthday = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentBirthDay, R.layout.info_item_layout_11_textview), "出生日期:");
        // Birthday is a display row, so it gets no hint and no length filter.
        birthday.valueView().setText(StringUtils.retIsNotBlank(myparam.getBothday()));
        birthday.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        birthday.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));

        school = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentSchool, R.layout.info_item_layout_11_edittext), "就读学校:");
        school.valueView().setText(StringUtils.retIsNotBlank(myparam.getStuSchoolName()));
        school.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        school.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));

        grade = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentGrade, R.layout.info_item_layout_11_textview), "所在年级:");
        // An exception from getGradeTitle or setText in this block is caught and ignored, and the
        // grade text is left as the layout set it.
        try {
            grade
                    .valueView()
                    .setText(StringUtils.retIsNotBlank(SelectOptionHelp.getGradeTitle(myparam.getGradeDict())));

        } catch (Exception e) {

        }
        grade.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        grade.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));
        // The grade title is computed again and passed to the delegate's value(), outside the try
        // block.
        grade.value(SelectOptionHelp.getGradeTitle(myparam.getGradeDict()));
        classes = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentClass, R.layout.info_item_layout_11_edittext), "所在班级:");
        classes.valueView().setHint("班级名");
        classes.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        classes.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));
        // Class text goes through retIsNotBlankWu, unlike the retIsNotBlank used for the other
        // rows.
        classes.valueView().setText(StringUtils.retIsNotBlankWu(myparam.getClasses()));


        fatherName = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentFatherName, R.layout.info_item_layout_11_edittext), "父亲姓名:");
        fatherName.valueView().setHint("父亲姓名");
        // Here the filter is set before setText, so the prefill passes through it. An
        // eight-character stored father name shows only its first six characters.
        fatherName.valueView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        fatherName.valueView().setText(StringUtils.retIsNotBlank(myparam.getFatherName()));
        fatherName.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        fatherName.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));
        fatherContract = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentFatherContract, R.layout.info_item_layout_11_edittext), "联系方式:");
        fatherContract.valueView().setHint("手机号码");
        // The filter also comes before the prefill, so a 12-digit stored father phone shows only
        // its first 11 digits.
        fatherContract.valueView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        fatherContract.valueView().setText(StringUtils.retIsNotBlank(myparam.getFatherPhone()));
        fatherContract.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        fatherContract.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));
        motherName = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentMotherName, R.layout.info_item_layout_11_edittext), "母亲姓名:");
        motherName.valueView().setHint("母亲姓名");
        // The mother's rows follow the father's order, filter before text, so stored values beyond
        // 6 or 11 characters are cut short.
        motherName.valueView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        motherName.valueView().setText(StringUtils.retIsNotBlank(myparam.getMotherName()));
        motherName.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        motherName.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));
        motherContract = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsStudentMOtherContract, R.layout.info_item_layout_11_edittext), "联系方式:");
        motherContract.valueView().setHint("手机号码");
        motherContract.valueView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        motherContract.valueView().setText(StringUtils.retIsNotBlank(myparam.getNotherPhone()));
        motherContract.setBorders(8, CommonUtil.dip2px(vsStudentName.getContext(), 1), getView().getResources().getColor(R.color.com_border));
        motherContract.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(vsStudentName.getContext(), 20), CommonUtil.dip2px(vsStudentName.getContext(), 20));

    }

    /**
     * The no-argument hook is left empty. All setup happens in the overload that takes a
     * CusfollowStudentParam.
     */
    @Override
    protected void initView() {

    }

    /**
     * Layout resource for this view, where the ViewStub ids used in findView are looked up.
     */
    @Override
    public int getResouceId() {
        return R.layout.fragment_update_customer_follow_student;
    }
}
