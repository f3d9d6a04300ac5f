/*
 * Supplies the course list screen. getRecylerViewAdapter builds an OtmClassCourseScheduleAdapter
 * for the given context, and getLayoutResouceId names the common search-tips list layout.
 */
package com.quanodex.xinghuo.manager.vu.course.otm;

import android.content.Context;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.OtmClassCourseScheduleAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class OtmclassCourseListFragmentVu extends ICommonListSearchTipsVuDelegate<OtmClassCourseScheduleAdapter.CompeleteStatus> {
    private OtmClassCourseScheduleAdapter adapter;
    private String statusRoles;

    @Override
    public UpdateItemRecyclerViewAdapter<OtmClassCourseScheduleAdapter.CompeleteStatus> getRecylerViewAdapter(Context pContext) {
        // The adapter is also kept in a field, so each call replaces the stored instance with a
        // new one.
        adapter = new OtmClassCourseScheduleAdapter(pContext);
        return adapter;
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }

}
