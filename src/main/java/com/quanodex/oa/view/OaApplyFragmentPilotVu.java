/*
 * Builds a list screen of OAEntity rows shown by an OaListAdapter. findView binds the views from
 * the content and title-bar layouts. onCreateContentView then adjusts them: it greys the progress
 * container, hides the record icon and divider, sets the title, shows the right-hand text, paints
 * the main list white and gives the left list a vertical layout.
 */
package com.quanodex.oa.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.hrms.widget.HrmsProgressActivity;
import com.quanodex.xinghuo.manager.adapter.OaListAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

public class OaApplyFragmentPilotVu extends ICommonListVuDelegate4<OaGroupEntity.OAEntity> {

	public RecyclerView leftRecycleView;
	/**
	 * Each call returns a new OaListAdapter for the given context, so the caller owns and keeps
	 * the instance.
	 */
	public UpdateItemRecyclerViewAdapter<OaGroupEntity.OAEntity> getRecylerViewAdapter(Context context){
		return new OaListAdapter(context);
	}
	public SmartRefreshLayout commonSwipeRefresh;
	public RecyclerView commonRecyclerView;
	public EditText searchEditText;
	 public ImageView backIv;
	 ImageView recordIv;
	 public TextView rightTv;
	 TextView titleTv;
	@Override
	public void onCreateContentView(ViewStub contentStub) {
		// The base setup runs first. Every view touched below is assigned in findView, so it must
		// already have run or these calls throw.
		super.onCreateContentView(contentStub);
		// Any failure here, such as a missing view or resources, only prints its stack trace so
		// the rest of the setup still runs.
		try{
			//这里有 null的情况
			progressActivity.setBackgroundColor(getView().getResources().getColor(R.color.light_gray));
		}catch (Exception e){
			e.printStackTrace();
		}
		recordIv.setVisibility(View.GONE);
		 titleTv.setText("发起申请");
		 line.setVisibility(View.GONE);
		 // Each visibility change here is followed by the matching VdsAgent call with the same
		 // value, so the analytics agent records it.
		 VdsAgent.onSetViewVisibility(line, View.GONE);
		rightTv.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(rightTv, View.VISIBLE);
		// Opaque white in ARGB: alpha FF, then red, green and blue at FF.
		commonRecyclerView.setBackgroundColor(0xFFFFFFFF);
		// Only the left list gets its layout manager here. Without one, a RecyclerView lays out no
		// items.
		leftRecycleView.setLayoutManager(new LinearLayoutManager(getView().getContext()));
	}
	@Override
	protected void findView(View view) {
		super.findView(view);
		searchEditText = view.findViewById(com.quanodex.xinghuo.manager.R.id.search_editText);
		leftRecycleView = view.findViewById(com.quanodex.xinghuo.manager.R.id.left_recycleView);
		commonRecyclerView = view.findViewById(com.quanodex.xinghuo.manager.R.id.common_recycler_view);
		commonSwipeRefresh = view.findViewById(com.quanodex.xinghuo.manager.R.id.common_swipe_refresh);
		// This id comes from the scanlibrary resources, unlike the other ids, which come from the
		// manager module.
		progressActivity = view.findViewById(com.scanlibrary.R.id.progressActivity);
		backIv = view.findViewById(com.quanodex.xinghuo.manager.R.id.back_iv);
		titleTv = view.findViewById(com.quanodex.xinghuo.manager.R.id.title_tv);
		recordIv = view.findViewById(com.quanodex.xinghuo.manager.R.id.record_iv);
		rightTv = view.findViewById(com.quanodex.xinghuo.manager.R.id.right_tv);
		line=view.findViewById(com.quanodex.xinghuo.manager.R.id.line);
	}

    @Override
    protected int getContentLayoutResouce() {
        return com.quanodex.xinghuo.manager.R.layout.oa_apply_view;
    }
	@Override
	protected int bannberLayout() {
		return com.quanodex.xinghuo.manager.R.layout.punch_titlebar;
	}
	/**
	 * Bound in findView and recoloured in onCreateContentView inside the try block.
	 */
	public HrmsProgressActivity progressActivity;
	View line;
}
