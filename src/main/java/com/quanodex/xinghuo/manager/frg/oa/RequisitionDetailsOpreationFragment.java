package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.IJsonParamValueCallBack;
import com.quanodex.oa.fragment.OATaskHelper;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import calsadex.app.utils.jsonclient.GsonFactory;
import com.quanodex.xinghuo.manager.R;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.OaCurrentUserStationDeptEntity;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.oa.fragment.template.BlankTemplate;
import com.quanodex.oa.fragment.template.CheckboxsTemplate;
import com.quanodex.oa.fragment.template.ContainerTemplate;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.oa.fragment.template.TextViewTemplate;
import com.quanodex.oa.fragment.template.TextqTemplate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionDetailsOperationVu;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;
import com.quanodex.xinghuo.manager.widget.OaTitleReadTemplate;
import com.quanodex.xinghuo.manager.widget.ReadTemplate;
import com.quanodex.xinghuo.manager.widget.RequisitionAgreeCallBackDialog;
import com.quanodex.xinghuo.manager.widget.RequisitionRefuseCallBackDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequisitionDetailsOpreationFragment extends BaseBannerOnePagePresenterFragment<RequisitionDetailsOperationVu> {


    public static final String EXTRA_ID_KEY = "EXTRA_ID_KEY";

    public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE_KEY";

    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE_KEY";

    public static final String EXTRA_STATUS_KEY = "EXTRA_STATUS_KEY";

    public static final String EXTRA_REVIEW_KEY = "EXTRA_REVIEW_KEY";

    private String mId;
    private boolean isReturnStatus = false;

    private boolean isReview=false;

    private OaTaskEntity.DatasBean datasBean;

    public static final int Result_Code_Review=0x401;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_ID_KEY)) {
            mId = intent.getStringExtra(EXTRA_ID_KEY);
        }
        if (intent.hasExtra(EXTRA_TITLE_KEY)) {
            title = intent.getStringExtra(EXTRA_TITLE_KEY);
        }
        if (intent.hasExtra(EXTRA_TYPE_KEY)) {
            mExamineTyle = (ExamineManagerFragment.ExamineTyle) intent.getSerializableExtra(EXTRA_TYPE_KEY);
        }
        isReturnStatus = intent.hasExtra(EXTRA_STATUS_KEY);
        isReview=intent.hasExtra(EXTRA_REVIEW_KEY);
    }


    private String title;
    ExamineManagerFragment.ExamineTyle mExamineTyle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.BannerOnePageImpl.setTitleLable(StringUtils.retIsNotBlank(title));
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        if (mExamineTyle != null && mExamineTyle.equals(ExamineManagerFragment.ExamineTyle.END)) {
            vu.operationLayout.setVisibility(View.INVISIBLE);
        }
        vu.agree.setOnRippleCompleteListener(agreeListener);
        getNetData(mId);
        returnStatus();
    }

    protected void returnStatus() {
        if (isReturnStatus) {
            vu.refuse.setText("撤销");
            vu.agree.setText("重新发起");
        }
    }

    private void handleReview(final OaTaskEntity.DatasBean datasBean){
        vu.refuse.setVisibility(View.GONE);
        vu.agree.setVisibility(View.GONE);
        vu.reviewBtn.setVisibility(View.VISIBLE);
        vu.reviewBtn.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                OaApi.getIns()
                        .review("",datasBean.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EduCommResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                getLoadTipDialog().show();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                onFragmentError(e,false);
                            }

                            @Override
                            public void onNext(EduCommResponse response) {
                                onFragmentNext(response);
                            }
                        });
            }
        });
    }

    private void getNetData(String itemInstanceId){
        vu.showLoading();
        final Observable<OaTaskEntity.DatasBean> datasBeanObservable = OaApi.getIns().view(itemInstanceId,"1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        datasBeanObservable.subscribe(new OaSubscriber<OaTaskEntity.DatasBean>(getContext()) {
            @Override
            public void onReLoginCallback() {
                datasBeanObservable.subscribe(this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isDead()){
                    vu.showError(e);
                }
            }

            @Override
            public void onNext(final OaTaskEntity.DatasBean datasBean) {
                super.onNext(datasBean);
                if (!isDead()) {
                    boolean haveContainer = false;
                    RequisitionDetailsOpreationFragment.this.datasBean=datasBean;
                    vu.contentContainer.addView(new OaTitleReadTemplate(getContext(),datasBean.getTitle()));
                    vu.contentContainer.addView(new ReadTemplate(getContext(),"事项编号",datasBean.getId()));
                    TemplateFormValueEntity item_=new TemplateFormValueEntity();
                    item_.setFieldName("优先级");
                    item_.setDefaultValue(OATaskHelper.getPriorityNameByValue(datasBean.getPriority()));
                    vu.contentContainer.addView(new ReadTemplate(getContext(),item_,false,!StringUtils.isEquals(datasBean.getPriority(),"0")));
                    for (TemplateFormValueEntity item : datasBean.getFormValues()) {
                        if (item.getType().equals("container") || item.getType().equals("blank") || item.getType().equals("textt")) {
                            if (item.getType().equals("container")) {
                                haveContainer = true;
                            }
                            continue;
                        }
                        vu.contentContainer.addView(new ReadTemplate(getContext(), item));

                    }
                    if (haveContainer) {
                        vu.contentContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.template_blank,vu.contentContainer,false));
                    }
                    for (TemplateFormValueEntity item : datasBean.getFormValues()) {
                        if (item.getType().equals("container")) {
                            item.setOnlyRead(true);
                            item.setTemplateFromValueState(new TextViewTemplate(true,getContext(),RequisitionDetailsOpreationFragment.this,item));
                            vu.contentContainer.addView(item.getView(vu.contentContainer));
                        }
                    }
                    vu.onNext(datasBean);

                    if (isReview){
                        handleReview(datasBean);
                    }

                    if (StringUtils.isBlank(datasBean.getFlowKey())){
                        vu.refuse.setVisibility(View.GONE);
                        vu.agree.setVisibility(View.GONE);
                    }


                    if (StringUtils.isEquals(datasBean.getStatus(), "3") || StringUtils.isEquals(datasBean.getStatus(),"4")) {
                        isReturnStatus = true;
                        returnStatus();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!isDead()) {
                    vu.showContent();
                }
            }
        });
    }


    @Override
    protected Class<RequisitionDetailsOperationVu> getVuClass() {
        return RequisitionDetailsOperationVu.class;
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        vu.setListener(callbackListener);
    }

    private LoadingDialog dialog;

    private LoadingDialog getLoadTipDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(getContext());
        }
        return dialog;
    }

    private RequisitionRefuseCallBackDialog.IRefuseContentCallBack callbackListener = new RequisitionRefuseCallBackDialog.IRefuseContentCallBack() {
        @Override
        public void onSureButtonClick(final String content) {
            if (!datasBean.isShowApp()) {
                CommonUtil.setSnackbarMessageTextColor(Snackbar.make(getView(), "该申请不支持App,请在PC端完成!", Snackbar.LENGTH_SHORT), getResources().getColor(R.color.white));
            } else {
                getLoadTipDialog().show();
                final Observable<EduCommResponse> observable;
                if (datasBean.getStatus().equals("4")) {
                    observable = OaApi.getIns()
                            .deleteProcessInstance(datasBean.getProcessInstanceId());

                } else {
                    observable = OaApi.getIns()
                            .rollBack(datasBean.getProcessInstanceId(), datasBean.getFlowKey(), content);
                }
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OaSubscriber<EduCommResponse>(getContext()) {
                            @Override
                            public void onReLoginCallback() {
                                observable.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(this);
                            }

                            @Override
                            public void onNext(EduCommResponse eduCommResponse) {
                                super.onNext(eduCommResponse);
                                onFragmentNext(eduCommResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onFragmentError(e,isOaTokenExcetion());
                            }
                        });
            }
        }
    };

    private void onFragmentNext(EduCommResponse eduCommResponse) {
        if (!isDead()){
            getLoadTipDialog().cancel();
            if (eduCommResponse.getResultCode() == 0) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                ToastUtils.show(getContext(), "出现错误");
            }
        }

    }

    private void onFragmentError(Throwable e,boolean istokenExcetion){
        if (!istokenExcetion) {
            if (!LifeUtils.isDead(getActivity(), this)) {
                getLoadTipDialog().cancel();
                ToastUtils.show(getContext(), "出现错误");
            }
        }
    }

    HandleNextTaskDelegate handleNextTaskDelegate;

    private IJsonParamValueCallBack INextStrJsonParamValueCallBack = new IJsonParamValueCallBack() {
        @Override
        public void onFetchData(final String jsonValue) {
            if (isReturnStatus) {
                new HandleCurrentUserStationDeptDelegate(RequisitionDetailsOpreationFragment.this, new HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback() {
                    @Override
                    public void onSelectStation(OaCurrentUserStationDeptEntity entity) {
                        String orgId = entity.getOrganization().getId();
                        String stationId = entity.getStation().getId();
                        getLoadTipDialog().show();
                        new InsertTemplateValueSaveOrUpdateDelegate(datasBean.getTemplateId())
                                .reSubmit(datasBean, datasBean.getFileStr(), jsonValue, getFiledStr(), orgId, stationId);
                    }
                }).loadData();

            } else {
                getLoadTipDialog().show();
                OaApi.getIns()
                        .finishTask(datasBean.getId(), datasBean.getProcessInstanceId(), datasBean.getFlowKey(), jsonValue, agreeRemark)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OaSubscriber<EduCommResponse>(getContext()) {
                            @Override
                            public void onReLoginCallback() {
                                OaApi.getIns()
                                        .finishTask(datasBean.getId(), datasBean.getProcessInstanceId(), datasBean.getFlowKey(), jsonValue, agreeRemark)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(this);
                            }

                            @Override
                            public void onNext(EduCommResponse eduCommResponse) {
                                super.onNext(eduCommResponse);
                                onFragmentNext(eduCommResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onFragmentError(e, isOaTokenExcetion());
                            }
                        });
            }
        }
    };


    private RequisitionAgreeCallBackDialog agreeCallBackDialog;

    public void showAgreeCallback() {
        if (agreeCallBackDialog == null) {
            agreeCallBackDialog = new RequisitionAgreeCallBackDialog(getContext(), new RequisitionAgreeCallBackDialog.IAgreeRemarkCallBack() {
                @Override
                public void onSureButtonClick(String content) {
                    agreeRemark = content;
                    //获取下一步
                    handleNextTaskDelegate = new HandleNextTaskDelegate(RequisitionDetailsOpreationFragment.this, INextStrJsonParamValueCallBack);
                    handleNextTaskDelegate.loadData(mId, datasBean.getFlow().getId(), datasBean.getFlowKey(), "", datasBean.getStatus(), StringUtils.retIsNotBlank(datasBean.getFlowVersionId()));
                }
            });
        }
        agreeCallBackDialog.show();
    }

    private String agreeRemark = "";

    private BorderRippleViewButton.OnRippleCompleteListener agreeListener = new BorderRippleViewButton.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewButton rippleView) {
            if (!datasBean.isShowApp()) {
                CommonUtil.setSnackbarMessageTextColor(Snackbar.make(getView(), "该申请不支持App,请在PC端完成!", Snackbar.LENGTH_SHORT), getResources().getColor(R.color.white));
            } else {
                if (isReturnStatus) {//重新发起
                    getActivity().setResult(Result_Code_Review);
                    getActivity().finish();
                } else {
                    showAgreeCallback();
                }
            }
        }
    };

    private String getFiledStr() {
        List<TemplateItemParamValue> list = new ArrayList<>();
        for (TemplateFormValueEntity entity : datasBean.getFormValues()) {
            entity.setTemplateFromValueState(new TextViewTemplate(getContext(), RequisitionDetailsOpreationFragment.this, entity));
            if (!(entity.getTemplateFromValueState() instanceof BlankTemplate)) {
                if (entity.getTemplateFromValueState() instanceof ContainerTemplate) {
                    list.addAll(((ContainerTemplate) entity.getTemplateFromValueState()).getTemplateItemListParamValue());
                } else if (entity.getTemplateFromValueState() instanceof TextqTemplate) {
                    list.addAll(((TextqTemplate) entity.getTemplateFromValueState()).getTemplateItemListParamValue());
                } else if (entity.getTemplateFromValueState() instanceof CheckboxsTemplate) {
                    list.addAll(((CheckboxsTemplate) entity.getTemplateFromValueState()).getTemplateItemListParamValue());
                } else {
                    list.add(entity.getTemplateFromValueState().getTemplateItemParamValue());
                }
            }
        }

        return GsonFactory.SingleTon.create().toJson(list, new TypeToken<List<TemplateItemParamValue>>() {
        }.getType());
    }

}
