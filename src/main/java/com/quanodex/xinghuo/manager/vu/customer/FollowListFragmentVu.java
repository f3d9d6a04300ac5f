/*
 * Configures a list of customer records on the inherited list delegate. It adds a floating action
 * button to the base views and uses FollowAdapter with the fragment_common_list4 layout.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quanodex.entity.CustomerRecordEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FollowAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

public class FollowListFragmentVu extends ICommonListVuDelegate<CustomerRecordEntity> {

    public FloatingActionButton mainFab;
    /**
     * 初始化view
     *
     * @param view
     */
    @Override
    protected void findView(View view) {
        // Base lookups run first; mainFab stays null if the view passed in has no main_fab id.
        super.findView(view);
        mainFab = (FloatingActionButton) view.findViewById(R.id.main_fab);
    }

    @Override
    public UpdateItemRecyclerViewAdapter<CustomerRecordEntity> getRecylerViewAdapter(Context context) {
        return new FollowAdapter(context);
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_common_list4;
    }

}
