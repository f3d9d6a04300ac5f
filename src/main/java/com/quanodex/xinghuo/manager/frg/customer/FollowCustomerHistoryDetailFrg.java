/*
 * Shows a customer follow-up record in one of two modes: an editable form that saves a new record,
 * or a read-only view of an existing one. The mode comes from the edit flag that onAttach reads
 * from the hosting activity's intent. onActivityCreated sets up the back button and title, then
 * initView builds the form, and UserService's getIsTestCompany flag decides which rows appear and
 * which save call runs. Picker dialogs store the chosen values in fields, and the save handler
 * reads those fields and the views back, validates them, posts the record and finishes the
 * activity.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.BossCustomerDetail;
import com.quanodex.entity.CustomerHistoryEntity;
import com.quanodex.entity.CustomerStudent;
import com.quanodex.entity.Options;
import com.quanodex.entity.StudentOption;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import com.quanodex.xinghuo.manager.vu.customer.FollowCustomerHistoryDetailFrgVu;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerHMDelegate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加跟进记录
 */
public class FollowCustomerHistoryDetailFrg extends BaseBannerOnePagePresenterFragment<FollowCustomerHistoryDetailFrgVu> {
    /**
     * Names of the extras read in onAttach from the activity's intent, not from fragment
     * arguments, so callers must put them on the activity's launch intent using these constants.
     */
    public static final String TITLE_KEY = "FILTER_KEY";
    public static final String HISTORY_KEY = "HISTORY_KEY";
    public static final String EDIT_KEY = "EDIT_KEY";
    public static final String CUSTOMER_KEY = "CUSTOMER_KEY";

    public static final String CUSTOMER_ENTITY_KEY = "CUSTOMER_ENTITY_KEY";

    public static final String CUSTOMER_ID_CRM = "CUSTOMER_ID_CRM";
    /**
     * Values stored in dateType so that notityDataUpdate knows which text view should get the
     * result of the shared day picker.
     */
    public int NEXT_DATE = 1;
    public int APPOINT_DATE = 2;
    public static final String STUDENT_ID = "STUDENT_ID";
    public static final String STUDENT_NAME = "STUDENT_NAME";



    private String mTitle;
    private String mCustomerId;//客户id(原来的Id)

    private String mCustomerIdCrm;//客户id (crm对象服务返回的数据字段Id)

    private String mStudentId;//学生id

    private String mStudentName;//学生名字
    /**
     * Record shown in read-only mode; it is set only when the intent carries HISTORY_KEY.
     */
    private CustomerHistoryEntity mData;
    //查看的学生再确定跟进后回显
    private String student;
    //查看的满意度再确定跟进后回显
    private String satisficing;
    //下次跟进时间
    private String nextFollowTime;
    //到访时间
    private String appointDate;
    //到访时间 时分
    private String appointTime;
    //客户意向产品
    private String customerSignTv;
    /**
     * Option value of the chosen customer sign, sent in the save call, while customerSignTv holds
     * the displayed text, which is what validData checks.
     */
    private String customerSign;
    //跟进记录
    private String reMark;

    private PopWheelDatePickerDelegate followTimeDayPopWheelDatePickerDelegate;
    private PopWheelDatePickerHMDelegate followTimeHMPopWheelDatePickerHMDelegate;

    private int dateType;


    /**
     * Source for getAllStudent; it stays null when CUSTOMER_ENTITY_KEY is absent, which leaves the
     * student list empty.
     */
    private BossCustomerDetail mBossCustomerDetail;

    /**
     * Option lists for the three picker dialogs: satisfaction and customer sign are fetched from
     * the server once and then reused, while students are built locally.
     */
    private List<StudentOption> studentDatas;
    private List<StudentOption> statifyDatas;
    private List<StudentOption> customerSignDatas;
    private LoadingDialog dialog;

    /**
     * Fetches the CUSTOMER_SATISFICING options on first use, then opens the picker. Later calls
     * skip the request because the list is cached. A failed request only closes the loading dialog
     * and leaves the list empty, so the next tap fetches again.
     */
    public void getStatifyDataAndShow() {
        if (CollectionUtils.isEmpty(statifyDatas)) {
            dialog.show();
            ManagerApi.getIns().getSelectOption("CUSTOMER_SATISFICING").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Options>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

                @Override
                public void onNext(Options options) {
                    // Caching here makes later taps open the dialog without a request; an empty
                    // result leaves the next tap fetching again.
                    statifyDatas = options.getData();
                    dialog.dismiss();
                    showStatifyDialog();
                }
            });
        } else {
            showStatifyDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads all extras from the activity intent; canEdit falls back to false, so a missing
        // EDIT_KEY gives the read-only view.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(TITLE_KEY);
            if (intent.hasExtra(HISTORY_KEY)) {
                mData = (CustomerHistoryEntity) intent.getSerializableExtra(HISTORY_KEY);
            }
            if (intent.hasExtra(CUSTOMER_ENTITY_KEY)) {
                mBossCustomerDetail = (BossCustomerDetail) intent.getSerializableExtra(CUSTOMER_ENTITY_KEY);
            }
            canEdit = intent.getBooleanExtra(EDIT_KEY, false);
            mCustomerId = intent.getStringExtra(CUSTOMER_KEY);
            mCustomerIdCrm = intent.getStringExtra(CUSTOMER_ID_CRM);
            mStudentId = intent.getStringExtra(STUDENT_ID);
            mStudentName = intent.getStringExtra(STUDENT_NAME);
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
        vu.ctbTitleLabel.setText(StringUtil.getNotNullString(mTitle));
        // initView touches vu fields throughout, so it runs only after the superclass call has set
        // up the view layer.
        initView();

    }

    private void initView() {
        // 初始化view显示隐藏字段

        dialog = new LoadingDialog(getContext());

        // The next follow-up, appointment and customer sign rows appear only when getIsTestCompany
        // is true, matching the extra fields that the CRM save call sends.
        vu.nextFollowLayout.setVisibility(UserService.getIns().getIsTestCompany()?View.VISIBLE:View.GONE);
        vu.appointLayout.setVisibility(UserService.getIns().getIsTestCompany()?View.VISIBLE:View.GONE);
        vu.appointVisitLayout.setVisibility(UserService.getIns().getIsTestCompany()?View.VISIBLE:View.GONE);
        vu.customerSign.setVisibility(UserService.getIns().getIsTestCompany()?View.VISIBLE:View.GONE);


        if (canEdit) {//编辑跟进记录

            // When getIsTestCompany is false the user picks one of the customer's students.
            // Otherwise the name passed in STUDENT_NAME is shown fixed, and mStudentId is sent
            // instead of a picked student.
            if (!UserService.getIns().getIsTestCompany()) {
                getAllStudent();
                // Example: with exactly one student, its name is shown and student is set to its
                // id, so validData passes. With zero or two students, student stays unset until
                // one is picked.
                if (studentDatas != null && studentDatas.size() == 1) {
                    vu.student_name.setText(studentDatas.get(0).getKey());
                    student = studentDatas.get(0).getValue();
                } else {
                    vu.student_name.setHint("请选择学生");
                }
                vu.student_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showStudentDialog();
                    }
                });
                vu.student_arrow_right.setVisibility(View.VISIBLE);
            }else{
                vu.student_name.setText(mStudentName);
                vu.student_arrow_right.setVisibility(View.INVISIBLE);
            }
            vu.intent_value.setHint("请选择意向度");
            vu.intent_arrow_right.setVisibility(View.VISIBLE);

            vu.nextFollowRight.setVisibility(View.VISIBLE);
            vu.appointDateRight.setVisibility(View.VISIBLE);
            vu.appointVisitRight.setVisibility(View.VISIBLE);
            vu.customerSignRight.setVisibility(View.VISIBLE);


            vu.attach_content.setHint("跟进记录");
            vu.save.setVisibility(View.VISIBLE);

            vu.attach_content.setFocusableInTouchMode(true);
            // Caps the note at 1000 characters; the counter shows the current length, e.g.
            // 37/1000, after each edit.
            vu.attach_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
            vu.attach_content.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    vu.tips.setHint(s.length() + "/1000");
                }
            });
            //跟进意向度
            vu.intent_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getStatifyDataAndShow();
                }
            });
            //nextFollowTimeLayout 下次跟进时间
            vu.nextFollowTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both date rows share one day picker, so dateType must be set before pop to
                    // route the chosen date to this row's view.
                    dateType = NEXT_DATE;
                    PopWheelDatePickerDelegate delegate = getFollowTimeDayPopWheelDatePickerDelegate();
                    delegate.setSaveFollowupRecord(true);
                    delegate.pop();            }
            });
            //appointVisitDateLayout 到访日期
            vu.appointVisitDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateType = APPOINT_DATE;
                    PopWheelDatePickerDelegate delegate = getFollowTimeDayPopWheelDatePickerDelegate();
                    delegate.setSaveFollowupRecord(true);
                    delegate.pop();
                }
            });
            vu.appointVisitTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hour-minute picker writes straight into appointVisitTimeTextView, and
                    // the save handler later joins that time with the appointment date.
                    getFollowTimeHMPopWheelDatePickerHMDelegate().pop();
                }
            });
            vu.customerSignLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCustomerSignDataAndShow();
                }
            });
        } else {//回显跟进记录
            // Read-only mode dereferences mData, so callers opening without EDIT_KEY set to true
            // must pass HISTORY_KEY.
            vu.student_name.setText(mData.getFollowStuName());
            vu.intent_value.setText(mData.getSatisficingName());
            vu.customerSignTv.setText(mData.getCustomerSignName());
            vu.nextFollowTimeTextView.setText(mData.getNextFollowTime());
            vu.appointVisitDateTextView.setText(mData.getMeetingTime());
            vu.appointVisitLayout.setVisibility(View.GONE);
            vu.intent_arrow_right.setVisibility(View.INVISIBLE);
            vu.student_arrow_right.setVisibility(View.INVISIBLE);
            vu.nextFollowRight.setVisibility(View.INVISIBLE);
            vu.appointDateRight.setVisibility(View.INVISIBLE);
            vu.appointVisitRight.setVisibility(View.INVISIBLE);
            vu.customerSignRight.setVisibility(View.INVISIBLE);

            vu.attach_content.setText(mData.getRemark());
            // With focus and its background removed, the note reads as plain text instead of an
            // input box.
            vu.attach_content.setFocusableInTouchMode(false);
            vu.attach_content.setBackgroundResource(0);
            vu.save.setVisibility(View.GONE);
        }

        vu.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // These values are read from the views at tap time, while satisficing, student and
                // customerSign were set earlier by the picker listeners.
                reMark = vu.attach_content.getText().toString().trim();
                nextFollowTime = vu.nextFollowTimeTextView.getText().toString().trim();
                appointDate = vu.appointVisitDateTextView.getText().toString().trim();
                appointTime = vu.appointVisitTimeTextView.getText().toString().trim();

                customerSignTv = vu.customerSignTv.getText().toString().trim();

                // The appointment is sent only when both parts are set, e.g. a day picked as
                // yyyy-MM-dd plus time 09:30 becomes "yyyy-MM-dd 09:30:00"; if either part is
                // missing, an empty string is sent.
                final String appointDateName = TextUtils.isEmpty(appointDate) || TextUtils.isEmpty(appointTime)?"":appointDate + " "+appointTime+":00";

                // validData shows a toast for the first missing field and stops here, before the
                // loading dialog appears.
                if(!validData()){

                    return;
                }
                dialog.show();
                // getIsTestCompany picks the call: the CRM one, keyed by mCustomerIdCrm and
                // carrying appointment, next follow-up and sign, or the plain one, keyed by
                // mCustomerId with the picked student.
                Observable<EduCommResponse> observable = UserService.getIns().getIsTestCompany() ?
                        ManagerApi.getIns().saveCustomerFollowupRecord(mCustomerIdCrm, reMark, satisficing, "FOLLOW_UP", appointDateName, mStudentId, nextFollowTime, customerSign) :
                        ManagerApi.getIns().saveFollowupRecord(mCustomerId, reMark, satisficing, "FOLLOW_UP", student);
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<EduCommResponse>() {

                    // The same request is rebuilt from the current fields and subscribed with this
                    // observer, so its own onNext and onCompleted handle the retried result.
                    @Override
                    public void onReLoginCallback() {
                        (UserService.getIns().getIsTestCompany() ?
                                ManagerApi.getIns().saveCustomerFollowupRecord(mCustomerIdCrm, reMark, satisficing, "FOLLOW_UP", appointDateName, mStudentId, nextFollowTime, customerSign) :
                                ManagerApi.getIns().saveFollowupRecord(mCustomerId, reMark, satisficing, "FOLLOW_UP", student))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
                    }

                    @Override
                    public void onNext(EduCommResponse eduCommResponse) {
                        super.onNext(eduCommResponse);
                        if (eduCommResponse.isSuccess()) {
                            XToast.show(getContext(), "保存记录成功");
                            // On success the activity closes; a failed result keeps the form open
                            // and shows the server's message.
                            getActivity().finish();
                        } else {
                            XToast.show(getContext(), eduCommResponse.getResultMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // For a token error it returns before dismissing, so the loading dialog
                        // stays up; closing it then depends on a later callback of this observer,
                        // such as from the resubscribe in onReLoginCallback.
                        if (isTokenExection()) {
                            return;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Uses the same lazy fetch-and-cache approach as getStatifyDataAndShow, here for the
     * CustomerSignType options that feed the customer sign picker.
     */
    private void getCustomerSignDataAndShow() {
        if (CollectionUtils.isEmpty(customerSignDatas)) {
            dialog.show();
            ManagerApi.getIns().getSelectOption("CustomerSignType").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Options>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

                @Override
                public void onNext(Options options) {
                    customerSignDatas = options.getData();
                    dialog.dismiss();
                    showCustomerSignDialog();
                }
            });
        } else {
            showCustomerSignDialog();
        }
    }

    /**
     * Checks the fields in order and shows a toast only for the first failure. Satisfaction and
     * the note are always required. A student is required only when getIsTestCompany is false; the
     * customer sign text and next follow-up time only when it is true.
     */
    private boolean validData( ){
        if(StringUtil.isEmpty(student)&&!UserService.getIns().getIsTestCompany()){
            XToast.show(getContext(), "跟进学生不能为空");
            return false;
        }
        if(StringUtil.isEmpty(satisficing)){
            XToast.show(getContext(), "意向度不能为空");
            return false;
        }
        if(StringUtil.isEmpty(reMark)){
            XToast.show(getContext(), "跟进记录不能为空");
            return false;
        }
        if(StringUtil.isEmpty(customerSignTv) && UserService.getIns().getIsTestCompany()){
            XToast.show(getContext(), "客户意向产品不能为空");
            return false;
        }
        if(StringUtil.isEmpty(nextFollowTime) && UserService.getIns().getIsTestCompany()){
            XToast.show(getContext(), "下次跟进时间不能为空");
            return false;
        }
        return true;
    }

    /**
     * Created once and shared by both date rows. It offers years 1950 to 2066, formats each picked
     * Date as yyyy-MM-dd, and hands it to notityDataUpdate to route by dateType.
     */
    public PopWheelDatePickerDelegate getFollowTimeDayPopWheelDatePickerDelegate() {
        if (followTimeDayPopWheelDatePickerDelegate == null) {
            followTimeDayPopWheelDatePickerDelegate = new PopWheelDatePickerDelegate(this, 1950, 2066, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                    String format = "yyyy-MM-dd";
                    //转换为字符串
                    String dataName = DateUtil.convertDateToString(format, param);
                    notityDataUpdate(dataName);
                }
            });
        }
        return followTimeDayPopWheelDatePickerDelegate;
    }

    /**
     * Created once; each pick goes straight into the appointment time view, without any dateType
     * routing.
     */
    public PopWheelDatePickerHMDelegate getFollowTimeHMPopWheelDatePickerHMDelegate() {
        if (followTimeHMPopWheelDatePickerHMDelegate == null) {
            followTimeHMPopWheelDatePickerHMDelegate = new PopWheelDatePickerHMDelegate(this, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String date) {
                    vu.appointVisitTimeTextView.setText(date);
                }
            });
        }
        return followTimeHMPopWheelDatePickerHMDelegate;
    }

    /**
     * Any dateType other than the two constants, such as the initial 0, drops the value.
     */
    private void notityDataUpdate(String dataName) {

        if (dateType == NEXT_DATE) {//下次跟进
            vu.nextFollowTimeTextView.setText(dataName);
        } else if (dateType == APPOINT_DATE) {//到访时间
            vu.appointVisitDateTextView.setText(dataName);
        }
    }


    /**
     * The dialog is built once with the list as it is at that moment. setmDatas passes the current
     * list each time, because the field can be replaced with a new list. Any exception from
     * building or showing the dialog is printed and ignored.
     */
    private void showStudentDialog() {
        try {
            if (mStudentDialogFragment == null) {//对话框fragment初始化

                if (CollectionUtils.isEmpty(studentDatas)) {
                    studentDatas = new ArrayList<>();
                }
                mStudentDialogFragment = new StifityDialogFragment<>(studentDatas, studentChageListener, "student");
            }
            mStudentDialogFragment.setmDatas(studentDatas);
            mStudentDialogFragment.show(getChildFragmentManager(), "student");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected Class<FollowCustomerHistoryDetailFrgVu> getVuClass() {
        return FollowCustomerHistoryDetailFrgVu.class;
    }

    /**
     * Set from EDIT_KEY in onAttach; initView checks it to choose between the editable form and
     * the read-only view.
     */
    private Boolean canEdit = false;//点击进入的列表是否可编辑

    /**
     * Rebuilds the list from the customer's students: each option's key is the name shown in the
     * picker, and its value is the id that gets saved. A null mBossCustomerDetail gives an empty
     * list.
     */
    public void getAllStudent() {
        studentDatas = new ArrayList<>();
        if (mBossCustomerDetail != null) {
            for (CustomerStudent student : mBossCustomerDetail.getData().getStudents()) {
                StudentOption option = new StudentOption();
                option.setKey(student.getStudentName());
                option.setValue(student.getStudentId());
                studentDatas.add(option);
            }
        }

    }


    //dialogFragment 回调, 意向度,type,
    protected StifityDialogFragment<StudentOption> mStifityDialogFragment;

    //dialogFragment 回调, 跟进学生,type,
    protected StifityDialogFragment<StudentOption> mStudentDialogFragment;
    /**
     * Each picker dialog is kept in a field so it is built once and reused on later taps.
     */
    private StifityDialogFragment<StudentOption> mCustomerSignDialogFragment;

    /**
     * Each picker callback stores the option's value for the save call and shows its key in the
     * matching view. Anything that is not a StudentOption is ignored.
     */
    private IOnParamChangedListener statifyChageListener = new IOnParamChangedListener() {
        @Override
        public void onParamChanged(Object param) {
            try {
                if (param instanceof StudentOption) {
                    satisficing = ((StudentOption) param).getValue();
                    vu.intent_value.setText(((StudentOption) param).getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private IOnParamChangedListener studentChageListener = new IOnParamChangedListener() {
        @Override
        public void onParamChanged(Object param) {
            try {
                if (param instanceof StudentOption) {
                    student = ((StudentOption) param).getValue();
                    vu.student_name.setText(((StudentOption) param).getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private IOnParamChangedListener customerChageListener = new IOnParamChangedListener() {
        @Override
        public void onParamChanged(Object param) {
            try {
                if (param instanceof StudentOption) {
                    customerSign = ((StudentOption) param).getValue();
                    vu.customerSignTv.setText(((StudentOption) param).getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Uses the same build-once-then-refresh approach as showStudentDialog, with the tag mstatify;
     * it runs only after the options fetch, or directly once the list is cached.
     */
    public void showStatifyDialog() {
        try {
            if (mStifityDialogFragment == null) {//对话框fragment初始化
                if (CollectionUtils.isEmpty(statifyDatas)) {
                    statifyDatas = new ArrayList<>();
                }
                mStifityDialogFragment = new StifityDialogFragment<>(statifyDatas, statifyChageListener, "mstatify");
            }
            mStifityDialogFragment.setmDatas(statifyDatas);
            mStifityDialogFragment.show(getChildFragmentManager(), "mstatify");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same build-once-then-refresh approach for the customer sign options, with the tag
     * customerSign; picks reach customerChageListener.
     */
    public void showCustomerSignDialog() {
        try {
            if (mCustomerSignDialogFragment == null) {//对话框fragment初始化
                if (CollectionUtils.isEmpty(customerSignDatas)) {
                    customerSignDatas = new ArrayList<>();
                }
                mCustomerSignDialogFragment = new StifityDialogFragment<>(customerSignDatas, customerChageListener, "customerSign");
            }
            mCustomerSignDialogFragment.setmDatas(customerSignDatas);
            mCustomerSignDialogFragment.show(getChildFragmentManager(), "customerSign");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
