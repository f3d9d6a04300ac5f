/*
 * Lets the user pick unhandled OA tasks and delegate them to another user. Opening the dialog
 * loads every unhandled task except those with status "4" into a multi-select list. Tapping an
 * item toggles its selected flag. The action button checks that at least one item is selected,
 * then opens DelegateTaskUserListFragment. When that fragment confirms a user, the selected tasks
 * are serialized and sent with the user id to the delegate-task call. On success the fragment
 * posts a DelegateSuccessEvent and closes. templateDialog is built in onCreateDialog, and
 * onActivityCreated then reads that dialog's views, so that order must hold.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.TipsRecyclerViewDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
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
import com.quanodex.xinghuo.manager.frg.RecyclerViewDialogFragment;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.oanetwork.DelegateTaskExecutor;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DelegateDatasBeanByNetDialogFragment extends RecyclerViewDialogFragment<OaTaskEntity.DatasBean> {

    private LoadingDialog loadingDialog;

    /**
     * Creates the loading dialog on first use and reuses it after that, so the show and dismiss
     * calls for one request act on the same instance.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {

            loadingDialog = new LoadingDialog(getContext());
        }
        return loadingDialog;
    }

    /**
     * Created on the first confirmed selection and reused on later presses, always with the same
     * listener.
     */
    DelegateTaskUserListFragment mDelegateTaskUserListFragment;

    /**
     * Called by the user list fragment once a user is confirmed; a null user is ignored. The
     * request sends the token, the current user id, the serialized selection from
     * getFlowInstanceStr and the chosen user's id.
     */
    private IOnParamChangedListener<NextTaskEntity.CandidateUsersBean> listener = new IOnParamChangedListener<NextTaskEntity.CandidateUsersBean>() {
        @Override
        public void onParamChanged(NextTaskEntity.CandidateUsersBean param) {
            if (param != null) {
                getLoadingDialog().show();
                // The request runs on the io scheduler and results come back on the main thread,
                // so the dialog, toast and dismiss calls run on the UI thread.
                OaApi.getIns().delegateTask(new DelegateTaskExecutor.DelegateTaskParam(OaHelper.getInstance().getToken(), OaHelper.getInstance().getUserId(), getFlowInstanceStr(), param.getUserId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EduCommResponse>() {
                    @Override
                    public void onCompleted() {
                        getLoadingDialog().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the loading dialog; the user is not told anything
                        // and this dialog stays open.
                        getLoadingDialog().dismiss();
                    }

                    @Override
                    public void onNext(EduCommResponse commResponse) {
                        // Skips handling if the activity died while the request was in flight, so
                        // no toast or dismiss touches a dead screen.
                        if (!LifeUtils.isDead(getActivity())) {
                            if (commResponse.isSuccess()) {
                                // On success the event goes out on the OADATA bus and this dialog
                                // closes. On failure the server's message is shown and the
                                // selection stays as it is, so the user can try again.
                                XhBusProvider.OADATA.send(new DelegateSuccessEvent());
                                dismiss();
                            } else {
                                ToastUtils.show(getContext(), commResponse.getResultMessage());
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Builds a FlowInstance (id, process instance id, flow key) for each selected item in the
     * dialog's data and serializes the list with Gson. It then removes every '[' and ']'
     * character. With two selected items the result is "{...},{...}"; with none it is "".
     */
    public String getFlowInstanceStr() {
        String result = "";
        try {
            List<DelegateSuccessEvent.FlowInstance> flowInstanceList = new ArrayList<>();
            for (OaTaskEntity.DatasBean item :
                    getmDialog().getDatas()) {
                if (item.isSelected()) {
                    DelegateSuccessEvent.FlowInstance newItem = new DelegateSuccessEvent.FlowInstance(item.getId(), item.getProcessInstanceId(), item.getFlowKey());
                    flowInstanceList.add(newItem);
                }
            }
            // The TypeToken keeps the generic element type so Gson serializes the list as
            // List<FlowInstance>.
            Type type = new TypeToken<List<DelegateSuccessEvent.FlowInstance>>() {
            }.getType();
            result = GsonFactory.SingleTon.create().toJson(flowInstanceList, type).replace("[", "").replace("]", "");
        } catch (Exception e) {
            ToastUtils.show(getContext(), "转换勾选事项数据格式出现错误");
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the dialog's data list, progress listener, swipe refresh, adapter and recycler
        // view to the delegate. getmDialog() must already return the dialog created in
        // onCreateDialog, which DialogFragment does before onActivityCreated.
        recyclerViewDelegate = new IRecyclerViewDelegate<OaTaskEntity.DatasBean>(getmDialog().datas, getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<OaTaskEntity.DatasBean>> callServer(final int pageNo, final int pageSize) {
                return OaApi.getIns().getSimpleUnhandledTask("").flatMap(new Func1<List<OaTaskEntity.DatasBean>, Observable<List<OaTaskEntity.DatasBean>>>() {
                    @Override
                    public Observable<List<OaTaskEntity.DatasBean>> call(List<OaTaskEntity.DatasBean> datasBeen) {
                        List<OaTaskEntity.DatasBean> newDatasBeen = new ArrayList<>();
                        for (OaTaskEntity.DatasBean bean :
                                datasBeen) {
                            if (!StringUtils.isEquals(bean.getStatus(), "4")) {
                                newDatasBeen.add(bean);
                            }
                        }
                        return Observable.just(newDatasBeen);
                    }
                });
            }
        };
        recyclerViewDelegate.onActivityCreate();
    }

    /**
     * Rebuilt from the adapter's selected items on each button press; here it only decides whether
     * the user list may open.
     */
    List<OaTaskEntity.DatasBean> paramsBeans = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once and reused on later onCreateDialog calls, so selections survive
        // while this fragment instance lives.
        if (templateDialog == null) {
            BorderRippleViewTextView.OnRippleCompleteListener onRippleListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView rippleView) {
                    // Cleared first so repeated presses don't pile up duplicates of the same
                    // items.
                    paramsBeans.clear();
                    for (OaTaskEntity.DatasBean item :
                            templateDialog.adapter.getDatas()) {
                        if (item.isSelected()) {
                            paramsBeans.add(item);
                            Logger.i(item.toString(), item);
                        }
                    }
                    // With nothing selected a toast asks the user to select items and the user
                    // list is not opened.
                    if (CollectionUtils.isEmpty(paramsBeans)) {
                        ToastUtils.show(getContext(),"请先勾选事项");
                    } else {
                        if (mDelegateTaskUserListFragment == null) {
                            mDelegateTaskUserListFragment = new DelegateTaskUserListFragment(listener);
                        }
                        mDelegateTaskUserListFragment.show(getChildFragmentManager(), DelegateDatasBeanByNetDialogFragment.class.getName());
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
                    // The adapter uses the View_Type_Fuxuan select type. A tap flips the item's
                    // selected flag and refreshes the whole list. Those flags are what the button
                    // handler and getFlowInstanceStr read later.
                    return new TemplateValueAdapter(getContext(), IAdapterSelectType.View_Type_Fuxuan, new TemplateValueDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect(IAdapterSelectType dataDict) {
                            dataDict.setSelected(!dataDict.isSelected());
                            DelegateDatasBeanByNetDialogFragment.this.templateDialog.adapter.notifyDataSetChanged();
                        }
                    });
                }
            };
        }
        return templateDialog;
    }


}
