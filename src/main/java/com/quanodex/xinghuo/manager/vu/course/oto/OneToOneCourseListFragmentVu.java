/*
 * Gives the common search-and-tips list screen its layout and a OneToOneCourseScheduleAdapter2,
 * keeping the adapter so that status roles can be passed to it later.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

import android.content.Context;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.OneToOneCourseScheduleAdapter2;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class OneToOneCourseListFragmentVu
        extends ICommonListSearchTipsVuDelegate<OneToOneCourseScheduleAdapter2.CompeleteStatus> {


    private OneToOneCourseScheduleAdapter2 adapter;

    private String mAdapterStatusRoles;

    /**
     * Works only after getRecylerViewAdapter has run, because adapter is null until then; the
     * roles go straight to the adapter and are not stored here.
     */
    public void setAdapterStatusRoles(String statusRoles) {
        adapter.setStatusRoles(statusRoles);
    }

    @Override
    public UpdateItemRecyclerViewAdapter<OneToOneCourseScheduleAdapter2.CompeleteStatus> getRecylerViewAdapter(Context context) {
        adapter = new OneToOneCourseScheduleAdapter2(context);
        return adapter;
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
