/*
 * Dialog fragment for choosing the user that tasks are delegated to. Each change to the search
 * text becomes the name filter and triggers a reload through the recycler view delegate. That
 * delegate asks the server for users matching the name, or returns an empty list when the name is
 * blank. Tapping a user records it, and the title button confirms: it requires a recorded user,
 * closes the dialog and passes the user to the listener given at construction.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.orhanobut.logger.Logger;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DelegateTaskUserListFragment extends DialogFragment {
    /**
     * Null when the no-argument constructor is used; confirming then only closes the dialog.
     */
    private IOnParamChangedListener<NextTaskEntity.CandidateUsersBean> onParamChangedListener;

    public DelegateTaskUserListFragment(IOnParamChangedListener<NextTaskEntity.CandidateUsersBean> onParamChangedListener) {
        this.onParamChangedListener = onParamChangedListener;
    }

    public DelegateTaskUserListFragment() {
    }

    protected DelegatetTaskUserDailog templateDialog;
    private String name;
    /**
     * Holds the most recently tapped user, whatever that item's selected flag is after the tap.
     */
    private NextTaskEntity.CandidateUsersBean bean;
    private IRecyclerViewDelegate<NextTaskEntity.CandidateUsersBean> recyclerViewDelegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerViewDelegate = new IRecyclerViewDelegate<NextTaskEntity.CandidateUsersBean>(getmDialog().allData, getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<NextTaskEntity.CandidateUsersBean>> callServer(final int pageNo, final int pageSize) {
                // A blank name (for example "" or spaces) skips the request and yields an empty
                // list. Otherwise the server is queried by name, with the page size and page
                // number passed in that order.
                return StringUtils.isBlank(DelegateTaskUserListFragment.this.name) ? DelegateTaskUserListFragment.this.emptyList() : OaApi.getIns().getUserListByConditions(DelegateTaskUserListFragment.this.name, pageSize, pageNo);
            }

            @Override
            protected String getEmptyTextTitle() {
                return "提示";
            }

            @Override
            protected String getEmptyTextContent() {
                return "请输入被授权者姓名";
            }
        };
        recyclerViewDelegate.onActivityCreate();
    }

    /**
     * An already-completed observable with an empty list, so the delegate shows its empty state
     * ("enter a name") without a network call.
     */
    public Observable<List<NextTaskEntity.CandidateUsersBean>> emptyList() {
        List<NextTaskEntity.CandidateUsersBean> list = new ArrayList<>(0);
        return Observable.just(list);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (templateDialog == null) {
            templateDialog = new DelegatetTaskUserDailog(getContext(), new OnItemClickListener<NextTaskEntity.CandidateUsersBean>() {
                @Override
                public void OnItemClicked(NextTaskEntity.CandidateUsersBean itemData, int position) {
                    bean = itemData;
                    Logger.i(bean.getName());
                }
            }, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    // Each text change stores the new name and asks the delegate to reload with
                    // it.
                    name = param;
                    recyclerViewDelegate.loadDataImpl.reloadData();
                }
            }, new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView rippleView) {
                    if (bean == null) {
                        ToastUtils.show(getContext(),"请选择人员");
                    } else {
                        Logger.i(bean.getName());
                        // This dialog is dismissed before the listener runs, so the caller's
                        // loading dialog appears after this panel has closed.
                        templateDialog.dismiss();
                        if (onParamChangedListener != null) {
                            onParamChangedListener.onParamChanged(bean);
                        }
                    }
                }
            });
        }
        return templateDialog;
    }

    /**
     * Casts whatever getDialog() returns; before onCreateDialog has run this is null.
     */
    public DelegatetTaskUserDailog getmDialog() {
        return (DelegatetTaskUserDailog) getDialog();
    }


}
