/*
 * Abstract dialog fragment that shows a list in a TipsRecyclerViewDialog through a list delegate
 * created in onActivityCreated. The delegate's callServer emits the held list when it has items,
 * and otherwise emits whatever costumeLoadData returns, which a subclass can override to load
 * data. An optional filter from setInternalFilter is mapped over whichever list is emitted.
 */
package com.quanodex.xinghuo.manager.frg;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.quanodex.oa.fragment.TipsRecyclerViewDialog;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public abstract class TipRecyclerViewDialogFragment<T> extends DialogFragment {
    protected TipsRecyclerViewDialog<T> templateDialog;
    private List<T> mDatas;
    private Func1 filter;

    private IRecyclerViewDelegate<T> recyclerViewDelegate;

    /**
     * The default just emits the given list as-is, even when it is empty or null; subclasses
     * override this to supply data when no list was passed in.
     */
    public Observable<List<T>> costumeLoadData(final List<T> mDatas) {
        return Observable.just(mDatas);
    }

    public TipRecyclerViewDialogFragment(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * A null argument is ignored, so once a filter is set it cannot be cleared here.
     */
    public void setInternalFilter(Func1 filter) {
        if (null != filter)
            this.filter = filter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerViewDelegate = new IRecyclerViewDelegate<T>(getmDialog().datas, getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<T>> callServer(int index, int pageSize) {
                // A list with at least one item is emitted directly, with the filter applied if
                // one is set. A null or empty list falls through to costumeLoadData, still
                // filtered.
                if (null != mDatas && mDatas.size() >= 1) {
                    return null == filter ? Observable.just(mDatas) : Observable.just(mDatas).map(filter);
                } else {
                    return null == filter ? costumeLoadData(mDatas) : costumeLoadData(mDatas).map(filter);
                }
            }

        };

        recyclerViewDelegate.onActivityCreate(false, true, true, false);
    }

    public TipsRecyclerViewDialog getmDialog() {
        return ((TipsRecyclerViewDialog) getDialog());
    }
}
