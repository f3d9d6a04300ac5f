/*
 * Fetches the current user's stations and departments. If exactly one comes back, it goes straight
 * to the callback; otherwise a picker dialog fragment is shown with the list and the same
 * callback. A loading dialog covers the request.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import androidx.fragment.app.Fragment;

import com.quanodex.entity.OaCurrentUserStationDeptEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 职位选择，如果职位只有一个直接回调，如果有多个，则进行dialog选择
 *
 */

public class HandleCurrentUserStationDeptDelegate {
    private Fragment fragment;
    /**
     * Station picker, created with the first list that needs a choice and shown again on later
     * calls.
     */
    private FetchCurrentUserStationDeptDialogFragment fetchNextTaskDialogFragment;
    private LoadingDialog dialog;
    private ICurrentUserStationCallback mICurrentUserStationCallback;

    public interface ICurrentUserStationCallback {
        void onSelectStation(OaCurrentUserStationDeptEntity entity);
    }

    /**
     * The loading dialog is built from fragment.getContext(), so the fragment must be attached
     * when this is constructed.
     */
    public HandleCurrentUserStationDeptDelegate(Fragment fragment, ICurrentUserStationCallback callback) {
        this.fragment = fragment;
        dialog = new LoadingDialog(fragment.getContext());
        mICurrentUserStationCallback = callback;
    }

    public void loadData() {
        // Shown for the request and dismissed in onCompleted or onError.
        dialog.show();
        // Fetched on the io scheduler; results arrive on the main thread, where the dialogs and
        // the callback run.
        OaApi.getIns().getCurrentUserStationDept().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OaSubscriber<List<OaCurrentUserStationDeptEntity>>(fragment.getContext()) {
            @Override
            public void onReLoginCallback() {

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
            }

            @Override
            public void onNext(List<OaCurrentUserStationDeptEntity> oaCurrentUserStationDeptEntities) {
                super.onNext(oaCurrentUserStationDeptEntities);
                // Only a list of size one skips the dialog; an empty list also opens the picker.
                if (oaCurrentUserStationDeptEntities.size() == 1){
                    mICurrentUserStationCallback.onSelectStation(oaCurrentUserStationDeptEntities.get(0));
                }else {
                    getFetchNextTaskDialogFragment(oaCurrentUserStationDeptEntities);
                }
            }
        });
    }

    private FetchCurrentUserStationDeptDialogFragment getFetchNextTaskDialogFragment(List<OaCurrentUserStationDeptEntity> mDatas) {
        if (fetchNextTaskDialogFragment == null) {
            fetchNextTaskDialogFragment = new FetchCurrentUserStationDeptDialogFragment(mDatas,mICurrentUserStationCallback);

        }
        // Shown in the fragment's child manager under the class name as tag.
        fetchNextTaskDialogFragment.show(fragment.getChildFragmentManager(), FetchCurrentUserStationDeptDialogFragment.class.getName());
        return fetchNextTaskDialogFragment;
    }
}
