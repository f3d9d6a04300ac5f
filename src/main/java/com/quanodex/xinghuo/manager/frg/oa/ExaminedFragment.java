/*
 * Shows one page of OA approval tasks: the pending list (ING) or the handled list, chosen by
 * mExamineTyle. A paging recycler delegate built in onActivityCreated pulls pages through
 * getApiObservable. That method picks the unhandled or handled endpoint and sends the filter and
 * sort values kept in mTaskListRequestParam, which the filter dialog's onChanged callbacks change
 * before reloading. Item, agree and refuse clicks first record the item in currentDatasBean. They
 * then open a detail or template page, run the next-task delegate whose callback finishes the
 * task, or roll back or delete the instance. Successful server actions reload the list and post on
 * the OABADGE bus, and the pending list reports each data change to its owner through the OADATA
 * bus and IExamniedManagerCallback.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.IJsonParamValueCallBack;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.ListUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.NotBlankDetailEntity;
import com.quanodex.entity.OaTaskEntity;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.DestoryUtils;
import com.quanodex.xinghuo.manager.utils.IOARecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.oa.ExaminingListFragmentVu;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;
import com.quanodex.xinghuo.manager.widget.RequisitionRefuseCallBackDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the manager page's interfaces, so ExamineManagerFragment can read this list's data,
 * ask which toolbar functions to show, open the filter dialog and report the visible pager index;
 * the filter dialog reports back through the two onChanged overloads.
 */
@SuppressLint("ValidFragment")
public class ExaminedFragment extends BasePresenterFragment<ExaminingListFragmentVu> implements
        ExamineManagerFragment.IVpIndex, IFragmentOnActivityResult, ExamineManagerFragment.IExaminedFragmentCallBack,
        ExamineManagerFragment.IExaminedFragmentNewCallBack,TaskChooseRequestParamDialogFragment.IFilterParamChangeListener {

    /**
     * Request code for every page launched for a result here (task detail and template form);
     * onFragmentActivityResult only acts on results carrying it.
     */
    public static final int REQUEST_CODE_EXAMINE_ING = 1024;


    /**
     * Item most recently clicked, agreed or refused; callBack and onFragmentActivityResult read it
     * later, so it must be set before the page or delegate that leads back to them is started.
     */
    private OaTaskEntity.DatasBean currentDatasBean;
    private int currentPosition;
    /**
     * Loading dialog, created on first use by getLoadTipDialog and reused for every request.
     */
    private LoadingDialog dialog;

    /**
     * Receives the form JSON from the next-task delegate and submits finishTask for
     * currentDatasBean on the IO scheduler, handling the reply on the main thread while the
     * loading dialog shows.
     */
    private IJsonParamValueCallBack callBack = new IJsonParamValueCallBack() {
        @Override
        public void onFetchData(final String jsonValue) {
            getLoadTipDialog().show();
            OaApi.getIns().finishTask(currentDatasBean.getId(), currentDatasBean.getProcessInstanceId(), currentDatasBean.getFlowKey(), jsonValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OaSubscriber<EduCommResponse>(getContext()) {
                        // Resubscribes the same finishTask request with this subscriber, so a
                        // re-login replays the submission with the same JSON and reuses the
                        // success and error handling below.
                        @Override
                        public void onReLoginCallback() {
                            OaApi.getIns().finishTask(currentDatasBean.getId(), currentDatasBean.getProcessInstanceId(), currentDatasBean.getFlowKey(), jsonValue)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this);
                        }

                        @Override
                        public void onNext(EduCommResponse eduCommResponse) {
                            super.onNext(eduCommResponse);
                            // The success toast text says that the approval passed.
                            onFragmentNext(eduCommResponse, "审批通过");

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A token exception leaves the loading dialog up and shows no error
                            // toast; see onFragmentError.
                            onFragmentError(e, isOaTokenExcetion());
                        }
                    });
        }
    };

    interface IExamniedManagerNewCallBack{
    }


    /**
     * Owner hooks called from onDataChanged: notityValidateOwnerOperation after each pending-list
     * change, notityValidateFilter once for the handled list's first non-empty data.
     */
    interface IExamniedManagerCallback {
        void notityValidateOwnerOperation();
        void notityValidateFilter();
    }


    private ExaminedItemCallback examinedItemCallback = new ExaminedItemCallback() {

        // When the item's isShowApp is false, shows a snackbar with white text saying the request
        // cannot be approved in the app and must be approved on PC; the returned flag gates each
        // action below.
        private boolean isShowApp(OaTaskEntity.DatasBean itemData) {
            if (!itemData.isShowApp()) {
                CommonUtil.setSnackbarMessageTextColor(Snackbar.make(getView(),
                        "该申请不支持App审批，请在PC端完成审批", Snackbar.LENGTH_SHORT), getResources().getColor(R.color.white));
            }
            return itemData.isShowApp();
        }

        @Override
        public void OnItemClicked(OaTaskEntity.DatasBean itemData, int position) {
            if (isShowApp(itemData)) {
                currentDatasBean = itemData;
                currentPosition = position;
                // Opens the detail page inside EmptyActivity; the title is the to-do label for the
                // pending list and the done label otherwise, and items with status "4" also get
                // EXTRA_STATUS_KEY set to true.
                Intent intent = EmptyActivity.newIntent(getContext(), RequisitionDetailsOpreationFragment.class);
                intent.putExtra("EXTRA_ID_KEY", itemData.getId());
                intent.putExtra("EXTRA_TITLE_KEY", mExamineTyle.equals(ExamineManagerFragment.ExamineTyle.ING) ? "待办事项" : "已办事项");
                intent.putExtra("EXTRA_TYPE_KEY", mExamineTyle);
                if (itemData.getStatus().equals("4")) {
                    intent.putExtra("EXTRA_STATUS_KEY", true);
                }
                // Only the pending list asks for a result, with REQUEST_CODE_EXAMINE_ING, so a
                // result reaching onFragmentActivityResult reloads it; the handled list opens the
                // page without a result.
                if (mExamineTyle.equals(ExamineManagerFragment.ExamineTyle.ING)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_EXAMINE_ING);
                } else {
                    getActivity().startActivity(intent);
                }
            }
        }

        @Override
        public void onAgreeButtonRippleClick(final OaTaskEntity.DatasBean datasBean, int position) {
            if (isShowApp(datasBean)) {
                currentDatasBean = datasBean;
                currentPosition = position;
                // Status "4" items go to the template form with the item's title as the name and
                // EXTRA_IS_RETMIT set to "~", launched for a result on the context, which must be
                // an Activity or the cast throws ClassCastException.
                if (datasBean.getStatus().equals("4")) {
                    Intent intent = EmptyActivity.newIntent(getActivity(), InsertTemplateValueFragment.class);
                    intent.putExtra("EXTRA_KEY_TEMPLATE_ID", currentDatasBean.getTemplateId());
                    intent.putExtra("EXTRA_KEY_NAME", currentDatasBean.getTitle());//流程名称
                    intent.putExtra("EXTRA_KEY_FLOW_ID", currentDatasBean.getFlow().getId());//流程id
                    intent.putExtra("EXTRA_KEY_ID", currentDatasBean.getId());
                    intent.putExtra("EXTRA_IS_RETMIT", "~");

                    Activity.class.cast(getContext()).startActivityForResult(intent, REQUEST_CODE_EXAMINE_ING);
                } else {
                    // The delegate is built once and holds callBack, which reads currentDatasBean,
                    // set just above, when it submits finishTask.
                    if (handleNextTaskDelegate == null) {
                        handleNextTaskDelegate = new HandleNextTaskDelegate(ExaminedFragment.this, callBack);
                    }
                    handleNextTaskDelegate.loadData(StringUtils.retIsNotBlank(datasBean.getId()), datasBean.getFlow().getId(),//流程id
                            datasBean.getFlowKey(), "", datasBean.getStatus(), StringUtils.retIsNotBlank(datasBean.getFlowVersionId()));
                }
            }
        }

        @Override
        public void onRefuseButtonRippleClick(final OaTaskEntity.DatasBean datasBean, int position) {
            currentDatasBean = datasBean;
            currentPosition = position;
            if (isShowApp(datasBean)) {
                // The dialog hands back the typed text; nothing is sent until its sure button is
                // clicked.
                new RequisitionRefuseCallBackDialog(getContext(), new RequisitionRefuseCallBackDialog.IRefuseContentCallBack() {
                    @Override
                    public void onSureButtonClick(String content) {
                        final Observable<EduCommResponse> observable;
                        // Status "4" items delete the whole process instance and ignore the typed
                        // content; other items pass the content to rollBack.
                        if (datasBean.getStatus().equals("4")) {
                            observable = OaApi.getIns().deleteProcessInstance(datasBean.getProcessInstanceId());
                        } else {
                            observable = OaApi.getIns().rollBack(datasBean.getProcessInstanceId(), datasBean.getFlowKey(), content);
                        }
                        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new OaSubscriber<EduCommResponse>(getContext()) {
                                    @Override
                                    public void onReLoginCallback() {
                                        // observable is final so this re-login hook can
                                        // resubscribe the identical request with the same
                                        // subscriber.
                                        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(this);
                                    }

                                    @Override
                                    public void onNext(EduCommResponse eduCommResponse) {
                                        super.onNext(eduCommResponse);
                                        onFragmentNext(eduCommResponse, "操作成功");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        onFragmentError(e, isOaTokenExcetion());
                                    }
                                });

                    }
                }).show();
            }
        }
    };

    /**
     * Row actions the view reports: item click plus the agree and refuse buttons, all handled by
     * examinedItemCallback.
     */
    public interface ExaminedItemCallback extends OnItemClickListener<OaTaskEntity.DatasBean> {
        void onAgreeButtonRippleClick(OaTaskEntity.DatasBean datasBean, int position);

        void onRefuseButtonRippleClick(OaTaskEntity.DatasBean datasBean, int position);
    }

    /**
     * Cancels the loading dialog, then reloads the list and posts to OABADGE only when
     * getResultCode() is 0; both steps are skipped when isDead() returns true.
     */
    private void onFragmentNext(EduCommResponse eduCommResponse) {
        if (!isDead()) {
            getLoadTipDialog().cancel();
        }
        if (!isDead() && eduCommResponse.getResultCode() == 0) {
            recyclerViewDelegate.loadDataImpl.reloadData();
            XhBusProvider.OABADGE.send(new Object());
        }
    }

    /**
     * Runs the shared handling, then shows message only when isSuccess() holds and the fragment is
     * not dead; the toast and the reload test different fields of the response.
     */
    public void onFragmentNext(EduCommResponse eduCommResponse, String message) {
        onFragmentNext(eduCommResponse);
        if (eduCommResponse.isSuccess() && !isDead()) {
            ToastUtils.show(getContext(), message);
        }
    }

    /**
     * When istokenExcetion is true nothing happens here and the dialog stays shown; otherwise the
     * dialog is cancelled and a generic error toast is shown.
     */
    private void onFragmentError(Throwable e, boolean istokenExcetion) {
        if (!istokenExcetion && !isDead()) {
            getLoadTipDialog().cancel();
            ToastUtils.show(getContext(), "出现错误");
        }
    }

    private LoadingDialog getLoadTipDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(getContext());
        }
        return dialog;
    }

    /**
     * For REQUEST_CODE_EXAMINE_ING, RESULT_OK reloads the list and posts to OABADGE for the
     * pending list only; result code 1025 with a status "4" currentDatasBean reopens the template
     * form for that item.
     */
    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isDead()) {
            if (requestCode == REQUEST_CODE_EXAMINE_ING && resultCode == Activity.RESULT_OK) {
                recyclerViewDelegate.loadDataImpl.reloadData();
                if (mExamineTyle == ExamineManagerFragment.ExamineTyle.ING) {
                    XhBusProvider.OABADGE.send(new Object());
                }
            } else if (requestCode == REQUEST_CODE_EXAMINE_ING && resultCode == 1025 && currentDatasBean != null && StringUtils.isEquals(currentDatasBean.getStatus(), "4")) {
                // Any failure building or launching the intent, such as a null flow or a context
                // that is not an Activity, is logged and swallowed.
                try {
                    Intent intent = EmptyActivity.newIntent(getActivity(), InsertTemplateValueFragment.class);
                    intent.putExtra("EXTRA_KEY_TEMPLATE_ID", currentDatasBean.getTemplateId());
                    intent.putExtra("EXTRA_KEY_NAME", currentDatasBean.getFlow().getName());//流程名称
                    intent.putExtra("EXTRA_KEY_FLOW_ID", currentDatasBean.getFlow().getId());//流程id
                    intent.putExtra("EXTRA_KEY_ID", currentDatasBean.getId());
                    intent.putExtra("EXTRA_IS_RETMIT", "~");
                    Activity.class.cast(getContext()).startActivityForResult(intent, REQUEST_CODE_EXAMINE_ING);
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }
            }
        }
    }

    /**
     * Paging list delegate; null until onActivityCreated, and every reload path in this class goes
     * through it.
     */
    private IOARecyclerViewDelegate<OaTaskEntity.DatasBean> recyclerViewDelegate;
    private HandleNextTaskDelegate handleNextTaskDelegate;
    /**
     * Pending (ING) or handled list; set by the constructor and restored from the arguments in
     * onCreate.
     */
    ExamineManagerFragment.ExamineTyle mExamineTyle;
    /**
     * Owner callback; may be null, and after recreation through the no-argument constructor it
     * stays null because it is not stored in the arguments.
     */
    private IExamniedManagerCallback mIExamniedManagerCallback;
    public ExaminedFragment() {
    }
    public  ExaminedFragment(ExamineManagerFragment.ExamineTyle pType) {
        this(pType, null);
    }
    public ExaminedFragment(ExamineManagerFragment.ExamineTyle pType, IExamniedManagerCallback pIExamniedManagerCallback) {
        mExamineTyle = pType;
        mIExamniedManagerCallback = pIExamniedManagerCallback;
        // Also in the arguments: the system recreates the page by the no-argument constructor.
        Bundle args = new Bundle();
        args.putSerializable("examineTyle", pType);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type back from the arguments, which covers a fragment built by the no-argument
        // constructor.
        if (getArguments() != null) {
            mExamineTyle = (ExamineManagerFragment.ExamineTyle) getArguments().getSerializable("examineTyle");
        }
    }


    /**
     * 提供待办事项的待办事项数据
     */
    @Override
    public List<OaTaskEntity.DatasBean> getDatas(){
        // Returns the adapter's list as is; any exception, such as vu being null, yields an
        // immutable empty list instead.
        List<OaTaskEntity.DatasBean> datasBeanList = Collections.emptyList();
        try {
            datasBeanList = vu.getAdapter().getDatas();
        }catch (Exception e){
            datasBeanList = Collections.emptyList();
        }
        return datasBeanList;
    }



    /**
     * 提供待办事项的我的审批数据
     */
    @Override
    public List<OaTaskEntity.DatasBean> getOwerDatas(){
        // Copies the adapter items whose status is not "4" into a new list; on any exception the
        // result is an immutable empty list. Example: items with statuses "1", "4", "2" give the
        // first and third.
        List<OaTaskEntity.DatasBean> datasBeanList = Collections.emptyList();
        try {
            List<OaTaskEntity.DatasBean> datasBeanList_ = vu.getAdapter().getDatas();
            datasBeanList = new ArrayList<>();

            for( final OaTaskEntity.DatasBean datasBean  : datasBeanList_){
                if(!StringUtils.isEquals(datasBean.getStatus(),"4"))
                    datasBeanList.add(datasBean);
            }

        }catch (Exception e){
            datasBeanList = Collections.emptyList();
        }
        return datasBeanList;
    }

    /**
     *    显示“筛选查询”  项   (既包含待办事项，也包含已办事项事项)
     */
    @Override
    public boolean isShowParamFunction(){
        // Returns false when vu or its adapter is null and true otherwise, whatever the filter
        // state or the data.
        boolean isShow = false;
        if(vu == null || vu.getAdapter() == null  )
            isShow = false;
        else {
            if(haveRequestParam())
                isShow = true;
            else if(CollectionUtils.isEmpty(vu.getAdapter().getDatas())) {
                isShow = true;
            } else {
                isShow = true;
            }
        }
        return isShow;
    }


    /**
     *      显示“我的审批”功能的条件: 待办事项列表，且列表已创建
     */
    @Override
    public boolean isShowOwertToOperationFunction(){
        // The handled list always gets false; for the pending list the result is false only when
        // vu or its adapter is null, and true otherwise.
        boolean isShow = false;
        if(mExamineTyle.equals(ExamineManagerFragment.ExamineTyle.ING) ){

            if(vu == null || vu.getAdapter() == null  )
                isShow = false;
            else {
                if(CollectionUtils.isEmpty(vu.getAdapter().getDatas())  || CollectionUtils.isEmpty(vu.getAllData())    ) {
                    if(haveRequestParam()) {
                        isShow = true;
                    }else{
                        isShow = true;
                    }
                } else {
                    List<OaTaskEntity.DatasBean> items = vu.getAdapter().getDatas();
                    List<OaTaskEntity.DatasBean> newDatasBeen = new ArrayList<OaTaskEntity.DatasBean>();
                    for(final OaTaskEntity.DatasBean datasBean: items ){
                        if(!StringUtils.isEquals(datasBean.getStatus(),"4"))
                           newDatasBeen.add(datasBean);
                    }
                    if(!CollectionUtils.isEmpty(newDatasBeen)){
                        isShow = true;
                    }else{
                        if(haveRequestParam()) {
                            isShow = true;
                        }else{
                            isShow = true;
                        }
                    }
                }
            }
        }
        return isShow;
    }

    /**
     * Filter and sort values sent with every page request; the onChanged overloads replace them
     * field by field.
     */
    private TaskListRequstParam mTaskListRequestParam = new TaskListRequstParam();

    @Override
    public boolean haveRequestParam() {
        return mTaskListRequestParam.isChanged();
    }

    private TaskChooseRequestParamDialogFragment mTaskChooseRequestParamDialogFragment;

    /**
     * 弹出DialogFragment , 触发更改 针对待办事项的 参数筛选
     */
    @Override
    public void filterData(ArrayList<NotBlankDetailEntity> detailEntities) {
        // The dialog is built once, with the first detailEntities and this as listener; later
        // calls show the same instance and do not pass it the new list.
        if(mTaskChooseRequestParamDialogFragment == null)
            mTaskChooseRequestParamDialogFragment =  new TaskChooseRequestParamDialogFragment(detailEntities, this);
        mTaskChooseRequestParamDialogFragment.show(getChildFragmentManager(), TaskListFilterDialogFragment.class.getName());
    }

    @Override
    public void onChanged(String changedTemplateGroupName, String changedFilterName) {

            Logger.t("TAG").i(String.format("changedTemplateGroupName =%s ,changedFilterName=%s", changedTemplateGroupName, changedFilterName));

        // The all option, "全部", is stored as an empty group name.
        if(changedTemplateGroupName.equals("全部"))
            changedTemplateGroupName = "";

        // Reloads only when the group or search text differs from the stored values. Example:
        // stored "" and "", called with "全部" and "abc": the group stays "" but the search differs,
        // so both are stored and the list reloads from the server.
        if ((!StringUtils.isEquals(mTaskListRequestParam.getTemplateGroupName(),changedTemplateGroupName)) || !StringUtils.isEquals(mTaskListRequestParam.getSearchValue(),changedFilterName)) {
                mTaskListRequestParam.setTemplateGroupName(changedTemplateGroupName);
                mTaskListRequestParam.setSearchValue(changedFilterName);
                recyclerViewDelegate.loadDataImpl.reloadData();
        }
        return;
    }

    @Override
    public void onChanged(String changedTemplateGroupName, String changedFilterName , String pChangedSord , String pChangedSidx, String pChangedPriority) {
        if(changedTemplateGroupName.equals("全部"))
            changedTemplateGroupName = "";
        // Same rule over all five values, so a change of priority, sort order or sort field alone
        // also stores the values and reloads.
        if ((!StringUtils.isEquals(mTaskListRequestParam.getTemplateGroupName(),changedTemplateGroupName)) ||
                !StringUtils.isEquals(mTaskListRequestParam.getSearchValue(),changedFilterName)  || !StringUtils.isEquals(mTaskListRequestParam.getPriority(),pChangedPriority) || !StringUtils.isEquals(mTaskListRequestParam.getSord(),pChangedSord)  || !StringUtils.isEquals(mTaskListRequestParam.getSidx(),pChangedSidx)) {
            mTaskListRequestParam.setTemplateGroupName(changedTemplateGroupName);
            mTaskListRequestParam.setSearchValue(changedFilterName);
            mTaskListRequestParam.setPriority(pChangedPriority);
            mTaskListRequestParam.setSidx(pChangedSidx);
            mTaskListRequestParam.setSord(pChangedSord);
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
        return;
    }


    /**
     * 封装：用于 事项列表的请求参数
     */
    public static class TaskListRequstParam{
        private String templateGroupName = "";
        private String searchValue = "";
        private String priority = "";
        private String sord = "";
        /**
         * The sort field starts as launchTime; the other values start empty.
         */
        private String sidx = "launchTime";

        public String getSord() {
            return sord;
        }

        public String getSidx() {
            return sidx;
        }

        public void setSord(String sord) {
            this.sord = sord;
        }

        public void setSidx(String sidx) {
            this.sidx = sidx;
        }

        private boolean isNotBlank(String value) {
            return org.apache.commons.lang3.StringUtils.isNotBlank(value);
        }

        /**
         * True when any of the five values is not blank by Apache Commons Lang's isNotBlank, so
         * whitespace-only values count as unset.
         */
        public boolean isChanged() {
            return (isNotBlank(getTemplateGroupName())
                    || isNotBlank(getSearchValue()) || isNotBlank(getPriority())  || isNotBlank(getSidx())  || isNotBlank(getSord())
            );
        }

        public String getTemplateGroupName() {
            return templateGroupName;
        }

        public void setTemplateGroupName(String templateGroupName) {
            this.templateGroupName = templateGroupName;
        }

        public String getSearchValue() {
            return searchValue;
        }

        public void setSearchValue(String searchValue) {
            this.searchValue = searchValue;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }
    }



    @Override
    protected Class<ExaminingListFragmentVu> getVuClass() {
        return ExaminingListFragmentVu.class;
    }


    private Subscription mOaDataSubscription;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the paging delegate from the view's data list, progress listener, swipe layout,
        // adapter and recycler; each page is fetched through getApiObservable, and
        // loadEndIsClearData returns false.
        recyclerViewDelegate = new IOARecyclerViewDelegate<OaTaskEntity.DatasBean>(vu.getAllData(), vu.getProgressListener(),
                vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), ExaminedFragment.this, vu.getAdapter()) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<OaTaskEntity.DatasBean>> callServer(int pageNo, int pageSize) {
                return getApiObservable(pageNo, pageSize);
            }
        };

        // The pending list starts through onActivityCreate and listens on OADATA; the handled list
        // uses onActivityCreateInit, and its first loadData call comes from onVpIndex.
        if(mExamineTyle == ExamineManagerFragment.ExamineTyle.ING) {   //待办事项Flager
            recyclerViewDelegate.onActivityCreate();
            mOaDataSubscription = XhBusProvider.OADATA.toObserverable().subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // Only DelegateSuccessEvent triggers a reload and badge post; other OADATA
                    // events, including the OwnerToOperationEvent this fragment sends below, are
                    // ignored here.
                    if(o instanceof  DelegateSuccessEvent){
                        if(!isDead()) {
                            Logger.i("授权成功，刷新数据");
                            recyclerViewDelegate.loadDataImpl.reloadData();
                            XhBusProvider.OABADGE.send(new Object());
                        }
                    }
                }
            });
        }else {
            recyclerViewDelegate.onActivityCreateInit();
        }
        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener() {
            @Override
            public void onDataChanged(Object data) {
                try {
                    // Pending list: sends the new data as an OwnerToOperationEvent on OADATA, then
                    // asks the owner to revalidate its owner-operation action. The unchecked cast
                    // expects a list of DatasBean; any failure is printed and swallowed.
                    if (mExamineTyle == ExamineManagerFragment.ExamineTyle.ING) {
                        XhBusProvider.OADATA.send(new ExamineManagerFragment.OwnerToOperationEvent((List<OaTaskEntity.DatasBean>) data) );
                        if(mIExamniedManagerCallback != null)
                            mIExamniedManagerCallback.notityValidateOwnerOperation();
                    } else {
                        // Handled list: the first non-empty data notifies the owner once; empty
                        // loads leave the flag set so a later non-empty load still triggers it,
                        // and the flag flips even when the callback is null.
                        if(!CollectionUtils.isEmpty((List<OaTaskEntity.DatasBean>) data) ) {
                            if(isFirstUseIExamniedManagerCallback) {
                                if(mIExamniedManagerCallback != null)
                                    mIExamniedManagerCallback.notityValidateFilter();
                                isFirstUseIExamniedManagerCallback = !isFirstUseIExamniedManagerCallback;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cleared by onVpIndex after the handled list's first load.
     */
    protected boolean isFirstFlag = true ;
    protected boolean isFirstUseIExamniedManagerCallback = true ;


    @Override
    protected void onVuCreate() {
        // Gives the view the list type and examinedItemCallback, which receives its row actions.
        vu.setExamineTyle(mExamineTyle);
        vu.setCallback(examinedItemCallback);
    }

    public Observable<List<OaTaskEntity.DatasBean>> getApiObservable(int pageNo, int pageSize) {
        final Observable<OaTaskEntity> oaTaskEntityObservable;

        // Both endpoints take pageSize before pageNo, then the group, search, sord, sidx and
        // priority values from mTaskListRequestParam.
        if (mExamineTyle.equals(ExamineManagerFragment.ExamineTyle.ING)) {

            oaTaskEntityObservable = OaApi.getIns().getUnHandleTask(pageSize, pageNo, mTaskListRequestParam.getTemplateGroupName(), mTaskListRequestParam.getSearchValue(),  mTaskListRequestParam.getSord()  ,mTaskListRequestParam.getSidx(),mTaskListRequestParam.getPriority());
        } else {
            oaTaskEntityObservable = OaApi.getIns().getHandledTask(pageSize, pageNo, mTaskListRequestParam.getTemplateGroupName(), mTaskListRequestParam.getSearchValue(), mTaskListRequestParam.getSord()  , mTaskListRequestParam.getSidx(),mTaskListRequestParam.getPriority());
        }
        // Unwraps each page's datas through ListUtils.emptyIfNull and emits it as one list for the
        // delegate.
        return oaTaskEntityObservable.flatMap(new Func1<OaTaskEntity, Observable<List<OaTaskEntity.DatasBean>> >() {
            @Override
            public Observable<List<OaTaskEntity.DatasBean>> call(OaTaskEntity unHandledTaskEntity) {
                List<OaTaskEntity.DatasBean> datasBeanList = ListUtils.emptyIfNull(unHandledTaskEntity.getDatas());
                return Observable.just(datasBeanList);
            }
        });

    }


    @Override
    protected void onDestroyVu() {
        // Stops the OADATA listener, which only the pending list creates, and clears it so a
        // repeat call does nothing.
        if (mOaDataSubscription != null) {
            mOaDataSubscription.unsubscribe();
            mOaDataSubscription = null;
        }
        super.onDestroyVu();
    }

    @Override
    public void onDestroy() {
        // Failures in delegate teardown are printed so super.onDestroy still runs.
        try {
            DestoryUtils.onDestroy(recyclerViewDelegate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onVpIndex(int index) {
        // The index is not used; the handled list loads on its first onVpIndex call only, and
        // later calls and the pending list do nothing here.
        if (isFirstFlag && mExamineTyle != ExamineManagerFragment.ExamineTyle.ING) { //true 首次访问，只访问“已办事项”
            recyclerViewDelegate.loadDataImpl.loadData();
            isFirstFlag = false;
        }
    }





}
