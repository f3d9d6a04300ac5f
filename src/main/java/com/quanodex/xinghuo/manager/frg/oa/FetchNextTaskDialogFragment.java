/*
 * Shows a dialog of next workflow nodes and lets the user pick one candidate user for each node.
 * onCreateDialog builds the dialog, and onActivityCreated then wires a list delegate to that
 * dialog's views, so the dialog must exist first. The delegate loads the held node list through
 * getDatas. A node with exactly one candidate is filled in automatically. Tapping a node with
 * several candidates opens a child picker that writes the chosen user into the tapped row. The
 * confirm button validates the dialog, serializes it with JsonParamListValues, dismisses it and
 * passes the string to the callback.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.IJsonParamValueCallBack;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import calsadex.app.utils.CollectionUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.orhanobut.logger.Logger;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 候选人列表
 */
public class FetchNextTaskDialogFragment extends DialogFragment {

    /**
     * Node list served to the delegate; HandleNextTaskDelegate replaces it through setDatas before
     * each show, and a null value makes getDatas throw.
     */
    private List<NextTaskEntity> mDatas;
    /**
     * Candidate picker, created on the first tap of a node with several candidates and reused
     * afterwards; its listener always writes into the row at lastPositionClick.
     */
    private NextTaskCandidateUserDialogFragment fragment;
    /**
     * Adapter index of the node row tapped last; the picker's selection is written to the adapter
     * data at this index.
     */
    private int lastPositionClick = 0;
    private IRecyclerViewDelegate<NextTaskEntity> recyclerViewDelegate;
    /**
     * Receives the JSON string only after the confirm button passes templateDialog.validate().
     */
    private final IJsonParamValueCallBack callBack;
    /**
     * Same object that getDialog() returns once onCreateDialog has run; kept as a field so the
     * listeners can reach its adapter.
     */
    FetchNextTaskDialog templateDialog;

    /**
     * The list may be null here as long as setDatas supplies one before the delegate loads.
     */
    public FetchNextTaskDialogFragment(IJsonParamValueCallBack callBack, List<NextTaskEntity> mDatas) {
        super();
        this.mDatas = mDatas;
        this.callBack = callBack;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view and adapter comes from getmDialog(), so this relies on the dialog already
        // created in onCreateDialog.
        recyclerViewDelegate = new IRecyclerViewDelegate<NextTaskEntity>(
                getmDialog().dataDictList,
                getmDialog().listener,
                getmDialog().commonSwipeRefresh,
                getmDialog().adapter,
                getmDialog().commonRecyclerView,
                getActivity(),
                this,
                getmDialog().adapter
        ) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<NextTaskEntity>> callServer(int pageNo, int pageSize) {
                // pageNo and pageSize are ignored; every request returns the same whole list from
                // getDatas.
                return getDatas();
            }

            @Override
            protected String getEmptyTextTitle() {
                return "当前没有节点可选择";
            }

            @Override
            protected String getEmptyTextContent() {
                return "是否是最后一个节点还是出现异常？";
            }
        };
        recyclerViewDelegate.onActivityCreate(false, true, true, false);
        // Runs after each data change to pre-select the only candidate of any node that has
        // exactly one.
        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener<List<NextTaskEntity>>() {
            @Override
            public void onDataChanged(List<NextTaskEntity> data) {
                // Counts rows filled minus rows that failed. Example: two single-candidate nodes
                // filled and one failing give 2 - 1 = 1, so the adapter is refreshed.
                int result = 0;
                for (NextTaskEntity nextTaskEntityTemp : data) {
                    if (!CollectionUtils.isEmpty(nextTaskEntityTemp.getCandidateUsers()) && nextTaskEntityTemp.getCandidateUsers().size() == 1) {
                        final NextTaskEntity.CandidateUsersBean itemData = nextTaskEntityTemp.getCandidateUsers().get(0);
                        try {
                            // indexOf finds the row through NextTaskEntity equality. A missing row
                            // gives -1, so get throws; a null organization or station also throws.
                            // Both land in the catch below and count as a failure.
                            int indexof = templateDialog.adapter.getDatas().indexOf(nextTaskEntityTemp);
                            templateDialog.adapter.getDatas().get(indexof).setSelectUserName(itemData.getName());
                            templateDialog.adapter.getDatas().get(indexof).setSelectUserId(itemData.getUserId());
                            templateDialog.adapter.getDatas().get(indexof).setSelectOrgName(itemData.getOrganization().getName());
                            templateDialog.adapter.getDatas().get(indexof).setSelectStationName(itemData.getUserStation().getName());
                            ++result;
                        }catch (Exception e){
                            --result;
                            e.printStackTrace();
                        }
                    }
                }

                // With zero or a negative count, no refresh happens, even if some rows were filled
                // before a failure.
                if (result > 0) {
                    try {
                        templateDialog.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.e("FetchNextTaskDialogFragment-onDataChanged(List<NextTaskEntity> data", e);
                    }
                }
            }
        });

    }

    /**
     * Only replaces the reference; the new list is read the next time the delegate calls
     * callServer.
     */
    public void setDatas(List<NextTaskEntity> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Wraps the list in an Observable that emits it once. The exception is thrown here at call
     * time, not delivered through onError.
     */
    public Observable<List<NextTaskEntity>> getDatas() {

        if (mDatas == null) {
            throw new IllegalArgumentException("must setDatas!");
        }
        return Observable.just(mDatas);
    }

    /**
     * Casts getDialog(), which is null before onCreateDialog and afterwards the same object as
     * templateDialog.
     */
    public FetchNextTaskDialog getmDialog() {
        return (FetchNextTaskDialog) getDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog receives two listeners: one for node taps and one for the confirm button's
        // ripple completion.
        this.templateDialog = new FetchNextTaskDialog(getContext(),
                new OnItemClickListener<NextTaskEntity>() {
                    @Override
                    public void OnItemClicked(final NextTaskEntity itemData, int position) {

                        // A node without candidates only shows a toast and leaves
                        // lastPositionClick unchanged.
                        if (CollectionUtils.isEmpty(itemData.getCandidateUsers())) {
                            ToastUtils.show(getContext(), "没有候选人");
                        } else {
                            // Recorded before the picker is shown so that its listener writes into
                            // this row.
                            lastPositionClick = position;
                            // The picker is built with the candidates of the first node tapped.
                            // Later taps reuse it, and updateData after show supplies the current
                            // node's candidates.
                            if (fragment == null) {
                                fragment = new NextTaskCandidateUserDialogFragment(
                                        new OnItemClickListener<NextTaskEntity.CandidateUsersBean>() {
                                            @Override
                                            public void OnItemClicked(NextTaskEntity.CandidateUsersBean itemData, int position) {
                                                // Dismisses first, then copies the chosen user into
                                                // the row. A null organization or station stops the
                                                // remaining setters, but the adapter is still
                                                // notified.
                                                fragment.dismiss();
                                                try {
                                                    templateDialog.adapter.getDatas().get(lastPositionClick).setSelectUserName(itemData.getName());
                                                    templateDialog.adapter.getDatas().get(lastPositionClick).setSelectUserId(itemData.getUserId());
                                                    templateDialog.adapter.getDatas().get(lastPositionClick).setSelectOrgName(itemData.getOrganization().getName());
                                                    templateDialog.adapter.getDatas().get(lastPositionClick).setSelectStationName(itemData.getUserStation().getName());
                                                } catch (NullPointerException npe) {
                                                    npe.printStackTrace();
                                                }
                                                templateDialog.adapter.notifyDataSetChanged();
                                            }
                                        },
                                        itemData.getCandidateUsers());
                            }
                            fragment.show(getChildFragmentManager(), NextTaskCandidateUserDialogFragment.class.getName());
                            fragment.updateData(itemData.getCandidateUsers());
                        }
                    }

                },
                new BorderRippleViewTextView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(BorderRippleViewTextView rippleView) {
                        // A single empty string acts as the trigger. filter drops it when
                        // validate() is false, so nothing reaches onNext and the callback is not
                        // called. Because the emission starts on a new thread, validate and
                        // JsonParamListValues run there. onNext runs on the main thread.
                        Observable.just("").filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                return templateDialog.validate();
                            }
                        }).map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                return templateDialog.JsonParamListValues();
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String s) {
                                // Dismisses only if the dialog is still showing, then delivers the
                                // JSON.
                                if (templateDialog != null && templateDialog.isShowing()) {
                                    templateDialog.dismiss();
                                }
                                callBack.onFetchData(s);

                            }
                        });
                    }
                });

        // This returned dialog is what getDialog() and getmDialog() return from now on.
        return templateDialog;
    }


}
