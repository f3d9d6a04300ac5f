/*
 * Search-tip list view for O2OStudentEntity items. It builds a StudentOtOAdapter with the current
 * listItemClickListener and uses the shared fragment_common_search_tips_list layout.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Context;

import com.quanodex.entity.O2OStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StudentOtOAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;

public class O2OCommonListSearchTipsFragmentVu extends CommonListSearchTipsFragmentVu<O2OStudentEntity> {

    @Override
    public UpdateItemRecyclerViewAdapter<O2OStudentEntity> getRecylerViewAdapter(Context context) {
        // The listener is read at this call, so it must be set beforehand to reach the adapter.
        return new StudentOtOAdapter(context,listItemClickListener);
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
