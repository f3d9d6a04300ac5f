/*
 * Supplies the shared search-tips list delegate with what the mini-class course list needs: a
 * MiniClassCourseScheduleAdapter2 over CompeleteStatus items and the common search-tips list
 * layout.
 */
package com.quanodex.xinghuo.manager.vu.course.mini;

import android.content.Context;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.MiniClassCourseScheduleAdapter2;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class MiniclassCourseListFragmentVu extends ICommonListSearchTipsVuDelegate<MiniClassCourseScheduleAdapter2.CompeleteStatus> {
    private MiniClassCourseScheduleAdapter2 adapter;
    private String statusRoles;

    @Override
    public UpdateItemRecyclerViewAdapter<MiniClassCourseScheduleAdapter2.CompeleteStatus> getRecylerViewAdapter(Context ctx) {
        // Each call creates a new adapter, and the field keeps only the most recent one.
        adapter = new MiniClassCourseScheduleAdapter2(ctx);
        return adapter;
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
