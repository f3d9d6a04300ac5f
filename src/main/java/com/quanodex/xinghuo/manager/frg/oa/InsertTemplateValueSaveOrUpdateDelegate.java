/*
 * Sends form submissions for one template. The public saveOrUpdate and save fill the long
 * parameter list with the stored templateId and blank defaults. Both then call the private
 * saveOrUpdate, which packs the current token, the user id and the arguments into a
 * SaveOrUpdateParam and runs SaveOrUpdateExecutor on the io scheduler. reSubmit instead copies the
 * fields of an existing task record into OaApi.reSubmit. save subscribes the given OaSubscriber
 * itself, while the other two return Observables for the caller to subscribe to.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.oanetwork.SaveOrUpdateExecutor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InsertTemplateValueSaveOrUpdateDelegate {
    private final String templateId;

    public InsertTemplateValueSaveOrUpdateDelegate(String templateId) {
        this.templateId = templateId;
    }

    public Observable<EduCommResponse> saveOrUpdate(String id, String processInstanceId, String htmlStr, String priority, String title, String notityUserId, String fileStr, String nextTaskStr, String fieldValueStr, String orgId, String stationId) {
        // In the private call, flowId, status, author, launch time, type and remark are passed as
        // empty strings, and templateId is taken from the constructor.
        return saveOrUpdate(id, this.templateId, processInstanceId, "", htmlStr, priority, "", "", "", title, "", notityUserId, "", fileStr
                , nextTaskStr, fieldValueStr, orgId, stationId);
    }

    /**
     * datasBean.getFlow() must be non-null. Apart from the files, next task, field values, org and
     * station, every value comes from the stored task record, with one position passed as an empty
     * string.
     */
    public Observable<EduCommResponse> reSubmit(OaTaskEntity.DatasBean datasBean, String fileStr, String nextTaskStr, String fieldValueStr, String orgId, String stationId) {
        return OaApi.getIns().reSubmit(datasBean.getId(), datasBean.getTemplateId(), datasBean.getProcessInstanceId()
                , datasBean.getFlow().getId(), datasBean.getHtmlStr()
                , datasBean.getPriority(), datasBean.getStatus()
                , "", datasBean.getLaunchTime()
                , datasBean.getTitle(), datasBean.getType()
                , datasBean.getNotifyUserIds(), datasBean.getRemark()
                , fileStr, nextTaskStr, datasBean.getFlowKey(), fieldValueStr, orgId, stationId);
    }

    public void save(final String htmlStr, final String title, final String priorty, final String notityUserId, final String fileStr, final String filedValueStr, OaSubscriber<EduCommResponse> subscriber) {
        // Sends an empty id and process instance id, no next task and blank org and station. The
        // request runs on io and the subscriber is called on the main thread, so it may touch
        // views.
        saveOrUpdate("", "", htmlStr, priorty, title, notityUserId, fileStr, "", filedValueStr,"", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // Executes the save request; an ExecuteException is turned into a response carrying its message
    private Observable<EduCommResponse> saveOrUpdate(
            String id, String templateId
            , String processInstanceId, String flowId
            , String htmlStr, String priority
            , String status, String author
            , String launcheTime, String title
            , String type, String notifyUserIds
            , String remark, String fileStr
            , String nextTaskStr, String filedValueStr
            , String orgId, String stationId) {
        // Observable.just builds the param at once, so the token and user id are read from
        // OaHelper when saveOrUpdate is called, not when the Observable is subscribed.
        return Observable.just(new SaveOrUpdateExecutor.SaveOrUpdateParam(OaHelper.getInstance().getToken()
                , OaHelper.getInstance().getUserId(), id
                , templateId, processInstanceId
                , flowId, htmlStr
                , priority, title
                , remark, fileStr
                , nextTaskStr, filedValueStr
                , notifyUserIds, orgId
                , stationId)).map(new Func1<SaveOrUpdateExecutor.SaveOrUpdateParam, EduCommResponse>() {
            @Override
            public EduCommResponse call(SaveOrUpdateExecutor.SaveOrUpdateParam s) {
                // Because ExecuteException is turned into a normal response, those failures arrive
                // in onNext with only the result message set. Runtime exceptions from execute
                // still reach onError.
                EduCommResponse token = null;
                try {
                    token = new SaveOrUpdateExecutor(s).execute();
                } catch (ExecuteException e) {
                    token = new EduCommResponse();
                    token.setResultMessage(e.getMessage());
                }
                return token;
            }
        }).subscribeOn(Schedulers.io());
    }
}
