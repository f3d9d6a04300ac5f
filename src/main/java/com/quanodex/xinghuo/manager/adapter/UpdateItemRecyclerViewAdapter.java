/*
 * Base RecyclerView adapter that keeps its items in a protected list and reports that list's size
 * as the item count. Subclasses bind rows from the list.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class UpdateItemRecyclerViewAdapter<T> extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements IUpdateItem<T>{


	/** 提供给其它接口监听事件的地方 */
	protected IOnListDataChangedListener listDataChangedCallback;

	public void setListDataChangedCallback(IOnListDataChangedListener listDataChangedCallback) {
		this.listDataChangedCallback = listDataChangedCallback;
	}

	protected Context context;
	/** 开放出去给子类使用 */
	protected List<T> datas;

	/**
	 * Leaves context and datas null, so getItemCount throws until a subclass assigns datas.
	 */
	protected UpdateItemRecyclerViewAdapter() {
	}

	protected UpdateItemRecyclerViewAdapter(Context ctx) {
		this.context = ctx;
		this.datas = new ArrayList<T>();
	}

	public List<T> getDatas() {
		return datas;
	}

	/**
	 * Final so that the count always comes from datas.
	 */
	@Override
	public final int getItemCount() {
		return datas.size();
	}

}
