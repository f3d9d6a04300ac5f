/*
 * Configures the customer-dynamic-status list for the common list delegate. Rows come from a
 * CustomerDynamicAdapter, and the layout is fragment_common_list2. Unlike the search-tips
 * delegates, this base asks for its layout through getResouceId.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;

import com.quanodex.entity.CustomerDynamicStatusEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CustomerDynamicAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

public class CustomerDynamicListFragmentVu extends ICommonListVuDelegate<CustomerDynamicStatusEntity> {
    @Override
    public UpdateItemRecyclerViewAdapter<CustomerDynamicStatusEntity> getRecylerViewAdapter(Context context) {
        return new CustomerDynamicAdapter(context);
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_common_list2;
    }
}
