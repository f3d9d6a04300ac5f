/*
 * Lets a user edit one customer's details, the student records attached to that customer, and the
 * customer's status, then sends the changes to the server. onCreate reads the customer from the
 * launching intent, either as a full entity or only as an id; in the id case onActivityCreated
 * fetches the entity first. Either way the entity seeds an UpdateCustomerExecutorParam that the
 * form, the option dialogs and validation all write into. Student records are pages in a tabbed
 * ViewPager backed by StandarFragmentPagerAdapter; on save, each page implementing IFollowStudent
 * is validated and serialized to JSON into that same param. The banner's function button saves,
 * two status buttons send INVALID or STAY_FOLLOW, and each network action is a lazily created
 * object torn down in onDestroyVu.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.CustomberDetailsEntity;
import com.quanodex.entity.CustomerDetailsStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.network.UpdateCustomerExecutor;
import com.quanodex.xinghuo.manager.network.UpdateCustomerExecutorParam;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ICommit;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.UpdateCustomerDetailsFragmentVu;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ListUtils;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.utils.jsonclient.GsonFactory;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import materialdialogs.MaterialDialog;

import org.apache.commons.lang3.Validate;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 客户的维护的fragment
 */
public class UpdateCustomerDetailsFragment extends BaseBannerOnePagePresenterFragment<UpdateCustomerDetailsFragmentVu> {

    /**
     * Contract for a student page in the pager. Pages that do not implement it are skipped both
     * when the save path validates pages and when it collects their parameters.
     */
    public interface IFollowStudent {
        boolean isValidate();

        CusfollowStudentParam getItemCusfollowStudentParam();
    }

    /**
     * Set from the details extra and then, if present, from the id extra, which wins. Both the
     * detail fetch and the status upload send it.
     */
    private String customerId;
    /**
     * 客户详情参数
     */
    public static final String EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID";
    /**
     * Carries a parcelable CustomberDetailsEntity. When it is present, the fragment needs no
     * network fetch before building the form.
     */
    public static final String EXTRA_CUSTOMER_DETAILS = "customer_details";
    private CustomberDetailsEntity mCustomerDetailsEntity;
    /**
     * Shared save payload. It is rebuilt from the entity whenever the entity arrives, and is
     * filled in by validateBaseInfo, the option-selection listener and the student JSON step
     * before UpdateCustomerExecutor sends it.
     */
    private UpdateCustomerExecutorParam mUpdateCustomerExecutorParam;
    /**
     * Parent id passed to the second-level source dialog. It is seeded from the entity's cusType
     * and replaced whenever a RES_TYPE option is chosen.
     */
    private String resTypeParentId;
    // 来源
    private StudentOptionsDialogFragment cusTypeFragment;
    // 来源的二级
    private StudentOptionsDialogFragment cusOrgFragment;
    /**
     * Option dialogs are created on first click and reused afterwards, so each keeps its own
     * dismiss callback.
     */
    private StudentOptionsDialogFragment resEntranceIdFragment;
    /**
     * True until the first tap on addStudentInfo wires the adapter to the pager. After that,
     * further taps only append pages.
     */
    private boolean isFirst = true;
    /**
     * Holds every student page. Its getFragments list is the single source for the save path's
     * validation and JSON building.
     */
    StandarFragmentPagerAdapter adapter;

    //数据参数变化监听
    private IOnParamChangedListener<Boolean> onParamChangedListener = new IOnParamChangedListener<Boolean>() {
        @Override
        public void onParamChanged(Boolean dealStatus) {
            // A TRUE value means the customer has no student pages yet, so only the add button is
            // armed. Any other value builds one page per existing student.
            if (dealStatus == Boolean.TRUE) {
                vu.addStudentInfo.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(BorderRippleViewButton rippleView) {
                        // The first tap must attach the adapter to the pager and bind the tab
                        // strip. A later tap only needs a data change notification, which the
                        // observer registered in onCreate turns into selecting the new page.
                        if (isFirst) {
                            rippleView.setVisibility(View.GONE);
                            vu.studentInfosLayout.setVisibility(View.VISIBLE);
                            vu.viewpager.setVisibility(View.VISIBLE);
                            adapter.addFragment(new UpdateCustomerfollowStudentFragment(), "新增");
                            vu.viewpager.setAdapter(adapter);
                            vu.tabs.setViewPager(vu.viewpager);
                            // Flips from true to false on the first tap. No code sets it back, so
                            // the first-time branch runs at most once per fragment instance.
                            isFirst = !isFirst;
                        } else {
                            adapter.addFragment(new UpdateCustomerfollowStudentFragment(), "新增");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // Existing students: the add button is hidden and the tab strip is shown at once.
                vu.addStudentInfo.setVisibility(View.GONE);
                vu.studentInfosLayout.setVisibility(View.VISIBLE);
                vu.viewpager.setVisibility(View.VISIBLE);
                // Each student becomes a page titled with that student's name, in list order. For
                // example, three students give three tabs, indexed 0 to 2.
                List<CustomerDetailsStudentEntity> students = mCustomerDetailsEntity.getStudents();
                for (int i = 0; i < students.size(); i++) {
                    adapter.addFragment(UpdateCustomerfollowStudentFragment.newInstance(students.get(i)), StringUtils.retIsNotBlank(students.get(i).getStudentInfoJsonEntity().getName()));
                }
                // Keeps every student page alive rather than letting the ViewPager destroy pages
                // that are swiped off screen.
                vu.viewpager.setOffscreenPageLimit(students.size());
                vu.viewpager.setAdapter(adapter);
                // The notification reaches the onCreate observer, which selects the last student's
                // page.
                adapter.notifyDataSetChanged();
                vu.tabs.setViewPager(vu.viewpager);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The customer comes from the hosting activity's intent, not from fragment arguments.
        Intent      intent = getActivity().getIntent();
        //====== init viewpager adapter ======
        adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
        // After any add, the pager retains all pages and jumps to the newest one. For example,
        // when the count goes from 2 to 3, the offscreen limit becomes 3 and the current item
        // becomes index 2. The observer touches vu only when it fires, so it can be registered
        // here, before the view exists.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                vu.viewpager.setOffscreenPageLimit(adapter.getCount());
                vu.viewpager.setCurrentItem(adapter.getCount() - 1);
            }
        });
        // With no intent, Validate.isTrue(false) throws IllegalArgumentException and creation
        // stops.
        if (intent == null) {
            Validate.isTrue(false);
        } else {
            // A full entity gives the id, the save param and the source parent id in one step, so
            // no fetch is needed later.
            if (intent.hasExtra(EXTRA_CUSTOMER_DETAILS)) {
                mCustomerDetailsEntity = intent.getParcelableExtra(EXTRA_CUSTOMER_DETAILS);
                customerId = mCustomerDetailsEntity.getId();
                mUpdateCustomerExecutorParam = new UpdateCustomerExecutorParam(mCustomerDetailsEntity);
                resTypeParentId = mCustomerDetailsEntity.getCusType();
            }
            // Checked after the details extra, so an explicit id overrides the entity's id. With
            // only this extra, mCustomerDetailsEntity stays null and onActivityCreated loads the
            // customer from the server.
            if (intent.hasExtra(EXTRA_CUSTOMER_ID)) {
                customerId = intent.getStringExtra(EXTRA_CUSTOMER_ID);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back control hides the keyboard before finishing, so the keyboard is not left up
        // over the previous screen.
        vu.BannerOnePage.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                CommonUtil.hideSoftKeyboard(getContext(), getActivity());
                getActivity().finish();
            }
        });
        vu.BannerOnePage.setTitleLable("客户详情");
        vu.BannerOnePage.setFuncBtnLable("完成");
        vu.BannerOnePage.setOnRippleCompleteListener2(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                CommonUtil.hideSoftKeyboard(getContext(), getActivity());
                // Any student page at all means the student data must be valid and is serialized
                // alongside the base fields. With no pages, only the base fields are checked and
                // saved.
                if (validateStudentInfos()) {
                    // Because of short-circuiting, an invalid student page stops the check here:
                    // validateBaseInfo does not run, so no base-field toast appears and the name
                    // and contact are not copied into the param.
                    if (validateFollowStudentFragmentInfo() && validateBaseInfo()) {
                        Gson                     gson                     = GsonFactory.SingleTon.create();
                        // The pages' parameters are serialized as a typed list into one JSON
                        // string stored in studentJsonInfo, in the same order as the tabs.
                        List<CusfollowStudentParam> cusfollowStudentParams = getAllStudentInfoParam();
                        String                      studentInfos           = gson.toJson(cusfollowStudentParams, new TypeToken<List<CusfollowStudentParam>>() {
                        }.getType());
                        mUpdateCustomerExecutorParam.setStudentJsonInfo(studentInfos);
                        saveCustomerImpl().commit();
                    }
                } else {
                    if (validateBaseInfo()) {
                        saveCustomerImpl().commit();
                    }
                }
            }
        });
        // initListener waits until the entity exists because the resource-entrance click handler
        // reads mCustomerDetailsEntity. On the fetch path, the fetch's onNext performs both steps
        // instead.
        if (mCustomerDetailsEntity != null) {
            vu.initView(mUpdateCustomerExecutorParam, onParamChangedListener, mCustomerDetailsEntity);
            initListener();
        } else {
            getCustomerDetailsImpl().loadData();
        }
        // One shared listener serves both status buttons and tells them apart by view id.
        vu.FirstButton.setOnRippleCompleteListener(listener);
        vu.SecondButton.setOnRippleCompleteListener(listener);
        // The option click handlers read mISelectNotityListener only when clicked, so creating it
        // after initListener on the direct path still gives them a non-null listener.
        initSelectNotityListener();
        // Appends an empty student page. Notifying the adapter triggers the select-newest
        // observer, and notifying the tabs adds the new tab title.
        vu.addStudentBtn.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                adapter.addFragment(new UpdateCustomerfollowStudentFragment(), "新增");
                adapter.notifyDataSetChanged();
                vu.tabs.notifyDataSetChanged();
            }
        });
    }

    //======学生信息validate======
    /**
     * 获取所有跟进学生的参数
     *
     * @return
     */
    private List<CusfollowStudentParam> getAllStudentInfoParam() {
        // Pages that do not implement IFollowStudent are skipped. The result keeps adapter order
        // and is empty when no page qualifies.
        List<Fragment> fragments = adapter.getFragments();
        List<CusfollowStudentParam> cusfollowStudentParams = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment instanceof IFollowStudent) {
                cusfollowStudentParams.add(((IFollowStudent) fragment).getItemCusfollowStudentParam());
            }
        }
        return cusfollowStudentParams;
    }

    /**
     * 验证所有跟进学生的信息
     *
     * @return
     */
    private boolean validateFollowStudentFragmentInfo() {
        // No pages counts as invalid.
        List<Fragment> fragments = adapter.getFragments();
        if (ListUtils.isEmpty(fragments)) {
            return false;
        }
        boolean isOk = true;
        // Stops at the first failing page. For example, with pages valid, invalid, valid, the loop
        // breaks on the second page and returns false. An exception thrown by isValidate is also
        // treated as a failure.
        for (Fragment f : fragments) {
            try {
                if (f instanceof IFollowStudent) {
                    if (!((IFollowStudent) f).isValidate()) {
                        isOk = false;
                        break;
                    }
                } else {
                    continue;
                }
            } catch (Exception e) {
                isOk = false;
                break;
            }
        }
        return isOk;
    }

    // 有任意页面即视为填写了学生信息
    private boolean validateStudentInfos() {
        // Returns false only when the adapter holds no pages and true otherwise, whatever the page
        // types.
        List<Fragment> fragments = adapter.getFragments();
        if (ListUtils.isEmpty(fragments)) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof IFollowStudent)) {
                break;
            }
        }
        return true;
    }

    //=========end===============

    /**
     * 验证资料
     *
     * @return
     */
    private boolean validateBaseInfo() {
        // Name and contact are read from the views at validation time. The resource-entrance
        // fields, in contrast, were already set by the selection listener.
        mUpdateCustomerExecutorParam.setName(vu.name.getView().getText().toString());
        mUpdateCustomerExecutorParam.setContact(vu.contract.valueView().getText().toString());
        if (StringUtils.isBlank(mUpdateCustomerExecutorParam.getName())) {
            XToast.show(getActivity(), "姓名为空");
            return false;
        }
        // The contact must be exactly 11 characters long. A 10-character or 12-character entry is
        // rejected with a toast.
        if (StringUtils.isBlank(mUpdateCustomerExecutorParam.getContact()) || mUpdateCustomerExecutorParam.getContact().length() != 11) {
            XToast.show(getActivity(), "请输入正确的联系方式");
            return false;
        }
        // Both the id and the display name of the resource entrance are required. The save fails
        // until one has been picked.
        if (StringUtils.isBlank(mUpdateCustomerExecutorParam.getResEntranceId()) || StringUtils.isBlank(mUpdateCustomerExecutorParam.getResEntranceName())) {
            XToast.show(getActivity(), "资源入口为空");
            return false;
        }
        return true;
    }

    private StudentOptionsDialogFragment.ISelectNotityListener mISelectNotityListener;

    //初始化listener
    private void initSelectNotityListener() {
        // Each dialog reports its selection with a type key that matches the key it was created
        // with. The listener stores the id and label in the save param and shows the label in the
        // matching form field.
        mISelectNotityListener = new StudentOptionsDialogFragment.ISelectNotityListener() {
            @Override
            public void onParamChanged(String data, String id, String type) {

                switch (type) {
                    case "CUS_ORG": {
                        mUpdateCustomerExecutorParam.setCusOrg(id);
                        mUpdateCustomerExecutorParam.setCusOrgName(data);
                        vu.cusOrg.getView().setText(data);
                    }
                    break;
                    // Choosing a source also becomes the parent id for the second-level dialog, so
                    // the next CUS_ORG dialog lists children of this choice.
                    case "RES_TYPE": {
                        mUpdateCustomerExecutorParam.setCusType(id);
                        mUpdateCustomerExecutorParam.setCusTypeName(data);
                        vu.cusType.getView().setText(data);
                        resTypeParentId = id;
                    }
                    break;
                    case "RES_ENTRANCE": {
                        mUpdateCustomerExecutorParam.setResEntranceId(id);
                        mUpdateCustomerExecutorParam.setResEntranceName(data);
                        vu.resEntranceId.getView().setText(data);
                    }
                    break;
                }
            }
        };
    }

    private void initListener() {

        // Each option dialog dismisses itself through its IItemSelectListener once an item is
        // picked.
        vu.cusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cusTypeFragment == null) {
                    cusTypeFragment = StudentOptionsDialogFragment.newInstance("RES_TYPE", mISelectNotityListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            cusTypeFragment.dismiss();
                        }
                    });
                }
                cusTypeFragment.show(getChildFragmentManager(), "RES_TYPE");
            }
        });
        vu.cusOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second-level list depends on a source, so the click is refused with a toast
                // until resTypeParentId is set.
                if (StringUtils.isBlank(resTypeParentId)) {
                    XToast.show(getContext(), "请先填写来源");
                    return;
                }
                if (cusOrgFragment == null) {
                    cusOrgFragment = StudentOptionsDialogFragment.newInstance("CUS_ORG", mISelectNotityListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            cusOrgFragment.dismiss();
                        }
                    });
                }
                // The parent id is refreshed on every open, so a reused dialog follows the latest
                // source choice.
                cusOrgFragment.setParentId(resTypeParentId);
                cusOrgFragment.show(getChildFragmentManager(), "CUS_ORG");
            }
        });
        vu.resEntranceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 资源入口为空的时候才能更改资源入口
                if (StringUtils.isBlank(mCustomerDetailsEntity.getResEntranceId())) {
                    // The check reads the loaded entity, not the save param. A customer loaded
                    // without an entrance can therefore reopen this dialog during the session even
                    // after one has been picked.
                    if (resEntranceIdFragment == null) {
                        resEntranceIdFragment = StudentOptionsDialogFragment.newInstance("RES_ENTRANCE", mISelectNotityListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                            @Override
                            public void onItemSelect() {
                                resEntranceIdFragment.dismiss();
                            }
                        });
                    }
                    resEntranceIdFragment.show(getChildFragmentManager(), "CUS_ORG");
                }
            }
        });
    }


    /**
     * 获取客户详情
     */
    private ILoadData.ILoadDataImpl getCustomerDetails;

    /**
     * Created once and reused, so repeated loads share one observer.
     */
    private ILoadData.ILoadDataImpl getCustomerDetailsImpl() {
        if (getCustomerDetails == null) {
            getCustomerDetails = new ILoadData.ILoadDataImpl() {
                MaterialDialog dialog;

                @Override
                public void loadData(Object... params) {
                    super.loadData(params);
                }

                // On success it replaces the entity and the param, rebuilds the form and rewires
                // the click listeners. The source parent id is also reset from the fetched
                // cusType.
                ObserverImpl<CustomberDetailsEntity> observer = new ObserverImpl<CustomberDetailsEntity>() {
                    @Override
                    public void onReLoginCallback() {
                        // After re-login, the fetch is repeated with the same customerId.
                        loadData();
                    }

                    @Override
                    public void onNext(CustomberDetailsEntity result) {
                        super.onNext(result);
                        mCustomerDetailsEntity = result;
                        mUpdateCustomerExecutorParam = new UpdateCustomerExecutorParam(mCustomerDetailsEntity);
                        vu.initView(mUpdateCustomerExecutorParam, onParamChangedListener, mCustomerDetailsEntity);
                        initListener();
                        resTypeParentId = mCustomerDetailsEntity.getCusType();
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
                        // Token errors return without further UI here. Server errors show the
                        // server's message, and HTTP errors go to a snackbar. Any other error only
                        // closes the progress dialog.
                        if (isTokenExection()) {
                            return;
                        }
                        if (isServerError()) {
                            XToast.show(getActivity(), getServerErrorResponse().getResultMessage());
                            return;
                        }
                        if (e instanceof HttpException) {
                            ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), null, this);
                            return;
                        }
                    }
                };

                @Override
                public void loadData() {
                    // A fresh progress dialog is built per load, and the observer's onCompleted or
                    // onError dismisses it. The fetch runs on the io scheduler and delivers on the
                    // main thread.
                    dialog = new MaterialDialog.Builder(getActivity()).content("正在加载客户详情").title("提示").build();
                    dialog.show();
                    ManagerApi.getCacheLongTimeIns().customerById(customerId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }

                @Override
                public void onDestroy() {
                    // Passes destruction to the observer, which onDestroyVu triggers.
                    observer.onDestroy();
                }
            };
        }
        return getCustomerDetails;
    }

    /**
     * 保存客户详情
     */
    private ICommit.ICommitImpl saveCustomer;

    /**
     * Lazily created save action. Its commit sends mUpdateCustomerExecutorParam as it stands at
     * the moment of the call.
     */
    private ICommit.ICommitImpl saveCustomerImpl() {
        if (saveCustomer == null) {
            saveCustomer = new ICommit.ICommitImpl() {
                private ObserverImpl<EduCommResponse> observer = new ObserverImpl<EduCommResponse>() {
                    @Override
                    public void onReLoginCallback() {
                        // After re-login, the save is repeated with the same param.
                        commit();
                    }

                    @Override
                    public void onNext(EduCommResponse result) {
                        super.onNext(result);
                        // The response is dropped if LifeUtils.isDead reports that the activity or
                        // fragment is gone, since both are used below.
                        if (LifeUtils.isDead(getActivity(), UpdateCustomerDetailsFragment.this)) {
                            return;
                        }
                        // Success returns RESULT_OK to the caller and closes the screen. A
                        // rejected save shows the server message in a snackbar whose action
                        // retries the commit.
                        if (result.isSuccess()) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            ErrorUtils.SnackbarShowTips(result.getResultMessage(), vu.getView(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commit();
                                }
                            });
                        }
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
                        // Executor failures show their own message before the token, server and
                        // HTTP checks run.
                        if (e instanceof ExecuteException) {
                            ErrorUtils.SnackbarShowTips(e.getMessage(), vu.getView(), null);
                            return;
                        }
                        if (isTokenExection()) {
                            return;
                        }
                        if (isServerError()) {
                            XToast.show(getActivity(), getServerErrorResponse().getResultMessage());
                            return;
                        }
                        if (e instanceof HttpException) {
                            ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), null, this);
                            return;
                        }
                    }
                };

                private MaterialDialog dialog;

                @Override
                public void commit() {
                    dialog = new MaterialDialog.Builder(getActivity()).content("正在保存客户详情").title("提示").build();
                    dialog.show();
                    try {
                        // The executor runs on the io scheduler when subscribed. Its failures,
                        // including ExecuteException, reach the observer's onError on the main thread.
                        Observable.defer(new Func0<Observable<EduCommResponse>>() {
                            @Override
                            public Observable<EduCommResponse> call() {
                                try {
                                    return Observable.<EduCommResponse>just(new UpdateCustomerExecutor(mUpdateCustomerExecutorParam).execute());
                                } catch (Exception e) {
                                    return Observable.error(e);
                                }
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                    } catch (Exception e) {
                        XToast.show(getContext(), "出现异常，联系管理员");
                    }
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                }
            };
        }
        return saveCustomer;
    }


    /**
     * 上传客户状态
     */
    private ICommit.ICommitImpl deliverCustomer;
    /**
     * 上传客户的无效状态等状态
     *
     * @return
     */
    private ICommit.ICommitImpl deliverCustomerImpl() {
        // Lazily created status upload. Its commit must receive the status string as its first
        // argument.
        if (deliverCustomer == null) {
            deliverCustomer = new ICommit.ICommitImpl() {
                private ObserverImpl<EduCommResponse> observer = new ObserverImpl<EduCommResponse>() {
                    @Override
                    public void onReLoginCallback() {
                        // After re-login, the confirmation dialog is shown again with the status
                        // stored from the last confirmed attempt.
                        commit(dealStatus);
                    }

                    @Override
                    public void onNext(EduCommResponse result) {
                        super.onNext(result);
                        if (LifeUtils.isDead(getActivity(), UpdateCustomerDetailsFragment.this)) {
                            return;
                        }
                        // Success returns result code 4096 to the caller, a different code from
                        // the RESULT_OK that a save returns, and closes the screen. A rejection
                        // only shows a toast, with no retry.
                        if (result.isSuccess()) {
                            XToast.show(getContext(), "设置成功");
                            getActivity().setResult(4096);
                            getActivity().finish();
                        } else {
                            XToast.show(getContext(), result.getResultMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismisses the dialog held in the field, which is the confirmation dialog
                        // built by commit.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                        if (isTokenExection()) {
                            return;
                        }
                        if (isServerError()) {
                            XToast.show(getActivity(), getServerErrorResponse().getResultMessage());
                            return;
                        }
                        if (e instanceof HttpException) {
                            ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), null, this);
                            return;
                        }
                    }
                };

                @Override
                public void onDestroy() {
                    observer.onDestroy();
                }

                MaterialDialog dialog;
                private String   dealStatus;

                @Override
                public void commit(final Object... obj) {
                    // Nothing is sent until the user confirms. Cancelling only closes the dialog.
                    dialog = new MaterialDialog.Builder(getActivity())
                            .content("是否对该客户进行释放或无效操作？")
                            .title("提示")
                            .positiveText("确认")
                            .negativeText("取消")
                            .titleColor(R.color.dark_gray)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // The status is stored in a field so that onReLoginCallback
                                    // can replay it. obj[0] must be a String, or the cast fails
                                    // when the user confirms.
                                    dealStatus = (String) obj[0];
                                    // Sends the current user's token, the customer id and the
                                    // chosen status, running on the io scheduler and delivering on
                                    // the main thread.
                                    ManagerApi.getIns()
                                            .deliverCustomer(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), customerId, dealStatus)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(observer);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    dialog.show();
                }
            };
        }
        return deliverCustomer;
    }

    private BorderRippleViewButton.OnRippleCompleteListener listener = new BorderRippleViewButton.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewButton rippleView) {
            // FirstButton sends INVALID and SecondButton sends STAY_FOLLOW. Both go through the
            // same confirmation dialog.
            if (rippleView.getId() == R.id.FirstButton) {
                deliverCustomerImpl().commit("INVALID");
            } else if (rippleView.getId() == R.id.SecondButton) {
                deliverCustomerImpl().commit("STAY_FOLLOW");
            }
        }
    };

    @Override
    protected void onDestroyVu() {
        // Only actions that were actually created are torn down, because each one is created
        // lazily on first use.
        if (deliverCustomer != null) {
            deliverCustomer.onDestroy();
        }
        if (saveCustomer != null) {
            saveCustomer.onDestroy();
        }
        if (getCustomerDetails != null) {
            getCustomerDetails.onDestroy();
        }
        super.onDestroyVu();
    }

    @Override
    protected Class<UpdateCustomerDetailsFragmentVu> getVuClass() {
        return UpdateCustomerDetailsFragmentVu.class;
    }

}
