/*
 * Hosts NextTaskCandidateUserDailog and fills it with a candidate list held in memory rather than
 * fetched. onCreateDialog creates the dialog once and returns it on later calls. onActivityCreated
 * then builds an IRecyclerViewDelegate from the dialog's public fields, and its callServer simply
 * emits the stored list. updateData puts a new list into the adapter and keeps it for later loads.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.prileria.android.utils.ObjectUtils;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;

import java.util.List;

import rx.Observable;

public class NextTaskCandidateUserDialogFragment extends DialogFragment {
    private OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemSelectListener;
    private NextTaskCandidateUserDailog dialog;
    private IRecyclerViewDelegate<NextTaskEntity.CandidateUsersBean> recyclerViewDelegate;
    private List<NextTaskEntity.CandidateUsersBean> candidateUsers;
    /**
     * Leaves both the listener and the list null.
     */
    public NextTaskCandidateUserDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public NextTaskCandidateUserDialogFragment(OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemSelectListener,List<NextTaskEntity.CandidateUsersBean> candidateUsers) {
        this.itemSelectListener = itemSelectListener;
        this.candidateUsers = candidateUsers;
    }

    public void updateData(List<NextTaskEntity.CandidateUsersBean> data){
        // Updates when ObjectUtils.isEquals reports a different list, or whenever data is null.
        // The dialog must already exist, because getmDialog() returns null before onCreateDialog
        // has run.
        if(ObjectUtils.isEquals(candidateUsers,data) == false || data == null){
            getmDialog().adapter.updateItems(data,true);
            candidateUsers = data;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerViewDelegate = new IRecyclerViewDelegate<NextTaskEntity.CandidateUsersBean>(
                getmDialog().allData, getmDialog().listener,
                getmDialog().commonSwipeRefresh, getmDialog().adapter,
                getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<NextTaskEntity.CandidateUsersBean>> callServer(int pageNo, int pageSize) {
                // Answers every page request with the whole current list, whatever pageNo and
                // pageSize are. The field is read when callServer runs, so a list set by
                // updateData is used.
                return Observable.<List<NextTaskEntity.CandidateUsersBean>>just(candidateUsers);
            }
        };
        recyclerViewDelegate.onActivityCreate(false, true, true, false);
    }

    public NextTaskCandidateUserDailog getmDialog() {
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reuses the existing dialog instead of creating a new one, so views and adapter state
        // carry over between calls.
        if (this.dialog == null) {
            dialog = new NextTaskCandidateUserDailog(getContext(), itemSelectListener);
        }
        return dialog;
    }

}
