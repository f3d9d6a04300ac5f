/*
 * Course schedule list screen that reuses the shared ICommonListVuDelegate list view and supplies
 * only a StuCourseListAdapter for StudentCourseScheduleEntity rows.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Context;

import com.quanodex.entity.StudentCourseScheduleEntity;
import com.quanodex.xinghuo.manager.adapter.StuCourseListAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

public class StuCourseListVu extends ICommonListVuDelegate<StudentCourseScheduleEntity> {

    @Override
    public UpdateItemRecyclerViewAdapter<StudentCourseScheduleEntity> getRecylerViewAdapter(Context context) {
        // Each call creates a new adapter.
        return new StuCourseListAdapter(context);
    }
}
