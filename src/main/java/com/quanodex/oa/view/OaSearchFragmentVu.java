/*
 * Builds a search screen that lists OAEntity rows through an OaListAdapter. It uses its own search
 * toolbar as the banner, in place of a fixed layout id. findView binds the list, refresh layout,
 * progress container, search box, cancel text and delete icon. onCreateContentView greys the
 * progress container and then hides it, while it makes the cancel text visible.
 */
package com.quanodex.oa.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.hrms.widget.HrmsProgressActivity;
import com.quanodex.xinghuo.manager.adapter.OaListAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

public class OaSearchFragmentVu  extends ICommonListVuDelegate4<OaGroupEntity.OAEntity> {

	@Override
	public void onCreateContentView(ViewStub contentStub) {
		super.onCreateContentView(contentStub);
		// The colour is read through the stub's context. Unlike the apply screen, this line has no
		// try block, so a missing progressActivity fails here.
		this.progressActivity.setBackgroundColor(contentStub.getContext().getResources().getColor(R.color.light_gray));
		cancelTv.setVisibility(View.VISIBLE);
		// The VdsAgent call repeats the same visibility value so the analytics agent sees the
		// change.
		VdsAgent.onSetViewVisibility(cancelTv, View.VISIBLE);
		// The container is hidden after it is coloured, so the grey only shows if other code makes
		// it visible again.
		progressActivity.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(progressActivity, View.GONE);
	}
	public RecyclerView commonRecyclerView;
	public SmartRefreshLayout commonSwipeRefresh;

	public EditText searchEditText;
	public TextView cancelTv;
	 public ImageView tvDelete;
	@Override
	protected void findView(View itemView) {
		super.findView(itemView);
		commonRecyclerView = itemView.findViewById(com.quanodex.xinghuo.manager.R.id.common_recycler_view);
		commonSwipeRefresh = itemView.findViewById(com.quanodex.xinghuo.manager.R.id.common_swipe_refresh);
		progressActivity = itemView.findViewById(com.scanlibrary.R.id.progressActivity);
		searchEditText = itemView.findViewById(com.quanodex.xinghuo.manager.R.id.search_editText);
		cancelTv = itemView.findViewById(com.quanodex.xinghuo.manager.R.id.cancel_tv);
		tvDelete = itemView.findViewById(com.quanodex.xinghuo.manager.R.id.tv_delete);
	}

	@Override
	protected int getContentLayoutResouce() {
		return com.quanodex.xinghuo.manager.R.layout.fragment_list_temps;
	}
	@Override
	public void onCreateBannerView(ViewStub bannerStub) {
		// The layout is set before inflate, because a ViewStub inflates whatever layout it holds
		// at that moment.
		bannerStub.setLayoutResource(com.quanodex.xinghuo.manager.R.layout.news_search_toolbar);
		bannerStub.inflate();
	}
	public HrmsProgressActivity progressActivity;
	@Override
	public UpdateItemRecyclerViewAdapter<OaGroupEntity.OAEntity> getRecylerViewAdapter(Context context) {
		// Each call builds a new adapter for the given context.
		return new OaListAdapter(context);
	}
}
