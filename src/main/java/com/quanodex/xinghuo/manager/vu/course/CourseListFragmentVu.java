/*
 * Gives the course list screen its layout id and gets its list adapter from CourseHelper, keyed by
 * the current tab name. setCurrentTab must be called before getRecylerViewAdapter; otherwise
 * curTab is still null when it is passed along.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.content.Context;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class CourseListFragmentVu extends ICommonListSearchTipsVuDelegate {

	private String statusRoles;
	private String curTab;

	public void setCurrentTab(String tab) {
		curTab = tab;
	}

	@Override
	public UpdateItemRecyclerViewAdapter getRecylerViewAdapter(Context context){
		return CourseHelper.getInstance().getListAdaperByTab(curTab,context);
	}

	@Override
	public int getLayoutResouceId() {
		return R.layout.fragment_common_search_tips_list;
	}

	private UpdateItemRecyclerViewAdapter adapter;

}
