/*
 * Swipe-menu counterpart of the plain update adapter, built on SwipeMenuAdapter from the
 * yanzhenjie swipe RecyclerView library. It holds items in a protected list whose size is the item
 * count.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class UpdateItemSwipeRecyclerViewAdapter<T> extends SwipeMenuAdapter<RecyclerView.ViewHolder> implements IUpdateItem<T> {


    /** 提供给其它接口监听事件的地方 */
    protected IOnListDataChangedListener listDataChangedCallback;

    public void setListDataChangedCallback(IOnListDataChangedListener listDataChangedCallback) {
        this.listDataChangedCallback = listDataChangedCallback;
    }

    protected Context context;
    /** 开放出去给子类使用 */
    protected List<T> datas;

    /**
     * Leaves datas null; getItemCount then throws until a subclass sets it.
     */
    protected UpdateItemSwipeRecyclerViewAdapter() {
    }

    protected UpdateItemSwipeRecyclerViewAdapter(Context ctx) {
        this.context = ctx;
        this.datas = new ArrayList<>();
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Final so subclasses cannot report a count that differs from the list.
     */
    @Override
    public final int getItemCount() {
        return datas.size();
    }

}
