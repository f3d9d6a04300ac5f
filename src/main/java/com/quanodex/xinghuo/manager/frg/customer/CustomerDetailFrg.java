/*
 * Shows one customer's details as a list of typed rows and offers actions that depend on which tab
 * opened the screen. onAttach reads the ids, title and tab name from the host activity's intent,
 * and onActivityCreated uses them to build the action buttons and an IRecyclerViewDelegate whose
 * callServer always goes through getMyListDatas. getMyListDatas picks one of two backend calls by
 * UserService's test-company flag, stores the response in mBossCustomerDetail for the
 * add-follow-up button, and flattens it into rows. Deleting a student, or getting an activity
 * result with ADD_STU_REQUEST, reloads the list through that delegate.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.BossCustomerDetail;
import com.quanodex.entity.CustomerStudent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CustomerDetailAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.CustomerDetailFrgVu;
import com.quanodex.xinghuo.manager.widget.OaConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.utils.http.TextUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 客户详情
 */
public class CustomerDetailFrg extends BaseBannerOnePagePresenterFragment<CustomerDetailFrgVu> {
    /**
     * The title extra is stored under the string "FILTER_KEY", so senders must use this constant
     * rather than its name spelled out.
     */
    public static final String TITLE_KEY = "FILTER_KEY";
    public static final String TAB_KEY = "TAB_KEY";
    public static final String CUSTOMER_KEY = "CUSTOMER_KEY";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String STUDENT_ID = "STUDENT_ID";
    public static final String STUDENT_NAME = "STUDENT_NAME";
    public static final String DEVERTARGET_ID = "DEVERTARGET_ID";
    /**
     * Also compared with the "chooseUser" int in returned result data: a match makes
     * activityDelegate close this screen.
     */
    public static final int CHOOSE_USER_REQUEST = 10001;
    /**
     * activityDelegate reloads the list whenever a result arrives with this request code, whatever
     * the result code.
     */
    public static final int ADD_STU_REQUEST = 10002;
    private String mTitle;
    private String mTabName;
    private String mCustomerId;
    /**
     * Used only when the test-company flag is set; otherwise requests use mCustomerId.
     */
    private String mCustomerIdCrm;
    private String mDelivertargetId;
    private String mStudentId;
    private String mStudentName;
    /**
     * Set inside getMyListDatas once a load returns usable data; it stays null until then, which
     * addHistoryListenr checks before opening the follow-up editor.
     */
    private BossCustomerDetail mBossCustomerDetail;
    private IRecyclerViewDelegate recyclerViewDelegate;

    TextView funBtn;
    TextView funBtnLeft;
    TextView funBtnRight;
    /**
     * Created on the first delete request and reused for later ones.
     */
    private OaConfirmDialog getComfirmDilaog;
    private LoadingDialog dialog;
    /**
     * Written by the adapter's delete callback just before the confirm dialog opens. doDeleteStu
     * and its re-login retry both read it at call time, so they delete whichever student was
     * tapped last.
     */
    private String deleteStuId;

    @Override
    protected Class<CustomerDetailFrgVu> getVuClass() {
        return CustomerDetailFrgVu.class;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The values come from the host activity's intent, not from fragment arguments, so every
        // caller must put them on the intent that starts the EmptyActivity.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(TITLE_KEY);
            mTabName = intent.getStringExtra(TAB_KEY);
            mCustomerId = intent.getStringExtra(CUSTOMER_KEY);
            mCustomerIdCrm = intent.getStringExtra(CUSTOMER_ID);
            mDelivertargetId = intent.getStringExtra(DEVERTARGET_ID);
            mStudentId = intent.getStringExtra(STUDENT_ID);
            mStudentName = intent.getStringExtra(STUDENT_NAME);
        }
        // The delegate is registered only when the host is an EmptyActivity; under any other host,
        // results never reach activityDelegate and neither reloading nor closing happens.
        if (activity instanceof EmptyActivity) {
            EmptyActivity emptyActivity = (EmptyActivity) activity;
            emptyActivity.setActivityResultDelegate(activityDelegate);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here so that it exists before any button from initFunArea can be tapped;
        // toGetListenr shows it without a null check.
        dialog = new LoadingDialog(getActivity());
        vu.ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });

        // Depends on mTabName, which onAttach has already read from the intent.
        initFunArea();

        vu.ctbTitleLabel.setText(mTitle);
        ((CustomerDetailAdapter) vu.getAdapter()).setTabName(mTabName);
        recyclerViewDelegate = new IRecyclerViewDelegate<CustomerStudent>(vu.getAllData(),
                vu.getProgressListener(),
                vu.getSwipeRefreshLayout(), vu.getAdapter(),
                vu.getmRecyclerView(), getActivity(), this, vu.getAdapter(), 10000) {
            @Override
            public Observable<List<CustomerStudent>> callServer(int pageNo, int pageSize) {
                return getMyListDatas();
            }


            @Override
            public boolean canShowAllLoadTip() {
                return false;
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };

        // Starts the first load; only after this can mBossCustomerDetail become non-null.
        recyclerViewDelegate.onActivityCreate();

        ((CustomerDetailAdapter) vu.getAdapter()).setOnDeleteItemStuListener(new OnItemClickListener<CustomerStudent>() {
            @Override
            public void OnItemClicked(CustomerStudent dataDict, int position) {
                // The id is kept in a field because the actual delete runs later, from the
                // dialog's confirm callback.
                deleteStuId = dataDict.getStudentId();
                showDeleteDialog();
            }
        });

        CommonUtil.checkTelPermission(getActivity());
    }

    private void initFunArea() {
        // Only four tab names get buttons. Any other tab leaves funContainer untouched, and
        // funBtn, funBtnLeft and funBtnRight stay null.
        if (mTabName.equals("待分配客户") || mTabName.equals("待获取客户")) {
            View oneBtnView = LayoutInflater.from(getActivity()).inflate(R.layout.boss_customer_one_btn_lay, null);
            // Clearing first keeps a repeated call from stacking a second button row in the
            // container.
            vu.funContainer.removeAllViews();
            funBtn = (TextView) oneBtnView.findViewById(R.id.fun_btn);
            vu.funContainer.addView(oneBtnView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // One inflated button serves both single-button tabs; only its text and click listener
            // differ.
            if (mTabName.equals("待分配客户")) {
                funBtn.setText("选择咨询师");
                funBtn.setOnClickListener(toChooseTeacherListenr);
            } else if (mTabName.equals("待获取客户")) {
                funBtn.setText("立即获取");
                funBtn.setOnClickListener(toGetListenr);
            }
        } else if (mTabName.equals("跟进客户") || mTabName.equals("签单客户")) {
            // The two-button layout supplies its own button texts; left opens the follow-up
            // history and right adds a follow-up record.
            View twoBtnView = LayoutInflater.from(getActivity()).inflate(R.layout.boss_customer_two_btn_lay, null);
            vu.funContainer.removeAllViews();
            funBtnLeft = (TextView) twoBtnView.findViewById(R.id.fun_btn_left);
            funBtnLeft.setOnClickListener(viewHistoryListenr);
            funBtnRight = (TextView) twoBtnView.findViewById(R.id.fun_btn_right);
            funBtnRight.setOnClickListener(addHistoryListenr);
            vu.funContainer.addView(twoBtnView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private Observable<List<CustomerStudent>> getMyListDatas() {
        // The same flag picks the endpoint here, in toGetListenr and in addHistoryListenr, so all
        // three use the same id set.
        if (UserService.getIns().getIsTestCompany()) {
            return ManagerApi.getIns().getCustomerDetailByIdCrm(mCustomerIdCrm, mDelivertargetId, mStudentId).flatMap(new Func1<BossCustomerDetail, Observable<List<CustomerStudent>>>() {
                @Override
                public Observable<List<CustomerStudent>> call(final BossCustomerDetail bossCustomerDetail) {
                    // An empty observable emits no list, so a response without data or without a
                    // student name shows no rows and mBossCustomerDetail is left unchanged.
                    if(bossCustomerDetail == null || bossCustomerDetail.getData() == null || TextUtils.isEmpty(bossCustomerDetail.getData().getStudentName()) ) {
                        return Observable.empty();
                    }else {
                        mBossCustomerDetail = bossCustomerDetail;
                        // The list is built only when the delegate subscribes. Any exception while
                        // reading the detail is caught and passed to subscriber.onError instead of
                        // escaping.
                        return Observable.create(new Observable.OnSubscribe<List<CustomerStudent>>() {
                            @Override
                            public void call(Subscriber<? super List<CustomerStudent>> subscriber) {
                                List<CustomerStudent> customerStudents = new ArrayList<CustomerStudent>();
                                try {
                                    // 添加客户
                                    CustomerStudent customerTemp = new CustomerStudent();
                                    customerTemp.setCustomerName(mBossCustomerDetail.getData().getCustomerName());
                                    customerTemp.setCustomerContact(mBossCustomerDetail.getData().getCustomerContact());
                                    customerTemp.setResEntrance(mBossCustomerDetail.getData().getResEntrance());
                                    customerTemp.setCusOrgName(mBossCustomerDetail.getData().getCusOrgName());
                                    customerTemp.setCusTypeName(mBossCustomerDetail.getData().getCusTypeName());
                                    // Row types used by both branches: 1 is the customer block, 2
                                    // a student, 3 the remark, and 4 (second branch only) the
                                    // add-student entry.
                                    customerTemp.setmLayItemType(1);
                                    // 学生信息
                                    CustomerStudent studentTemp = new CustomerStudent();
                                    studentTemp.setStudentName(mBossCustomerDetail.getData().getStudentName());
                                    studentTemp.setStudentSex(mBossCustomerDetail.getData().getStudentSex());
                                    studentTemp.setStudentContact(mBossCustomerDetail.getData().getStudentContact());
                                    studentTemp.setSchoolName(mBossCustomerDetail.getData().getSchoolName());
                                    studentTemp.setGradeName(mBossCustomerDetail.getData().getGradeName());
                                    studentTemp.setmLayItemType(2);
                                    // Replaces the intent's student name with the server's, and
                                    // addHistoryListenr passes that on as STUDENT_NAME.
                                    mStudentName = mBossCustomerDetail.getData().getStudentName();
                                    // 备注信息
                                    CustomerStudent remarkTemp = new CustomerStudent();
                                    remarkTemp.setName(mBossCustomerDetail.getData().getRemark());
                                    remarkTemp.setmLayItemType(3);


                                    // Inserting at index 0 of an empty list is the same as
                                    // appending. The result is always three rows in the order
                                    // customer, student, remark.
                                    customerStudents.add(0, customerTemp);
                                    customerStudents.add(studentTemp);
                                    customerStudents.add(remarkTemp);
                                    subscriber.onNext(customerStudents);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });

                    }
                }
            });
        }else {
            // This path looks the customer up by mCustomerId alone; the CRM, delivery-target and
            // student ids are not sent.
            return ManagerApi.getIns().getCustomerDetailById(mCustomerId).flatMap(new Func1<BossCustomerDetail, Observable<List<CustomerStudent>>>() {
                @Override
                public Observable<List<CustomerStudent>> call(final BossCustomerDetail bossCustomerDetail) {
                    // Only the response itself is null-checked here. A null getData() throws
                    // inside the try below and ends up in onError rather than as an empty list.
                    if (bossCustomerDetail != null) {
                        mBossCustomerDetail = bossCustomerDetail;
                        return Observable.create(new Observable.OnSubscribe<List<CustomerStudent>>() {
                            @Override
                            public void call(Subscriber<? super List<CustomerStudent>> subscriber) {
                                List<CustomerStudent> customerStudents = new ArrayList<CustomerStudent>();
                                StringBuilder stb = new StringBuilder();
                                try {

                                    if (bossCustomerDetail.getData().getStudents() != null) {
                                        for (CustomerStudent studentTemp : bossCustomerDetail.getData().getStudents()) {
                                            // Only students shown under the "跟进客户" tab are marked
                                            // deletable, which lets the adapter offer its delete
                                            // action on those rows.
                                            if ("跟进客户".equals(mTabName)) {
                                                studentTemp.setCanDelete(true);
                                            }
                                            // The names are joined with a comma after each one,
                                            // for example students A and B give "A,B,".
                                            stb.append(studentTemp.getStudentName() + ",");
                                        }
                                    }
                                    vu.setmStudentNames(stb.toString());
                                    if (bossCustomerDetail.getData().getStudents() != null) {
                                        customerStudents.addAll(bossCustomerDetail.getData().getStudents());
                                    }
                                    // Built after the students but inserted at index 0, so the
                                    // customer row always comes first.
                                    CustomerStudent customerTemp = new CustomerStudent();
                                    customerTemp.setId(mCustomerId);
                                    // The customer's own contact is stored in the studentContact
                                    // field of the row.
                                    customerTemp.setStudentContact(bossCustomerDetail.getData().getContact());
                                    customerTemp.setCusOrgName(bossCustomerDetail.getData().getCusOrgName());
                                    customerTemp.setCusTypeName(bossCustomerDetail.getData().getCusTypeName());

                                    customerTemp.setName(bossCustomerDetail.getData().getName());
                                    customerTemp.setResEntrance(bossCustomerDetail.getData().getResEntrance());
                                    customerTemp.setmLayItemType(1);
                                    CustomerStudent addStuTemp = null;
                                    if ("跟进客户".equals(mTabName)) {
                                        addStuTemp = new CustomerStudent();
                                        addStuTemp.setName("添加学生");
                                        addStuTemp.setId(mCustomerId);
                                        addStuTemp.setmLayItemType(4);
                                    }

                                    CustomerStudent remarkTemp = new CustomerStudent();
                                    remarkTemp.setName(bossCustomerDetail.getData().getRemark());
                                    remarkTemp.setmLayItemType(3);

                                    // Final order is customer, students, optional add-student row,
                                    // remark. For example, two students under "跟进客户" give five
                                    // rows; under any other tab they give four.
                                    customerStudents.add(0, customerTemp);
                                    if (addStuTemp != null) {
                                        customerStudents.add(addStuTemp);
                                    }
                                    customerStudents.add(remarkTemp);
                                    subscriber.onNext(customerStudents);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    } else {
                        return Observable.empty();
                    }
                }
            });
        }
    }

    private View.OnClickListener toChooseTeacherListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The VdsAgent hook is called before each click handler in this class does its own
            // work.
            VdsAgent.onClick(this, v);
            Intent intent = EmptyActivity.newIntent(getView().getContext(), ChooseAskMasterFrg.class);
            intent.putExtra(CUSTOMER_KEY, mCustomerId);
            intent.putExtra(CUSTOMER_ID, mCustomerIdCrm);
            intent.putExtra(DEVERTARGET_ID, mDelivertargetId);
            intent.putExtra(STUDENT_ID, mStudentId);
            // Started for a result, so whatever the chooser returns arrives through EmptyActivity
            // at activityDelegate.
            startActivityForResult(intent, CHOOSE_USER_REQUEST);
        }
    };

    /**
     * 立即获取
     */
    private View.OnClickListener toGetListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The loading dialog is dismissed only in onError or onCompleted; onNext leaves it
            // open, even on failure.
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            Observable<EduCommResponse> eduCommResponseObservable = null;
            if (UserService.getIns().getIsTestCompany()) {
                eduCommResponseObservable = ManagerApi.getIns().obtainCustomerCrm(mCustomerIdCrm, "", mStudentId);
            } else {
                // The non-CRM path sends mCustomerId with an empty second argument; the CRM path
                // also sends mStudentId.
                eduCommResponseObservable = ManagerApi.getIns().distributeCustomer(mCustomerId, "");
            }
            eduCommResponseObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverImpl<EduCommResponse>() {
                        @Override
                        public void onNext(EduCommResponse eduCommResponse) {
                            super.onNext(eduCommResponse);
                            // On success the screen shows a toast, fires CustomerHelp's count
                            // event and closes. On failure only the server's message is shown and
                            // the screen stays open.
                            if (eduCommResponse.isSuccess()) {
                                XToast.show(getContext(), "获取成功");
                                CustomerHelp.sendNumEvent(getContext());
                                getActivity().finish();
                            } else {
                                XToast.show(getContext(), eduCommResponse.getResultMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            dialog.dismiss();
                        }

                        @Override
                        public void onReLoginCallback() {
                            // retry the same request that was originally sent
                            Observable<EduCommResponse> retryObservable = UserService.getIns().getIsTestCompany()
                                    ? ManagerApi.getIns().obtainCustomerCrm(mCustomerIdCrm, "", mStudentId)
                                    : ManagerApi.getIns().distributeCustomer(mCustomerId, "");
                            retryObservable
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this);
                        }
                    });
        }
    };

    /**
     * 查看跟进记录
     */
    private View.OnClickListener viewHistoryListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = EmptyActivity.newIntent(getView().getContext(), FollowCustomerHistoryFrg.class);
            intent.putExtra(CUSTOMER_KEY, mCustomerId);
            intent.putExtra(CUSTOMER_ID, mCustomerIdCrm);
            intent.putExtra(DEVERTARGET_ID, mDelivertargetId);
            intent.putExtra(STUDENT_ID, mStudentId);
            // Started without a request code, so nothing from that screen comes back to
            // activityDelegate.
            getView().getContext().startActivity(intent);
        }
    };

    /**
     * 添加跟进记录
     */
    private View.OnClickListener addHistoryListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The editor opens if the loaded detail has at least one student, or if the
            // test-company flag is set; in the second case students are not checked. For example,
            // a non-test customer whose detail has no students gets the toast instead.
            if ((mBossCustomerDetail != null && mBossCustomerDetail.getData() != null && mBossCustomerDetail.getData().getStudents() != null && mBossCustomerDetail.getData().getStudents().size() > 0 ) || UserService.getIns().getIsTestCompany()   ) {
                Intent intent = EmptyActivity.newIntent(getView().getContext(), FollowCustomerHistoryDetailFrg.class);
                intent.putExtra(TITLE_KEY, "添加跟进记录");
                // The whole loaded detail is passed along. The CRM id goes under the literal key
                // "CUSTOMER_ID_CRM", not under the CUSTOMER_ID constant used by the other screens.
                intent.putExtra("CUSTOMER_ENTITY_KEY", mBossCustomerDetail);
                intent.putExtra(CUSTOMER_KEY, mCustomerId);
                intent.putExtra("CUSTOMER_ID_CRM", mCustomerIdCrm);
                intent.putExtra(STUDENT_ID, mStudentId);
                intent.putExtra(STUDENT_NAME, mStudentName);
                intent.putExtra("EDIT_KEY", true);
                getView().getContext().startActivity(intent);
            }else {
                XToast.show(getContext(),"请先添加学生信息再填写跟进记录");
            }
        }
    };

    private IActivityResultDelegate activityDelegate = new IActivityResultDelegate() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // The reload runs no matter what resultCode is, and only when the first load has
            // already created the delegate.
            if (requestCode == ADD_STU_REQUEST) {
                if (recyclerViewDelegate != null) {
                    recyclerViewDelegate.loadDataImpl.reloadData();
                }
            }
            if (data != null) {
                // An intent without "chooseUser" reads as 0 and never matches; a chooser that
                // returns CHOOSE_USER_REQUEST in it closes this screen.
                int chooseUser = data.getIntExtra("chooseUser", 0);
                if (chooseUser == CHOOSE_USER_REQUEST) {
                    getActivity().finish();
                }
            }
            // Returns false in every case.
            return false;
        }
    };

    public void showDeleteDialog() {

        // Built once. Its confirm callback dismisses the dialog first and then deletes the student
        // whose id is in deleteStuId at that moment.
        if (getComfirmDilaog == null) {
            getComfirmDilaog = new OaConfirmDialog(getContext(), "是否删除学生", true, "提示", new BorderRippleViewButton.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewButton rippleView) {
                    getComfirmDilaog.dismiss();
                    doDeleteStu();
                }
            });
        }

        getComfirmDilaog.show();
        VdsAgent.showDialog((Dialog) getComfirmDilaog);

    }

    private void doDeleteStu() {
        // subscribeOn still sends the request to the io scheduler even though it comes after
        // observeOn, and the callbacks below run on the main thread.
        ManagerApi.getIns().setDeleteStudent(deleteStuId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverImpl<EduCommResponse>() {
            @Override
            public void onReLoginCallback() {
                // The re-login retry subscribes this same observer again, with whatever id
                // deleteStuId holds at that time.
                ManagerApi.getIns().setDeleteStudent(deleteStuId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // When ObserverImpl's isTokenExection reports true, no stack trace is printed.
                if (isTokenExection()) {
                    return;
                }
                e.printStackTrace();
            }

            @Override
            public void onNext(EduCommResponse eduCommResponse) {
                super.onNext(eduCommResponse);
                // A successful delete reloads the whole detail, so the student list and the joined
                // names are rebuilt from the server.
                if (eduCommResponse.isSuccess()) {
                    XToast.show(getContext(), "删除学生成功");
                    if (recyclerViewDelegate != null) {
                        recyclerViewDelegate.loadDataImpl.reloadData();
                    }
                } else {
                    XToast.show(getContext(), eduCommResponse.getResultMessage());
                }
            }
        });
    }

}
