/*
 * Loads the next workflow nodes for a submission and narrows the choice before asking the user. No
 * nodes sends an empty string to the callback. One node with one candidate builds the JSON
 * locally. One node with several candidates opens a simple candidate picker. Several nodes open
 * FetchNextTaskDialogFragment. A loading dialog covers each request.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.IJsonParamValueCallBack;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import calsadex.app.utils.jsonclient.GsonFactory;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 下个节点，如果下个节点只有一个就直接回调，如果有多个，则进行dialog选择
 *
 */

public class HandleNextTaskDelegate {
    private Fragment fragment;
    /**
     * Captured once at construction; used for the subscriber, toasts and nothing else.
     */
    private Context context;
    private IJsonParamValueCallBack mIJsonParamValueCallBack;
    private LoadingDialog dialog;
    private FetchNextTaskDialogFragment fetchNextTaskDialogFragment;
    private NextTaskSimpleCandidateUserDialogFragment mNextTaskSimpleCandidateUserDialogFragment;

    public HandleNextTaskDelegate(Fragment fragment, IJsonParamValueCallBack iJsonParamValueCallBack) {
        this.fragment = fragment;
        mIJsonParamValueCallBack = iJsonParamValueCallBack;
        context = fragment.getContext();
        dialog = new LoadingDialog(fragment.getContext());
    }

    /**
     * Endpoint choice: a blank flowKey, or status "4", uses getNextTask(flowId, orgId,
     * flowVersionId); any other case uses getNextFlowTask(itemInstanceId, flowKey). Example:
     * flowKey "k1" with status "2" calls getNextFlowTask.
     */
    public void loadData(String itemInstanceId, String flowId, String flowKey, String orgId, String status, String flowVersionId) {
        dialog.show();
        Observable<List<NextTaskEntity>> observable = null;
        if (StringUtils.isBlank(flowKey)) {//第一次提交
            observable = OaApi.getIns().getNextTask(flowId, orgId, flowVersionId);
        } else {
//            0申请中 1申请中 2完成 3完成1 4采购中（完成不可以在添加批注）
            if (StringUtils.isEquals(status, "4")) {//特殊
                observable = OaApi.getIns().getNextTask(flowId, orgId, flowVersionId);
            } else {//第N次提交
                observable = OaApi.getIns().getNextFlowTask(itemInstanceId, flowKey);
            }
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OaSubscriber<List<NextTaskEntity>>(context) {
            @Override
            public void onReLoginCallback() {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dialog.dismiss();
            }

            @Override
            public void onNext(List<NextTaskEntity> nextTaskEntities) {
                super.onNext(nextTaskEntities);
                // A null or empty result calls back with an empty string and opens no dialog.
                if (CollectionUtils.isEmpty(nextTaskEntities)) {
                    mIJsonParamValueCallBack.onFetchData("");
                } else {

                    if (nextTaskEntities.size() == 1) {//如果只有一个下一节点
                        // A single node without candidates only shows a toast; the callback is not
                        // called, so the caller receives nothing.
                        if (CollectionUtils.isEmpty(nextTaskEntities.get(0).getCandidateUsers())) {//判断是否有候选人，
                            ToastUtils.show(context, "当前节点无可选人员，请调整流程");
                        } else if (nextTaskEntities.get(0).getCandidateUsers().size() == 1) {//判断是否有且只有一个候选人
                            NextTaskEntity nextTaskEntity = nextTaskEntities.get(0);
                            NextTaskEntity.CandidateUsersBean candidateUserBean = nextTaskEntities.get(0).getCandidateUsers().get(0);
                            // A one-element list, serialized with a TypeToken so that Gson writes
                            // it as a JSON array of JsonParamValue.
                            List<JsonParamValue> mjsonParamValues = new ArrayList<>();//增加数据
                            //key值
                            JsonParamValue jsonParamValue = new JsonParamValue(StringUtils.retIsNotBlank(nextTaskEntity.getTaskKey()),
                                    //用户Id
                                    StringUtils.retIsNotBlank(candidateUserBean.getUserId()),
                                    //组织结构
                                    StringUtils.retIsNotBlank(candidateUserBean.getOrganization().getName()),
                                    //职位
                                    StringUtils.retIsNotBlank(candidateUserBean.getUserStation().getName()));
                            mjsonParamValues.add(jsonParamValue);
                            mIJsonParamValueCallBack.onFetchData(GsonFactory.SingleTon.create().toJson(mjsonParamValues, new TypeToken<List<JsonParamValue>>() {
                            }.getType()));
                        } else {
                            getNextTaskSimpleCandidateUserDialogFragment(nextTaskEntities.get(0));
                        }

                    } else {//多个下一节点
                        getFetchNextTaskDialogFragment(nextTaskEntities);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialog.dismiss();
                // The toast appends the error message to a fixed prefix, using the subscriber's
                // own context from getCtx.
                Toast.makeText(getCtx(), "出现异常"+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getNextTaskSimpleCandidateUserDialogFragment(NextTaskEntity mDatas) {
        // Created again with the current node whenever it is not already added.
        if (mNextTaskSimpleCandidateUserDialogFragment == null || !mNextTaskSimpleCandidateUserDialogFragment.isAdded()) {
            mNextTaskSimpleCandidateUserDialogFragment = new NextTaskSimpleCandidateUserDialogFragment(mDatas, mIJsonParamValueCallBack);

        }
        // Shown in the fragment's child manager under the class name as tag.
        mNextTaskSimpleCandidateUserDialogFragment.show(fragment.getChildFragmentManager(), NextTaskSimpleCandidateUserDialogFragment.class.getName());

    }

    /**
     * @param mDatas 下个节点
     */
    private FetchNextTaskDialogFragment getFetchNextTaskDialogFragment(List<NextTaskEntity> mDatas) {
        // Created once and reused; setDatas below updates its list on every call, so the next load
        // reads the latest nodes.
        if (fetchNextTaskDialogFragment == null) {
            fetchNextTaskDialogFragment = new FetchNextTaskDialogFragment(mIJsonParamValueCallBack, mDatas);
        }
        fetchNextTaskDialogFragment.setDatas(mDatas);
        fetchNextTaskDialogFragment.show(fragment.getChildFragmentManager(), FetchNextTaskDialogFragment.class.getName());
        return fetchNextTaskDialogFragment;
    }
}
