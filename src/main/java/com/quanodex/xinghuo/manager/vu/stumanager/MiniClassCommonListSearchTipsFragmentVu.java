/*
 * Search-tip list view for mini-class students. It builds a StudentMiniClassAdapter with the
 * current listItemClickListener and uses the shared fragment_common_search_tips_list layout.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Context;

import com.quanodex.entity.MiniClassStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StudentMiniClassAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;

public class MiniClassCommonListSearchTipsFragmentVu extends CommonListSearchTipsFragmentVu<MiniClassStudentEntity> {
    @Override
    public UpdateItemRecyclerViewAdapter<MiniClassStudentEntity> getRecylerViewAdapter(Context context) {
        // The listener is read at this call, so it must be set beforehand to reach the adapter.
        return new StudentMiniClassAdapter(context,listItemClickListener);
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
