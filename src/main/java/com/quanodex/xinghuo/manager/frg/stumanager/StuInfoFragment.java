/*
 * Loads one student's profile from the server, shows it, and lets the user tap a listed phone
 * number to open a dialog for it. onCreate reads the student id from the host activity's intent.
 * onActivityCreated shows the loading state and issues the request. The result reaches
 * mStudentInfoObserver on the main thread, which passes it to the view and then to setListener.
 * Errors appear as snackbars with a retry listener, a re-login callback reissues the same request,
 * and destroying the fragment destroys the observer, which in turn destroys the loader.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanodex.entity.StudentInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.stumanager.StuInfoVu;
import com.quanodex.xinghuo.manager.widget.CallDialog;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;

import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import org.apache.commons.lang.StringUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StuInfoFragment extends BaseBannerOnePagePresenterFragment<StuInfoVu> {

    public static final String EXTRA_KEY_STUDENT_ID = "extra_key_student_id";

    private OneToOneMobileDialog mobileDialog;//联系人电话
    private CallDialog callDialog;

    private String studentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(EXTRA_KEY_STUDENT_ID)) {
            studentId = intent.getStringExtra(EXTRA_KEY_STUDENT_ID);
        }
        // The telephone permission check runs at creation, before any number has been bound to a
        // click handler.
        CommonUtil.checkTelPermission(getActivity());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts before initContentView. Results are observed on the main thread, so
        // onNext cannot run until this method returns, and the content view is always set up
        // first.
        vu.iProgressListener.showLoading();//vu 显示loading
        loadStudentInfo.loadData();
        vu.getBannerOnePageImpl().setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vu.getBannerOnePageImpl().setTitleLable(R.string.personal_info);

        vu.initContentView();//初始化内容布局
    }

    /**
     * One observer serves the first load and every reload; each new request subscribes it again.
     */
    private ObserverImpl<StudentInfoEntity> mStudentInfoObserver = new ObserverImpl<StudentInfoEntity>() {
        @Override
        public void onCompleted() {
            super.onCompleted();
            if (vu != null && vu.iProgressListener != null) {
                // Content replaces the loading state only on normal completion; in RxJava onError
                // ends the stream without onCompleted.
                vu.iProgressListener.showContent();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A token failure is left to the base observer and onReLoginCallback, so no snackbar
            // is shown.
            if (isTokenExection()) {
                return;
            }
            if (isServerError()) {
                // A server-reported failure shows the server's own message. Other HttpExceptions
                // get a generic error snackbar, and throwables of any other type show nothing
                // here.
                ErrorUtils.SnackbarShowTips(getServerErrorResponse().getResultMessage(), vu.getView(), mErrorRetryListener);
                return;
            }
            if (e instanceof HttpException) {
                ErrorUtils.SnackbarShowError((HttpException) e, getView(), mErrorRetryListener, this);
            }
        }

        @Override
        public void onNext(StudentInfoEntity studentEntity) {
            super.onNext(studentEntity);
            // Drops the result once the activity or this fragment is gone, so no view is touched
            // after destruction.
            if (LifeUtils.isDead(getActivity(), StuInfoFragment.this)) {
                return;
            }
            if (vu == null) {
                return;
            }
            vu.setEntity(studentEntity);

            setListener(studentEntity);//设置监听
        }

        @Override
        public void onReLoginCallback() {
            loadStudentInfo.loadData();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            loadStudentInfo.onDestroy();
        }
    };


    private ILoadData.SimpleLoadData loadStudentInfo = new ILoadData.SimpleLoadData() {
        @Override
        public void loadData() {
            // studentId stays null if the intent lacked the extra; the call runs on the io
            // scheduler and delivers on the main thread.
            ManagerApi.getIns().getStudentById(studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mStudentInfoObserver);
        }
    };

    /**
     * 拨打点击事件
     */
    private void setListener(final StudentInfoEntity studentInfoEntity) {
        //联系人电话
        if (StringUtils.isNotBlank(studentInfoEntity.getContact())) {
            // A number gets a click handler only if it is not blank, so a blank number's view
            // stays inert. All four handlers share one dialog: the first tap creates it and later
            // taps reuse it with their own number.
            vu.stuPhoneNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mobileDialog == null) {
                        mobileDialog = new OneToOneMobileDialog(getActivity());
                    }
                    mobileDialog.showDialog(studentInfoEntity.getContact());
                }
            });
        }
        //父电话
        if (StringUtils.isNotBlank(studentInfoEntity.getFatherPhone())) {
            vu.fatherNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mobileDialog == null) {
                        mobileDialog = new OneToOneMobileDialog(getActivity());
                    }
                    mobileDialog.showDialog(studentInfoEntity.getFatherPhone());
                }
            });
        }
        //母电话
        if (StringUtils.isNotBlank(studentInfoEntity.getNotherPhone())) {
            vu.MotherNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mobileDialog == null) {
                        mobileDialog = new OneToOneMobileDialog(getActivity());
                    }
                    mobileDialog.showDialog(studentInfoEntity.getNotherPhone());
                }
            });
        }
        // 其他联系人电话
        if (StringUtils.isNotBlank(studentInfoEntity.getLatestCustomerContact())) {
            vu.parentTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mobileDialog == null) {
                        mobileDialog = new OneToOneMobileDialog(getActivity());
                    }
                    mobileDialog.showDialog(studentInfoEntity.getLatestCustomerContact());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown chains: the observer's onDestroy also calls the loader's onDestroy.
        mStudentInfoObserver.onDestroy();
    }

    @Override
    protected Class<StuInfoVu> getVuClass() {
        return StuInfoVu.class;
    }
}
