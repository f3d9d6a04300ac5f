/*
 * Drives the form screen for a templated request: it loads either a blank template by templateId
 * or an existing task by id, turns each returned form field into a view in the container, and
 * handles the save and commit buttons plus the priority picker. Save and commit share state
 * through fields: fileStr holds the attachment paths, nextTaskStr the chosen next step, and
 * isSaveBtnClick tells the upload step which event to post. Steps hand off through the
 * XhBusProvider bus: commitPic or the next-task callback posts a NotificationCommitEvent or
 * NotificationSaveEvent, and the constructor's bus subscriber turns those into saveData or save.
 * loadData must deliver its form fields before either button works, since both iterate them.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.IJsonParamValueCallBack;
import com.quanodex.oa.fragment.LableValueEntity;
import com.quanodex.oa.fragment.OATaskHelper;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import android.widget.Toast;

import com.facebook.common.util.UriUtil;
import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.orhanobut.logger.Logger;
import calsadex.app.utils.jsonclient.GsonFactory;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.OaCurrentUserStationDeptEntity;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.entity.PutAttachmentEntity;
import com.quanodex.entity.TemplateEntity;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.TemplateSourceCellEntity;
import com.quanodex.oa.fragment.template.BlankTemplate;
import com.quanodex.oa.fragment.template.CheckboxsTemplate;
import com.quanodex.oa.fragment.template.ContainerTemplate;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.oa.fragment.template.TextViewTemplate;
import com.quanodex.oa.fragment.template.TextqTemplate;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.oa.InsertTemplateValueFragmentVu;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;
import com.quanodex.xinghuo.manager.widget.RequisitionRefuseCallBackDialog;
import com.quanodex.xinghuo.manager.widget.breadcrumbsview.BreadcrumbsView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lives as long as the fragment that creates it; the bus subscription opened in the constructor is
 * tied to that fragment's lifecycle.
 */
public class InsertTemplateValueDataDelegate {
    private final Context context;
    private final InsertTemplateValueFragmentVu vu;
    private final Activity activity;
    private final Fragment fragment;
    /**
     * Subscriber for the form load, handed out by getObserver.
     */
    private OaSubscriber<List<TemplateFormValueEntity>> observer;
    /**
     * Subscriber for commit and resubmit calls, handed out by getCommitSubscriber.
     */
    private OaSubscriber<EduCommResponse> oaSubscriber;
    /**
     * Form fields from the last load, each with its view state attached in getObserver's onNext;
     * null until that load delivers, and save, commit and getFiledStr all iterate it.
     */
    private List<TemplateFormValueEntity> fetchTemplateFormValueEntities;
    /**
     * Template HTML from the load, passed along unchanged by save and saveOrUpdate.
     */
    String htmlStr;
    /**
     * Task id; blank means a new request built from templateId, otherwise an existing task loaded
     * with view.
     */
    private String id;
    private String templateName;
    /**
     * Existing task from view, set on the io thread in loadData and only when id is not blank;
     * resubmit, revoke and the next-task lookup read it.
     */
    private OaTaskEntity.DatasBean mDatasBean;
    private final String templateId;
    private final String notityUserId;
    private final String mflowId;
    /**
     * Comma-joined attachment paths. Blank means the images have not been uploaded yet; commitPic
     * skips the upload when it is non-blank, and setImagesData clears it.
     */
    private String fileStr = "";
    /**
     * Image entries: local file paths, network URIs already on the server, and possibly an
     * "addflag" placeholder that is removed before upload.
     */
    private List<String> imagesData;
    /**
     * JSON from the next-task chooser; when images exist, a commit only goes ahead once this and
     * fileStr are both non-blank.
     */
    private String nextTaskStr = "";
    /**
     * Resubmit mode: the save button revokes the process and a commit calls reSubmit; turned on by
     * the constructor argument or by a loaded task with status "4".
     */
    private boolean isretmit;
    /**
     * Organization and station picked in the commit flow; sent with both commit and resubmit.
     */
    private String orgId = "";
    private String stationId = "";
    private InsertTemplateValueSaveOrUpdateDelegate saveOrUpdateDelegate;

    /**
     * Priority value sent with every save or commit; "0" matches the entry preselected in the
     * default list.
     */
    private String priority = "0";
    private List<LableValueEntity> priorityList;
    private SingleSelectListDataDialogFragment<LableValueEntity> priorityEntitySingleSelectListDataDialogFragment;
    /**
     * Opens the priority picker. The dialog is created once; on first use with no list, the
     * default list is loaded with the "0" entry selected, matching the initial priority. A pick
     * stores the value and shows its name on the banner button.
     */
    private BorderRippleViewTextView.OnRippleCompleteListener onPriorityCompleteLister = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            if (priorityEntitySingleSelectListDataDialogFragment == null) {
                if (CollectionUtils.isEmpty(priorityList)) {
                    priorityList = OATaskHelper.getDefaultPriorityList();
                    for (LableValueEntity lableValueEntity : priorityList) {
                        lableValueEntity.setSelected(lableValueEntity.getValue().equals("0"));
                    }
                }
                priorityEntitySingleSelectListDataDialogFragment = new SingleSelectListDataDialogFragment<LableValueEntity>(priorityList, new IOnParamChangedListener<LableValueEntity>() {
                    @Override
                    public void onParamChanged(LableValueEntity param) {
                        priority = param.getValue();
                        vu.bannerOnePageImpl.setFuncBtnLable(param.getTextName());
                    }
                });
            }
            try {
                // Handing over priorityList on every show keeps the dialog in step with the list
                // that loadData marks for an existing task. Errors while showing are logged, not
                // rethrown.
                priorityEntitySingleSelectListDataDialogFragment.setmDatas(priorityList);
                priorityEntitySingleSelectListDataDialogFragment.show(fragment.getChildFragmentManager(), "priorityEntitySingleSelectListDataDialogFragment");
            } catch (Exception e) {
                Logger.e(e, e.getMessage());
            }
        }
    };
    private InsertTemplateValueFragment.IPicCallBack iPicCallBack;


    /**
     * Wires the buttons, applies the resubmit labels and subscribes to the bus. flowId is only
     * used for the next-task lookup of a new request.
     */
    public InsertTemplateValueDataDelegate(final String templateId,
                                           Context context,
                                           InsertTemplateValueFragmentVu vu,
                                           Activity activity, Fragment fragment,
                                           String flowId,
                                           String id,
                                           InsertTemplateValueFragment.IPicCallBack iPicCallBack, boolean pisretmit, String notityUserId, String templateName) {
        this.notityUserId = notityUserId;
        isretmit = pisretmit;
        this.templateId = templateId;
        this.context = context;
        this.vu = vu;
        this.activity = activity;
        this.fragment = fragment;
        this.id = id;
        this.iPicCallBack = iPicCallBack;
        this.templateName = templateName;
        //添加按钮监听
        vu.save.setOnRippleCompleteListener(saveRippleCompleteListener);
        vu.commit.setOnRippleCompleteListener(commitRippleCompleteListener);
        // Labels are set now from the argument and again after loadData if the loaded task turns
        // out to be withdrawn.
        setRetmitStyle();
        saveOrUpdateDelegate = new InsertTemplateValueSaveOrUpdateDelegate(templateId);
        mflowId = flowId;

        //保存或者提交时候通知文字和要发送的数据
        final Subscription busSubscription = XhBusProvider.CURRENT.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                //在销毁之后不接受任何事件的处理
                if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                    return;
                }
                // A commit needs both halves: without images it saves at once with the event's
                // next-step JSON; with images it waits until the event carries both uploaded file
                // paths and next-step JSON, so whichever of the upload or the next-task choice
                // finishes second triggers saveData.
                if (o instanceof NotificationCommitEvent) {
                    removeAddFlag();//去除末尾添加标记

                    if (CollectionUtils.isEmpty(imagesData)) {
                        saveData(((NotificationCommitEvent) o).getNextStr());
                    } else if (!StringUtils.isBlank(((NotificationCommitEvent) o).getFileStr()) && !StringUtils.isBlank(((NotificationCommitEvent) o).getNextStr())) {
                        // Passes the field nextTaskStr, which was also the source of the event's
                        // nextStr when it was posted.
                        saveData(nextTaskStr);
                    }
                } else if (o instanceof NotificationSaveEvent) {
                    Logger.t("InsertTemplateValue").i(String.format("NotificationSaveEvent    %s on %s%n%s", "", "", ""));
                    // A save event comes from commitPic after the images are handled, so fileStr
                    // is already filled when save reads it.
                    save(getFiledStr());
                }
            }
        });

        // The bus outlives the screen, so the subscription is released when the fragment is
        // destroyed.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    busSubscription.unsubscribe();
                }
            }
        });

        vu.bannerOnePageImpl.setOnRippleCompleteListener2(onPriorityCompleteLister);
    }


    private LoadingDialog dialog;

    /**
     * One loading dialog is created on first use and shown or cancelled by every flow below.
     */
    private LoadingDialog getLoadTipDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        return dialog;
    }

    /**
     * List.remove(Object) drops only the first "addflag"; the list is the one handed to
     * setImagesData, so the caller sees the change too.
     */
    protected void removeAddFlag() {
        if (!CollectionUtils.isEmpty(imagesData) && imagesData.contains("addflag")) {
            imagesData.remove("addflag");
        }
    }

    private void setRetmitStyle() {
        if (isretmit) {
            vu.save.setText("撤销");
            vu.commit.setText("重新发起");
        }

    }

    /**
     * Builds the JSON sent as form values: every field state except BlankTemplate contributes,
     * container, Textq and checkbox states add all their item values, any other state adds one.
     * The TypeToken keeps the element type so Gson writes a list of TemplateItemParamValue.
     * Example: a text field plus a checkbox group of two items gives a JSON array of three
     * entries.
     */
    private String getFiledStr() {
        List<TemplateItemParamValue> list = new ArrayList<>();
        for (TemplateFormValueEntity templateFormValueEntity : fetchTemplateFormValueEntities) {
            if (templateFormValueEntity.getTemplateFromValueState() instanceof BlankTemplate) {
                continue;
            }
            if (templateFormValueEntity.getTemplateFromValueState() instanceof ContainerTemplate) {
                list.addAll(((ContainerTemplate) templateFormValueEntity.getTemplateFromValueState()).getTemplateItemListParamValue());
            } else if (templateFormValueEntity.getTemplateFromValueState() instanceof TextqTemplate) {
                list.addAll(((TextqTemplate) templateFormValueEntity.getTemplateFromValueState()).getTemplateItemListParamValue());
            } else if (templateFormValueEntity.getTemplateFromValueState() instanceof CheckboxsTemplate) {
                list.addAll(((CheckboxsTemplate) templateFormValueEntity.getTemplateFromValueState()).getTemplateItemListParamValue());
            } else {
                list.add(templateFormValueEntity.getTemplateFromValueState().getTemplateItemParamValue());
            }
        }
        return GsonFactory.SingleTon.create().toJson(list, new TypeToken<List<TemplateItemParamValue>>() {
        }.getType());
    }

    /**
     * For a new request the title is the current user's name, the template name and "的申请"; an
     * existing task keeps templateName. If building it throws, the title falls back to the user's
     * name with "的申请".
     */
    private String getName() {
        try {
            if (StringUtils.isBlank(id)) {
                return AppHelper.getIUser().getName() + StringUtils.retIsNotBlank(templateName) + "的申请";
            } else {
                return templateName;
            }

        } catch (Exception e) {
            return AppHelper.getIUser().getName() + "的申请";
        }

    }

    /**
     * Saves without submitting, using the given form JSON and the current fileStr. On success it
     * toasts, sets RESULT_OK and closes the activity; a failed response shows its message and
     * keeps the screen open.
     */
    private void save(final String filedValueStr) {
        saveOrUpdateDelegate.save(htmlStr, getName(), priority, notityUserId, fileStr, filedValueStr, new OaSubscriber<EduCommResponse>(context) {

            @Override
            public void onReLoginCallback() {
                // After re-login the same call is repeated with this subscriber, so the same form
                // values and attachments are sent again.
                saveOrUpdateDelegate.save(htmlStr, getName(), priority, notityUserId, fileStr, filedValueStr, this);
            }

            @Override
            public void onNext(EduCommResponse eduCommResponse) {
                super.onNext(eduCommResponse);
                //在销毁之后不接受任何事件的处理
                if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                    return;
                }
                // The dialog is cancelled for both success and failure responses so the screen is
                // usable again.
                getLoadTipDialog().cancel();
                if (eduCommResponse.isSuccess()) {
                    ToastUtils.show(context, "保存成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.show(context, eduCommResponse.getResultMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //在销毁之后不接受任何事件的处理
                if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                    return;
                }
                Logger.t("InsertTemplateValue").e(e, "saveOrUpdateDelegate");
                getLoadTipDialog().cancel();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    //上传图片附件，然后发送保存或提交事件
    private void commitPic() {
        Logger.t("InsertTemplateValue").i(String.format("fileStr value .equlas %s on %s%n%s", fileStr, "", ""));
        // A non-blank fileStr means the images were uploaded on an earlier tap, so only the event
        // is posted again.
        if (!StringUtils.isBlank(fileStr)) {
            if (isSaveBtnClick) {
                XhBusProvider.CURRENT.send(new NotificationSaveEvent());
            } else {
                XhBusProvider.CURRENT.send(new NotificationCommitEvent(fileStr, nextTaskStr));
            }

        } else {
            // With only the placeholder or nothing left, nothing is posted; for a commit the
            // next-task callback then posts the event alone, which the bus handler saves straight
            // away.
            removeAddFlag();
            if (CollectionUtils.isEmpty(imagesData)) {
                return;
            }
            List<File> files = new ArrayList<>(imagesData.size());
            // Network URIs already live on the server and the placeholder is no file, so only
            // local paths are uploaded; the network URIs are added to fileStr afterwards by
            // getFileStr.
            for (String path : imagesData) {
                if (UriUtil.isNetworkUri(Uri.parse(path)) || StringUtils.isEquals(path, "addflag")) {
                    continue;
                }
                files.add(new File(path));
            }

            if (!CollectionUtils.isEmpty(files)) {
                //上传附件
                Call<List<PutAttachmentEntity>> retData = OaApi.getIns().putAttachment(files);
                retData.enqueue(new Callback<List<PutAttachmentEntity>>() {
                    @Override
                    public void onResponse(Call<List<PutAttachmentEntity>> call, Response<List<PutAttachmentEntity>> response) {
                        //在销毁之后不接受任何事件的处理
                        if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.fragment.getActivity(), InsertTemplateValueDataDelegate.this.fragment)) {
                            return;
                        }
                        Logger.t("InsertTemplateValue").i(String.format("response.body() value .equlas %s on %s%n%s", response.body(), "", ""));
                        new TypeToken<PutAttachmentEntity>() {
                        };
                        // The upload response replaces fileStr: each returned path is appended
                        // with a trailing comma, then getFileStr adds the network URIs and trims.
                        // Example: uploaded paths a and b plus network URI u give "a,b,u". Nothing
                        // is posted when the body is empty.
                        fileStr = "";
                        if (!CollectionUtils.isEmpty(response.body())) {
                            for (PutAttachmentEntity putAttachmentEntity : response.body()) {
                                fileStr += putAttachmentEntity.getFilePath() + ",";
                            }
                            getFileStr();
                            if (isSaveBtnClick) {
                                XhBusProvider.CURRENT.send(new NotificationSaveEvent());
                            } else {
                                XhBusProvider.CURRENT.send(new NotificationCommitEvent(fileStr, nextTaskStr));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<List<PutAttachmentEntity>> call, Throwable t) {

                    }
                });

            } else {
                // No local files: fileStr is built from the network URIs alone before the event is
                // posted.
                getFileStr();

                if (isSaveBtnClick) {
                    XhBusProvider.CURRENT.send(new NotificationSaveEvent());
                } else {
                    XhBusProvider.CURRENT.send(new NotificationCommitEvent(fileStr, nextTaskStr));
                }
            }

        }


    }

    /**
     * Appends every network URI except the placeholder to fileStr, then cuts fileStr at its last
     * comma, which drops the separator left by the final append. Example: "a," plus "u" becomes
     * "a,u," and then "a,u".
     */
    protected void getFileStr() {
        if (!CollectionUtils.isEmpty(imagesData)) {
            for (String uri : imagesData) {
                if (UriUtil.isNetworkUri(Uri.parse(uri)) && !StringUtils.isEquals(uri, "addflag")) {
                    fileStr += uri + ",";
                }

            }
        }
        if (fileStr.contains(",")) {
            fileStr = fileStr.substring(0, fileStr.lastIndexOf(","));
        }
    }

    /**
     * Bus message asking for a commit; carries the attachment paths and next-step JSON known when
     * it was posted, so the handler can tell whether both are ready.
     */
    static class NotificationCommitEvent {
        public NotificationCommitEvent(String fileStr, String nextStr) {
            this.fileStr = fileStr;
            this.nextStr = nextStr;
        }

        private String fileStr;
        private String nextStr;

        public String getFileStr() {
            return fileStr;
        }

        public String getNextStr() {
            return nextStr;
        }
    }

    /**
     * Bus message asking for a plain save; it carries nothing because save reads fileStr and the
     * form fields directly.
     */
    static class NotificationSaveEvent {

    }

    //开始去提交数据
    public void saveData(String nextTaskStr) {
        // In resubmit mode the loaded task is sent back with reSubmit, after copying the chosen
        // priority onto it; otherwise saveOrUpdate sends the request with the current title and
        // priority. Both paths read fileStr, build the form JSON at this moment, and report to the
        // shared commit subscriber.
        if (isretmit) {
            if (!org.apache.commons.lang.StringUtils.equals(priority, mDatasBean.getPriority())) {
                mDatasBean.setPriority(priority);
            }
            saveOrUpdateDelegate.reSubmit(mDatasBean, fileStr, nextTaskStr, getFiledStr(), orgId, stationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getCommitSubscriber());
            return;
        }
        saveOrUpdateDelegate.saveOrUpdate(id, null, htmlStr, priority, getName(), notityUserId, fileStr, nextTaskStr, getFiledStr(), orgId, stationId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCommitSubscriber());
    }

    /**
     * Set by whichever button was tapped last; commitPic reads it to choose between a save event
     * and a commit event once the images are handled.
     */
    private boolean isSaveBtnClick = false;

    /**
     * Save button. In normal mode it validates the fields, then shows the loading dialog and
     * either saves at once or uploads the images first. In resubmit mode it acts as the revoke
     * button: after confirmation in the dialog it deletes the loaded task's process instance.
     */
    private BorderRippleViewButton.OnRippleCompleteListener saveRippleCompleteListener = new BorderRippleViewButton.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewButton rippleView) {
            isSaveBtnClick = true;
            // 可以获取按钮的内容，进一步做校验，或者直接提交
            if (!isretmit) {
                for (TemplateFormValueEntity templateFormValueEntity : fetchTemplateFormValueEntities) {
                    // The loop stops at the first field that fails, so later fields are not
                    // validated on that tap.
                    if (!templateFormValueEntity.getTemplateFromValueState().Validate()) {
                        return;
                    }
                }
            } else {
                RequisitionRefuseCallBackDialog requisitionRefuseCallBackDialog = new RequisitionRefuseCallBackDialog(context,
                        new RequisitionRefuseCallBackDialog.IRefuseContentCallBack() {
                            @Override
                            public void onSureButtonClick(String content) {
                                getLoadTipDialog().show();
                                // The revoke outcome is judged in onCompleted from the response
                                // kept by onNext, not in onNext itself.
                                OaApi.getIns().deleteProcessInstance(mDatasBean.getProcessInstanceId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new OaSubscriber<EduCommResponse>(InsertTemplateValueDataDelegate.this.context) {
                                            private EduCommResponse eduCommResponse;
                                            @Override
                                            public void onReLoginCallback() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                //在销毁之后不接受任何事件的处理
                                                if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                                                    return;
                                                }
                                                Logger.t("InsertTemplateValue").e(e, "saveOrUpdateDelegate");
                                                ToastUtils.show(context, "撤销失败");
                                                getLoadTipDialog().cancel();
                                            }

                                            @Override
                                            public void onCompleted() {
                                                super.onCompleted();
                                                //在销毁之后不接受任何事件的处理
                                                if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                                                    return;
                                                }
                                                getLoadTipDialog().cancel();
                                                // A completed stream without a successful response
                                                // counts as a failed revoke.
                                                if (eduCommResponse != null && eduCommResponse.isSuccess()) {
                                                    activity.setResult(Activity.RESULT_OK);
                                                    activity.finish();
                                                } else {
                                                    ToastUtils.show(context, "撤销失败");
                                                }
                                            }

                                            @Override
                                            public void onNext(EduCommResponse eduCommResponse) {
                                                super.onNext(eduCommResponse);
                                                this.eduCommResponse = eduCommResponse;
                                            }
                                        });
                            }
                        });
                requisitionRefuseCallBackDialog.show();
                return;
            }
            removeAddFlag();//去除末尾添加标记
            getLoadTipDialog().show();
            // Without images the form is saved directly; otherwise commitPic uploads and then
            // posts a NotificationSaveEvent, whose handler calls save.
            if (CollectionUtils.isEmpty(imagesData)) {
                save(getFiledStr());
            } else {
                commitPic();
            }

        }
    };


    /**
     * Commit button. After validation it starts the image upload and, alongside it, the station
     * and next-task choice; each side posts a NotificationCommitEvent when done, and the bus
     * handler submits once both are ready.
     */
    private BorderRippleViewButton.OnRippleCompleteListener commitRippleCompleteListener = new BorderRippleViewButton.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewButton rippleView) {
            //校验
            isSaveBtnClick = false;
            for (TemplateFormValueEntity templateFormValueEntity : fetchTemplateFormValueEntities) {
                if (!templateFormValueEntity.getTemplateFromValueState().Validate()) {
                    return;
                }
            }

            //提交
            commitPic();
            //请求接口   请求完了以后通过XhBusProvider 去保存
            IJsonParamValueCallBack callBack = new IJsonParamValueCallBack() {
                // Receives the next-step JSON, stores it and posts a commit event with whatever
                // fileStr holds now; if the upload is still running, the upload's own event
                // completes the pair later.
                @Override
                public void onFetchData(String jsonValue) {
                    getLoadTipDialog().show();
                    nextTaskStr = jsonValue;
                    XhBusProvider.CURRENT.send(new NotificationCommitEvent(fileStr, nextTaskStr));
                }
            };

            // Both helper delegates are built on the first commit and kept, so the next-task
            // delegate keeps the first tap's callback; that callback reads fields through the
            // outer instance, so later taps still see current values.
            if (handleCurrentUserStationDeptDelegate == null) {
                handleCurrentUserStationDeptDelegate = new HandleCurrentUserStationDeptDelegate(fragment, new HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback() {
                    @Override
                    public void onSelectStation(OaCurrentUserStationDeptEntity entity) {
                        // The chosen organization and station are kept for saveData; a new request
                        // looks up next steps by mflowId alone, an existing task by its id, flow,
                        // flow key, status and version.
                        orgId = entity.getOrganization().getId();
                        stationId = entity.getStation().getId();
                        if (handleNextTaskDelegate == null) {
                            handleNextTaskDelegate = new HandleNextTaskDelegate(fragment, callBack);
                        }
                        if (StringUtils.isBlank(id)) {
                            handleNextTaskDelegate.loadData("", mflowId, "", orgId, "", "");
                        } else {
                            handleNextTaskDelegate.loadData(id, mDatasBean.getFlow().getId(), mDatasBean.getFlowKey(), orgId, mDatasBean.getStatus(), StringUtils.retIsNotBlank(mDatasBean.getFlowVersionId()));
                        }
                    }
                });
            }

            // Every commit tap reloads the user's stations, which leads through onSelectStation to
            // the next-task lookup.
            handleCurrentUserStationDeptDelegate.loadData();


        }
    };
    private HandleNextTaskDelegate handleNextTaskDelegate;
    private HandleCurrentUserStationDeptDelegate handleCurrentUserStationDeptDelegate;

    /**
     * Reused until it has finished; a finished one is replaced by a new one. onNext keeps the
     * response so onCompleted can close the screen only on success.
     */
    private OaSubscriber<EduCommResponse> getCommitSubscriber() {
        if (oaSubscriber == null || oaSubscriber.isUnsubscribed()) {
            oaSubscriber = new OaSubscriber<EduCommResponse>(context) {

                private EduCommResponse eduCommResponse;

                @Override
                public void onReLoginCallback() {

                }


                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    //在销毁之后不接受任何事件的处理
                    if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                        return;
                    }
                    getLoadTipDialog().cancel();
                    ToastUtils.show(getCtx(), e.getMessage());
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    //在销毁之后不接受任何事件的处理
                    if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                        return;
                    }
                    getLoadTipDialog().cancel();
                    // The screen closes only on a successful response; a failure has already been
                    // toasted in onNext and leaves the screen open.
                    if (eduCommResponse != null && eduCommResponse.isSuccess()) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }

                @Override
                public void onNext(EduCommResponse eduCommResponse) {
                    super.onNext(eduCommResponse);
                    this.eduCommResponse = eduCommResponse;
                    if (eduCommResponse.isSuccess()) {
                        ToastUtils.show(context, "提交成功");
                    } else {
                        ToastUtils.show(context, eduCommResponse.getResultMessage(), Toast.LENGTH_LONG);
                    }
                }
            };
        }
        return oaSubscriber;
    }


    /**
     * Parses the flow's source description into step cells and shows them as a breadcrumb bar at
     * step 1 in the horizontal scroll view. Blank input or no cells leaves the bar out, and
     * exceptions are printed rather than thrown. It is called on the main thread in both load
     * paths.
     */
    private void addBreadCrumsView(String source) {
        try {
            if (StringUtils.isBlank(source)) {
                return;
            }
            TemplateSourceCellHelp templateSourceCellHelp = new TemplateSourceCellHelp(source);
            List<TemplateSourceCellEntity> datas = templateSourceCellHelp.getSourceCellEntityList();//返回一个List<TemplateSourceCellEntity> 返回的数据集合

            if (CollectionUtils.isEmpty(datas)) {
                return;
            }
            BreadcrumbsView breadcrumbsView = new BreadcrumbsView(context, datas);
            breadcrumbsView.setCurrentStep(1);//设置当前进度
            //添加上面步骤显示view
            try {
                vu.mHorizontalScrollView.addView(breadcrumbsView);//添加
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadData() {
        // A blank id loads the template's empty form, otherwise the existing task. In both chains
        // the subscribeOn nearest the request decides where it runs, so the network call is on the
        // io thread, while the steps after observeOn(mainThread) run on the main thread.
        if (StringUtils.isBlank(id)) {
            OaApi.getIns().findFormValueByTemplateId(templateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(templateentityAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(mapFunc1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver());
        } else {
            //需要传入订阅者
            OaApi.getIns().view(id, "0").doOnNext(new Action1<OaTaskEntity.DatasBean>() {
                @Override
                public void call(final OaTaskEntity.DatasBean datasBean) {
                    mDatasBean = datasBean;
                    if (mDatasBean.getStatus().equals("4")) {//撤回
                        isretmit = true;
                    }
                    final String sourceExtra = datasBean.getFlow().getModelEditorSourceExtra();
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRetmitStyle();
                                addBreadCrumsView(sourceExtra);
                                iPicCallBack.callBack(datasBean.getPicUrls());
                                try {
                                    // The banner shows the task's priority name, the priority
                                    // field takes the task's value unless blank, and the picker
                                    // list is marked so only entries whose value equals it are
                                    // selected.
                                    vu.bannerOnePageImpl.setFuncBtnLable(OATaskHelper.getPriorityNameByValue(mDatasBean.getPriority()));
                                    if (!StringUtils.isBlank(mDatasBean.getPriority())) {
                                        priority = mDatasBean.getPriority();
                                    }
                                    if (CollectionUtils.isEmpty(priorityList)) {
                                        priorityList = OATaskHelper.getDefaultPriorityList();
                                    }
                                    for (LableValueEntity lableValueEntity : priorityList) {
                                        lableValueEntity.setSelected(org.apache.commons.lang3.StringUtils.equals(lableValueEntity.getValue(), StringUtils.retIsNotBlank(mDatasBean.getPriority())));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<OaTaskEntity.DatasBean, List<TemplateFormValueEntity>>() {
                        @Override
                        public List<TemplateFormValueEntity> call(OaTaskEntity.DatasBean datasBean) {
                            // For an existing task both the HTML and the form values come from the
                            // task itself.
                            htmlStr = datasBean.getHtmlStr();
                            return datasBean.getFormValues();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver());
        }
    }

    private Action1<TemplateEntity> templateentityAction = new Action1<TemplateEntity>() {
        @Override
        public void call(TemplateEntity templateEntity) {
            // Keeps the template HTML for later saves; it runs on the main thread after observeOn.
            htmlStr = templateEntity.getHtmlStr();
        }
    };

    private Func1<TemplateEntity, List<TemplateFormValueEntity>> mapFunc1 = new Func1<TemplateEntity, List<TemplateFormValueEntity>>() {
        @Override
        public List<TemplateFormValueEntity> call(TemplateEntity templateEntity) {
            // Adds the breadcrumb bar from the template's source cells and passes the form fields
            // on to the observer.
            addBreadCrumsView(templateEntity.getSourceCells());
            return templateEntity.getFormFields();
        }
    };

    /**
     * Reused until it has finished; the retry after a failed load or a re-login gets a new one, as
     * a finished subscriber receives nothing more.
     */
    public OaSubscriber<List<TemplateFormValueEntity>> getObserver() {
        if (observer == null || observer.isUnsubscribed()) {
            observer = new OaSubscriber<List<TemplateFormValueEntity>>(context) {
                @Override
                public void onReLoginCallback() {
                    // Re-login restarts the whole load; getObserver then gives a fresh subscriber
                    // if this one has finished.
                    loadData();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                        return;
                    }
                    vu.progressListener.showContent();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                        return;
                    }
                    // HTTP errors also get a snackbar with the server error and the text "服务出现异常";
                    // other errors only show the generic error view. Both offer a retry through
                    // mErrorRetryListener.
                    if (e instanceof HttpException) {
                        ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), null);
                        Drawable errorDrawable = new IconDrawable(context, Iconify.IconValue.zmdi_network_off)
                                .colorRes(android.R.color.white);
                        vu.progressListener.showError(errorDrawable, "出现异常", "服务出现异常", "再试一次", mErrorRetryListener);
                    } else {
                        Drawable errorDrawable = new IconDrawable(context, Iconify.IconValue.zmdi_network_off)
                                .colorRes(android.R.color.white);
                        vu.progressListener.showError(errorDrawable, "出现异常", "出现异常", "再试一次", mErrorRetryListener);
                    }
                }

                @Override
                public void onNext(List<TemplateFormValueEntity> templateFormValueEntities) {
                    super.onNext(templateFormValueEntities);
                    if (LifeUtils.isDead(InsertTemplateValueDataDelegate.this.activity, InsertTemplateValueDataDelegate.this.fragment)) {
                        return;
                    }
                    //为每个表单项创建视图并添加到容器
                    for (TemplateFormValueEntity templateFormValueEntity : templateFormValueEntities) {
                        // Each field gets a TextViewTemplate state bound to this fragment, and its
                        // view is appended in the order the server returned the fields;
                        // getFiledStr later reads values from these states.
                        templateFormValueEntity.setTemplateFromValueState(new TextViewTemplate(context, fragment, templateFormValueEntity));
                        vu.container.addView(templateFormValueEntity.getView(vu.container));
                    }
                    // Stored after the views are added; the buttons rely on this list.
                    fetchTemplateFormValueEntities = templateFormValueEntities;
                }
            };
        }
        return observer;
    }

    /**
     * Keeps the caller's list by reference and clears fileStr, so the next save or commit uploads
     * the current images again instead of reusing old paths.
     */
    public void setImagesData(List<String> imagesData) {
        this.imagesData = imagesData;
        fileStr = "";
    }

}
