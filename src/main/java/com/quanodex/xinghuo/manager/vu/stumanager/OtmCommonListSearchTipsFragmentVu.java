/*
 * Search-tip list view for OtmStudentEntity items. It builds a StudentOtmAdapter with the current
 * listItemClickListener and uses the shared fragment_common_search_tips_list layout.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Context;

import com.quanodex.entity.OtmStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StudentOtmAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;

public class OtmCommonListSearchTipsFragmentVu extends CommonListSearchTipsFragmentVu<OtmStudentEntity> {

    @Override
    public UpdateItemRecyclerViewAdapter<OtmStudentEntity> getRecylerViewAdapter(Context context) {
        // The listener is read at this call, so it must be set beforehand to reach the adapter.
        return new StudentOtmAdapter(context,listItemClickListener);
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
