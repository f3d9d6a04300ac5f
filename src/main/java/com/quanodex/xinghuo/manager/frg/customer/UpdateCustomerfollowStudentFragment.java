/*
 * Edit form for one student's follow-up details, backed by a CusfollowStudentParam built in
 * onCreate, either from a parcelable entity in the arguments or empty when there are no arguments.
 * The sex, birthday and grade pickers write their result into that param at once and show it in
 * the view. The typed text fields are copied into it only when isValidate runs. Another screen
 * that uses the IFollowStudent interface should call isValidate before
 * getItemCusfollowStudentParam so the returned object holds the typed values. Each picker is
 * created on first use and reused after that.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CustomerDetailsStudentEntity;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IEnum;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.customer.UpdateCustomerfollowStudentFragmentVu;
import com.quanodex.xinghuo.manager.widget.IEnumValueChooseDialog;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;

import java.util.Date;

import calsadex.mvp.frg.BasePresenterFragment;

/**
 * 更新跟进信息的页面
 */
public class UpdateCustomerfollowStudentFragment extends BasePresenterFragment<UpdateCustomerfollowStudentFragmentVu> implements UpdateCustomerDetailsFragment.IFollowStudent {
    /**
     * Key under which newInstance stores the entity and onCreate reads it back.
     */
    private static final String EXTRA_ENTITY_FOR_INFO = "EXTRA_ENTITY_FOR_INFO";

    /**
     * Passes the entity through the arguments bundle, which the fragment framework keeps when it
     * recreates the fragment.
     */
    public static UpdateCustomerfollowStudentFragment newInstance(CustomerDetailsStudentEntity customerDetailsStudentEntity) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ENTITY_FOR_INFO, customerDetailsStudentEntity);
        UpdateCustomerfollowStudentFragment updateCustomerDetailsFragment = new UpdateCustomerfollowStudentFragment();
        updateCustomerDetailsFragment.setArguments(bundle);
        return updateCustomerDetailsFragment;
    }

    private IEnumValueChooseDialog<CustomerHelp.Sex> sex;

    public IEnumValueChooseDialog<CustomerHelp.Sex> getChooseSex() {
        // Built on the first tap and kept in a field, so later taps reopen the same dialog.
        if (sex == null) {
            sex = new IEnumValueChooseDialog<>(getActivity(), new IEnumValueChooseDialog.IEnumValueChooseListener() {
                @Override
                public void onChooseSelectd(IEnum iEnum) {
                    // Stores the enum's value and then shows the param's own display text, so the
                    // view matches what the param holds.
                    myparam.setSex(iEnum.getValue());
                    vu.sex.value(myparam.getSexValue());
                }
            }, CustomerHelp.getSexIEnums());
        }
        return sex;
    }

    private PopWheelDatePickerDelegate birtydayDelegate;
    private CusfollowStudentParam myparam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Without arguments an empty param is used. If arguments exist but hold no entity, neither
        // branch runs and myparam stays null.
        if (bundle == null) {
            myparam = new CusfollowStudentParam();
        } else if (bundle.getParcelable(EXTRA_ENTITY_FOR_INFO) != null) {
            CustomerDetailsStudentEntity entity = bundle.getParcelable(EXTRA_ENTITY_FOR_INFO);
            myparam = new CusfollowStudentParam(entity);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the view from the param built in onCreate, which has already run by this point.
        vu.initView(myparam);
        vu.sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IEnumValueChooseDialog<CustomerHelp.Sex> chooseSex = getChooseSex();
                chooseSex.show();
                VdsAgent.showDialog((Dialog) chooseSex);
            }
        });
        vu.birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (birtydayDelegate == null) {
                    // The wheel offers years 1950 to 2066. The picked date is saved as a string
                    // with a four-digit year followed by a two-digit month and a two-digit day,
                    // separated by hyphens.
                    birtydayDelegate = new PopWheelDatePickerDelegate(UpdateCustomerfollowStudentFragment.this, 1950, 2066, new IOnParamChangedListener<Date>() {
                        @Override
                        public void onParamChanged(Date param) {
                            myparam.setBothday(DateUtil.convertDateToString("yyyy-MM-dd", param));
                            vu.birthday.value(myparam.getBothday());
                        }
                    });
                }
                birtydayDelegate.pop();
            }
        });

        vu.grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (gradeFragment == null) {
                    // The grade options are loaded under the key STUDENT_GRADE. The param stores
                    // the value while the view shows the key, so the displayed label and the saved
                    // code differ.
                    gradeFragment = StudentOptionsDialogFragment.newInstance("STUDENT_GRADE", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        @Override
                        public void onParamChanged(String key, String value, String options) {
                            myparam.setGradeDict(value);
                            vu.grade.value(key);
                        }
                    },new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            // A tap on an item closes the grade dialog, so each opening yields a
                            // single grade.
                            gradeFragment.dismiss();
                        }
                    });
                }
                StudentOptionsDialogFragment fragment = gradeFragment;
                FragmentManager childFragmentManager = getChildFragmentManager();
                // Shown through the child fragment manager with the tag STUDENT_GRADE, which ties
                // the dialog to this fragment's lifecycle.
                fragment.show(childFragmentManager, "STUDENT_GRADE");
                VdsAgent.showDialogFragment(fragment, childFragmentManager, "STUDENT_GRADE");
            }
        });
    }

    private StudentOptionsDialogFragment gradeFragment;

    @Override
    protected Class<UpdateCustomerfollowStudentFragmentVu> getVuClass() {
        return UpdateCustomerfollowStudentFragmentVu.class;
    }


    @Override
    public boolean isValidate() {
        myparam.setName(vu.name.valueText());
        myparam.setContact(vu.contact.valueText());
        myparam.setStuSchoolName(vu.school.valueText());
        myparam.setClasses(vu.classes.valueText());

        myparam.setFatherName(vu.fatherName.valueText());
        myparam.setFatherPhone(vu.fatherContract.valueText());
        myparam.setMotherName(vu.motherName.valueText());
        myparam.setNotherPhone(vu.motherContract.valueText());
        return true;
    }

    @Override
    public CusfollowStudentParam getItemCusfollowStudentParam() {
        return myparam;
    }
}
