/*
 * A dialog lets the user tick tasks and delegate them to another user. onCreateDialog builds a
 * reusable checklist in which a tap toggles an item's selection. Its confirm button copies the
 * ticked items into datas and, if there are any, opens a user list. When the user list reports a
 * chosen user through listener, getFlowInstanceStr serializes datas and the delegateTask request
 * goes out on an IO thread with the current token and user id. On the main thread, success posts a
 * DelegateSuccessEvent on OADATA and closes the dialog, and failure shows the server's message.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.TipsRecyclerViewDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.orhanobut.logger.Logger;
import calsadex.app.utils.jsonclient.GsonFactory;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.frg.TipRecyclerViewDialogFragment;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.oanetwork.DelegateTaskExecutor;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DelegateDatasBeanByMemoryDataDialogFragment extends TipRecyclerViewDialogFragment< OaTaskEntity.DatasBean> {

    private LoadingDialog loadingDialog;

    public DelegateDatasBeanByMemoryDataDialogFragment(List<OaTaskEntity.DatasBean> mDatas) {
        super(mDatas);
    }

    /**
     * Built on first use, once the fragment has a context, and then reused for every request.
     */
    public LoadingDialog getLoadingDialog() {
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(getContext());
        }
        return loadingDialog;
    }

    /**
     * Holds the items ticked when confirm was last pressed; getFlowInstanceStr reads it, so it
     * must be filled before a user is chosen.
     */
    private List<OaTaskEntity.DatasBean> datas = new ArrayList<>();

    private IOnParamChangedListener<NextTaskEntity.CandidateUsersBean> listener = new IOnParamChangedListener<NextTaskEntity.CandidateUsersBean>() {

        @Override
        public void onParamChanged(NextTaskEntity.CandidateUsersBean param) {
            if(param != null){//嚴禁空值提交操作
                // The loading dialog is dismissed in both onCompleted and onError, so it closes
                // whether the request succeeds or fails.
                getLoadingDialog().show();
                // Sends the caller's token and user id, the serialized tasks, and the chosen
                // user's id as the delegation target.
                OaApi.getIns()
                        .delegateTask(new DelegateTaskExecutor.DelegateTaskParam(OaHelper.getInstance().getToken(),OaHelper.getInstance().getUserId()
                                ,getFlowInstanceStr()
                                ,param.getUserId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EduCommResponse>() {
                            @Override
                            public void onCompleted() {
                                getLoadingDialog().dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                getLoadingDialog().dismiss();
                            }

                            @Override
                            public void onNext(EduCommResponse commResponse) {
                                // Skips all UI work if the activity is gone by the time the
                                // response arrives.
                                if(!LifeUtils.isDead(getActivity())){
                                    if(commResponse.isSuccess()){
                                        // Posting this event on OADATA tells other subscribers
                                        // that the delegation succeeded.
                                        XhBusProvider.OADATA.send(new DelegateSuccessEvent() );
                                        dismiss();
                                    }else{
                                        ToastUtils.show(getContext(),commResponse.getResultMessage());
                                    }
                                }

                            }
                        });

            }
        }
    };

    DelegateTaskUserListFragment mDelegateTaskUserListFragment;

//转换委托列表值时传入
    public String getFlowInstanceStr(){
        // On any exception the user gets a toast and the method returns this empty string.
        String result = "" ;
        try{
            List<DelegateSuccessEvent.FlowInstance> flowInstanceList = new ArrayList<>();
            for (OaTaskEntity.DatasBean item:datas){
                // Each task contributes only its id, process instance id and flow key.
                DelegateSuccessEvent.FlowInstance newItem = new DelegateSuccessEvent.FlowInstance(item.getId(),item.getProcessInstanceId(),item.getFlowKey());
                flowInstanceList.add(newItem);
            }
            TypeToken<List<DelegateSuccessEvent.FlowInstance>> type = new TypeToken<List<DelegateSuccessEvent.FlowInstance>>(){};
            // Gson serializes the list through the TypeToken, then every '[' and ']' is removed.
            // Two tasks therefore give text like {…},{…} instead of a JSON array, and an empty
            // datas gives an empty string.
            result = GsonFactory.SingleTon.create().toJson(flowInstanceList,type.getType()).replace("[","").replace("]","");
        }catch (Exception e ){
            ToastUtils.show(getContext(),"转换勾选事项数据格式出现错误");
        }

        return result;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built once and kept, so later calls return the same dialog with its adapter and tick
        // state.
        if (templateDialog == null) {
            BorderRippleViewTextView.OnRippleCompleteListener onRippleListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView rippleView) {
                    // Clearing first makes each press reflect only the current ticks; otherwise
                    // items from earlier presses would pile up.
                    datas.clear();
                    for (OaTaskEntity.DatasBean item : templateDialog.adapter.getDatas()) {
                        if (item.isSelected()) {
                            datas.add(item);
                            Logger.i(item.toString(), item);
                        }
                    }
                    if (CollectionUtils.isEmpty(datas)) {
                        ToastUtils.show(getContext(), "请先勾选事项");
                    } else {
                        // The user list is created once around listener and reused on later
                        // presses.
                        if (mDelegateTaskUserListFragment == null) {
                            mDelegateTaskUserListFragment = new DelegateTaskUserListFragment(listener);
                        }
                        // Shown through this dialog's child fragment manager, so the user list is
                        // nested inside this dialog fragment.
                        mDelegateTaskUserListFragment.show(getChildFragmentManager(), DelegateDatasBeanByMemoryDataDialogFragment.class.getName());
                    }

                }
            };
            templateDialog = new TipsRecyclerViewDialog<OaTaskEntity.DatasBean>(getContext(), onRippleListener) {
                @Override
                public String getFuckBtnText() {
                    return "授权";
                }

                @Override
                public String getTitleTip() {
                    return "请选择要授权的事项";
                }

                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {
                    // Uses the multi-select view type. Each tap flips the item's selected flag and
                    // refreshes the whole list so the ticks redraw.
                    return new TemplateValueAdapter(getContext(), IAdapterSelectType.View_Type_Fuxuan, new TemplateValueDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect(IAdapterSelectType dataDict) {
                            dataDict.setSelected(!dataDict.isSelected());
                            templateDialog.adapter.notifyDataSetChanged();
                        }
                    });
                }
            };
        }

        return templateDialog;
    }
}
