/*
 * Search-tip list view for elite-class students. It builds a StudentEliteAdapter with the current
 * listItemClickListener and uses the shared fragment_common_search_tips_list layout.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Context;

import com.quanodex.entity.EliteClassStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StudentEliteAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;

public class EliteClassCommonListSearchTipsFragmentVu extends CommonListSearchTipsFragmentVu<EliteClassStudentEntity> {
    @Override
    public UpdateItemRecyclerViewAdapter<EliteClassStudentEntity> getRecylerViewAdapter(Context context) {
        // The listener is read at this call, so it must be set beforehand to reach the adapter.
        return new StudentEliteAdapter(context,listItemClickListener);
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
