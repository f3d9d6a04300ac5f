/*
 * Supplies the list view for follow-up items. It returns a FollowingAdapter with a fixed label
 * string over FollowingTodayThingsEntity rows and shows them in the shared search-tips list
 * layout; the list and search behavior comes from the generic parent delegate.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;

import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FollowingAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class FollowUpFragmentVu extends ICommonListSearchTipsVuDelegate<FollowingTodayThingsEntity> {

	/**
	 * Builds a new adapter on every call, so two calls give two independent adapters.
	 */
	public UpdateItemRecyclerViewAdapter<FollowingTodayThingsEntity> getRecylerViewAdapter(Context context) {
		return new FollowingAdapter(context,"预约跟进");
	}

	@Override
	public int getLayoutResouceId() {
		return R.layout.fragment_common_search_tips_list;
	}

}
