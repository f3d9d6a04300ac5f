/*
 * Collects a new student's name, phone, sex, grade and school and saves them under the customer id
 * taken from the hosting activity's intent. School is picked in three steps: tapping the school
 * row loads the province list, picking a province loads its cities, and picking a city loads its
 * schools. Each list is fetched once and cached: provinces in mPrinenceDatas, cities in mCitys
 * keyed by province value, and schools in mSchools keyed by city value. The chosen codes are kept
 * in fields that doSaveStudent sends once ValidData passes, and one LoadingDialog is shown around
 * every request. A successful save finishes the activity with RESULT_OK.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.StudentOption;
import com.quanodex.entity.customer.LocationEntity;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.CustomerAddStudentFrgVu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import calsadex.app.base.entity.base.BaseListResponse2;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加学生信息
 */
public class CustomerAddStudentFrg extends BaseBannerOnePagePresenterFragment<CustomerAddStudentFrgVu> {


    /**
     * Intent extra key for the customer id that the new student is saved under; onAttach reads it.
     */
    public static final String CUSTOMER_KEY = "CUSTOMER_KEY";
    /**
     * Intent extra key for the names of students the customer already has; ValidData checks it to
     * reject a duplicate name.
     */
    public static final String STUS_NAMES = "STUS_NAMES";
    public static final String TAB_KEY = "TAB_KEY";

    /**
     * Grade picker, built on the first tap of the grade row and reused after that, so its
     * listeners keep writing into grade and the grade label.
     */
    private StudentOptionsDialogFragment getCurrentGradeManagerFragment;
    /**
     * Province picker, built once from mPrinenceDatas. The city and school pickers below are
     * rebuilt each time they are shown.
     */
    private SearchLocalDataDialogFrg<LocationEntity> princeDialogFrg;
    private LoadingDialog dialog;
    /**
     * Code of the chosen sex option, "0" or "1" as set up in showSexDialog, sent by doSaveStudent;
     * it stays null until the user picks one.
     */
    private String stuSex;
    /**
     * Holds the code from the grade picker; the readable label goes to the grade text view
     * instead.
     */
    public String grade;
    private String mCustomerId;
    private String mStuNames;
    private StifityDialogFragment sexDialogFragment;
    private ArrayList<StudentOption> sexDatas;

    private List<LocationEntity> mPrinenceDatas;
    private SearchLocalDataDialogFrg<LocationEntity> cityDilogFrg;
    private SearchLocalDataDialogFrg<LocationEntity> schoolDialogFrg;
    /**
     * Code of the chosen province, used as the key into mCitys.
     */
    public String princeValue;
    /**
     * Code of the chosen city, used as the key into mSchools and to choose the list shown by
     * showSchoolDialog.
     */
    public String cityValue;
    /**
     * Code of the chosen school, sent by doSaveStudent.
     */
    public String schoolValue;

    /**
     * Cities for each province code, filled by getCityDataAndShowDilog, so a province picked a
     * second time shows from memory with no request; a missing key means not loaded yet.
     */
    private HashMap<String, List> mCitys = new HashMap<>();
    /**
     * Schools for each city code, filled by getSchoolDataAndShowDilog and read the same way as
     * mCitys.
     */
    private HashMap<String, List> mSchools = new HashMap<>();

    @Override
    protected Class<CustomerAddStudentFrgVu> getVuClass() {
        return CustomerAddStudentFrgVu.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The ids come from the activity's intent, not from fragment arguments. A missing extra
        // leaves the field null: a null mCustomerId is sent as is, and a null mStuNames skips the
        // duplicate-name check.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mCustomerId = intent.getStringExtra(CUSTOMER_KEY);
            mStuNames = intent.getStringExtra(STUS_NAMES);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.ctbTitleLabel.setText(StringUtil.getNotNullString("添加学生信息"));
        // This one loading dialog is shared by the save request and all three location requests.
        // The click handlers set up in initViewData rely on it already existing.
        dialog = new LoadingDialog(getActivity());
        initViewData();
    }

    /**
     * 初始化数据
     */
    private void initViewData() {
        vu.lay_stu_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showSexDialog();
            }
        });
        vu.lay_stu_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showChooseSchoolDialog();
            }
        });
        vu.lay_stu_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // On the first tap, the select listener stores the option's value in grade and
                // puts its key on screen; the item-select listener closes the picker.
                if (getCurrentGradeManagerFragment == null)
                    getCurrentGradeManagerFragment = StudentOptionsDialogFragment.newInstance("STUDENT_GRADE", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        @Override
                        public void onParamChanged(String k, String v, String e) {
                            grade = v;
                            vu.stu_grade.setText(k);
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            getCurrentGradeManagerFragment.dismiss();
                        }
                    });
                FragmentManager fragmentManager = getChildFragmentManager();
                getCurrentGradeManagerFragment.show(fragmentManager, "STUDENT_GRADE");
                VdsAgent.showDialogFragment(getCurrentGradeManagerFragment, fragmentManager, "STUDENT_GRADE");
            }
        });
        vu.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doSaveStudent();
            }
        });
    }

    /***
     * 保存学生信息
     */
    private void doSaveStudent() {
        if (!ValidData())
            return;
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // Arguments are sent in this order: trimmed phone, customer id, grade code, trimmed name,
        // school code and sex code. ValidData does not check grade, school or sex, so any of them
        // may still be null here.
        ManagerApi.getIns().saveCustomerStudent(vu.stu_phone.getText().toString().trim(), mCustomerId, grade, vu.stu_name.getText().toString().trim(), schoolValue, stuSex)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<BaseListResponse2<LocationEntity>>() {
            @Override
            public void onReLoginCallback() {
                // After re-login the same request is rebuilt from the current field values and
                // subscribed with this same observer, so the dismiss and result handling still
                // apply.
                ManagerApi.getIns().saveCustomerStudent(vu.stu_phone.getText().toString().trim(), mCustomerId, grade, vu.stu_name.getText().toString().trim(), schoolValue, stuSex)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialog.dismiss();
            }

            @Override
            public void onNext(BaseListResponse2<LocationEntity> response) {
                super.onNext(response);
                if (response.isSucc()) {
                    XToast.show(getContext(), "添加学生成功");
                    // RESULT_OK tells the activity that started this screen that a student was
                    // added, and finish() closes the form.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // On failure the server's message is shown and the form stays open for another
                    // try.
                    XToast.show(getContext(), response.getResultMessage());
                }
            }
        });
    }

    /***
     * 校验数据
     * @return true 表示数据有效
     */
    private boolean ValidData() {
        // The checks run in order, and the first to fail shows a toast and returns false. For
        // example, "  李四  " trims to "李四", which is not empty and has length 2, so it passes the
        // first two checks.
        if (StringUtil.isEmpty(vu.stu_name.getText().toString().trim())) {
            XToast.show(getContext(), "学生名字不能为空");
            return false;
        }
        // The length is counted in chars after trimming, so a name of 10 Chinese characters passes
        // and one of 11 fails.
        if (vu.stu_name.getText().toString().trim().length() > 10) {
            XToast.show(getContext(), "学生名字长度不能超过10");
            return false;
        }
        // STUS_NAMES lists the names each followed by a comma ("张三,李四,"), so only a whole name
        // matches: "张三" is rejected, "张" is not.
        if (!StringUtil.isEmpty(mStuNames) && Arrays.asList(mStuNames.split(",")).contains(vu.stu_name.getText().toString().trim())) {
            XToast.show(getContext(), "同个客户下面不能添加相同名称的学生");
            return false;
        }
        // The phone is optional: an empty field passes, and only a non-empty one must satisfy
        // CommonUtil.isMobileNO.
        if (!StringUtil.isEmpty(vu.stu_phone.getText().toString().trim()) && !CommonUtil.isMobileNO(vu.stu_phone.getText().toString().trim())) {
            XToast.show(getContext(), "联系方式格式不对");
            return false;
        }
        return true;
    }

    /**
     * 展示选择学校的弹窗
     */
    private void showChooseSchoolDialog() {
        getPrinenceDataAndShowDialog();
    }

    /**
     * 展示省份
     */
    private void showPrincenceDialog() {
        if (princeDialogFrg == null) {
            // Picking a province stores its code and moves on to the city step, and the province
            // dialog stays open underneath.
            princeDialogFrg = new SearchLocalDataDialogFrg<LocationEntity>(mPrinenceDatas, new IOnParamChangedListener() {
                @Override
                public void onParamChanged(Object param) {
                    LocationEntity locationEntity = (LocationEntity) param;
                    princeValue = locationEntity.getValue();
                    getCityDataAndShowDilog(princeValue);
                }
            });
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        princeDialogFrg.show(fragmentManager, "prince");
        VdsAgent.showDialogFragment(princeDialogFrg, fragmentManager, "prince");
    }

    /**
     * 展示性别
     */
    private void showSexDialog() {
        try {
            if (sexDialogFragment == null) {
                // The two options are built only once. The key is the label shown (男 or 女) and the
                // value is the code sent ("0" or "1").
                if (CollectionUtils.isEmpty(sexDatas)) {
                    sexDatas = new ArrayList<>();
                    StudentOption studentOption1 = new StudentOption();
                    studentOption1.setValue("0");
                    studentOption1.setKey("男");
                    sexDatas.add(studentOption1);

                    StudentOption studentOption2 = new StudentOption();
                    studentOption2.setValue("1");
                    studentOption2.setKey("女");
                    sexDatas.add(studentOption2);
                }
                sexDialogFragment = new StifityDialogFragment<StudentOption>(sexDatas, sexChageListener, "sex");
            }
            sexDialogFragment.setmDatas(sexDatas);
            FragmentManager fragmentManager = getChildFragmentManager();
            sexDialogFragment.show(fragmentManager, "sex");
            VdsAgent.showDialogFragment(sexDialogFragment, fragmentManager, "sex");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for the sex picker: it ignores anything that is not a StudentOption, stores the
     * option's value in stuSex and shows its key.
     */
    private IOnParamChangedListener sexChageListener = new IOnParamChangedListener() {
        @Override
        public void onParamChanged(Object param) {
            try {
                if (param instanceof StudentOption) {
                    stuSex = ((StudentOption) param).getValue();
                    vu.stu_sex.setText(((StudentOption) param).getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /****
     * 获取所有省份和展示
     */
    public void getPrinenceDataAndShowDialog() {
        // A null list means the provinces are not loaded yet. A failed load leaves it null, so the
        // next tap asks again; once loaded, the picker opens with no request.
        if (mPrinenceDatas == null) {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            ManagerApi.getIns().getRegionList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<BaseListResponse2<LocationEntity>>() {
                @Override
                public void onReLoginCallback() {
                    ManagerApi.getIns().getRegionList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isTokenExection())
                        return;
                    dialog.dismiss();
                    e.printStackTrace();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    dialog.dismiss();
                }

                @Override
                public void onNext(BaseListResponse2<LocationEntity> response) {
                    super.onNext(response);
                    if (response.isSucc()) {
                        // The list is cached before the picker is built, because
                        // showPrincenceDialog reads mPrinenceDatas.
                        mPrinenceDatas = response.getDatas();
                        showPrincenceDialog();
                    } else {
                        XToast.show(getContext(), response.getResultMessage());
                    }
                }
            });
        } else {
            showPrincenceDialog();
        }
    }

    /***
     * 获取城市数据
     */
    public void getCityDataAndShowDilog(final String pinceId) {
        // Example: picking the province with code "p1" fetches its cities and stores them under
        // "p1", and picking "p1" again goes straight to showCityDialog.
        if (mCitys.get(pinceId) == null) {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            ManagerApi.getIns().getCitys(pinceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<BaseListResponse2<LocationEntity>>() {

                @Override
                public void onReLoginCallback() {
                    ManagerApi.getIns().getCitys(pinceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isTokenExection())
                        return;
                    dialog.dismiss();
                    e.printStackTrace();
                }

                @Override
                public void onNext(BaseListResponse2<LocationEntity> response) {
                    super.onNext(response);
                    if (response.isSucc()) {
                        // The cities are stored under pinceId, while showCityDialog reads them
                        // under princeValue. The two match because the province listener passes
                        // princeValue in as pinceId.
                        mCitys.put(pinceId, response.getDatas());
                        showCityDialog();
                    } else {
                        XToast.show(getContext(), response.getResultMessage());
                    }
                }
            });
        } else {
            showCityDialog();
        }
    }

    /***
     * 获取学校数据
     */
    public void getSchoolDataAndShowDilog(final String cityId) {
        // Same cache check as for cities, here keyed by the city code.
        if (mSchools.get(cityId) == null) {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            ManagerApi.getIns().getSchoolByCity(cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<BaseListResponse2<LocationEntity>>() {

                @Override
                public void onReLoginCallback() {
                    ManagerApi.getIns().getSchoolByCity(cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isTokenExection())
                        return;
                    dialog.dismiss();
                    e.printStackTrace();
                }

                @Override
                public void onNext(BaseListResponse2<LocationEntity> response) {
                    super.onNext(response);
                    if (response.isSucc()) {
                        // The schools are stored under cityId, which the city listener sets from
                        // cityValue, the key that showSchoolDialog reads.
                        mSchools.put(cityId, response.getDatas());
                        showSchoolDialog();
                    } else {
                        XToast.show(getContext(), response.getResultMessage());
                    }
                }
            });
        } else {
            showSchoolDialog();
        }
    }

    /**
     * 展示学校数据
     */
    private void showSchoolDialog() {
        // Rebuilt on every call so the list matches the current cityValue. Picking a school closes
        // the school, province and city dialogs, which brings the user back to the form. This path
        // is reached only through a province pick and then a city pick, so both of those dialogs
        // exist here.
        schoolDialogFrg = new SearchLocalDataDialogFrg<LocationEntity>(mSchools.get(cityValue), new IOnParamChangedListener() {
            @Override
            public void onParamChanged(Object param) {
                LocationEntity locationEntity = (LocationEntity) param;
                schoolValue = locationEntity.getValue();
                vu.stu_school.setText(locationEntity.getName());
                schoolDialogFrg.dismiss();
                princeDialogFrg.dismiss();
                cityDilogFrg.dismiss();
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        schoolDialogFrg.show(fragmentManager, "schoolDilogFrg");
        VdsAgent.showDialogFragment(schoolDialogFrg, fragmentManager, "schoolDilogFrg");
    }

    /**
     * 展示城市数据
     */
    private void showCityDialog() {
        // Rebuilt on every call so the list matches the current princeValue. Picking a city stores
        // its code and opens the school step, and this dialog stays open beneath it.
        cityDilogFrg = new SearchLocalDataDialogFrg<LocationEntity>(mCitys.get(princeValue), new IOnParamChangedListener() {
            @Override
            public void onParamChanged(Object param) {
                LocationEntity locationEntity = (LocationEntity) param;
                cityValue = locationEntity.getValue();
                getSchoolDataAndShowDilog(cityValue);

            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        cityDilogFrg.show(fragmentManager, "cityDilogFrg");
        VdsAgent.showDialogFragment(cityDilogFrg, fragmentManager, "cityDilogFrg");
    }

}
