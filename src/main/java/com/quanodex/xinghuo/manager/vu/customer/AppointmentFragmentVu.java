/*
 * Configures the scheduled-visit list for the common search-tips list delegate by returning its
 * row adapter and the shared search-tips list layout.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;

import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FollowingAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class AppointmentFragmentVu extends ICommonListSearchTipsVuDelegate<FollowingTodayThingsEntity> {
    @Override
    public UpdateItemRecyclerViewAdapter<FollowingTodayThingsEntity> getRecylerViewAdapter(Context context) {
        // The string handed to the adapter is the scheduled-visit label.
        return new FollowingAdapter(context,"预约上门");
    }
    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
