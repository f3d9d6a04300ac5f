/*
 * Configures the follow-up customer list on the inherited search-and-tips list delegate, supplying
 * a FollowCustomerAdapter and the common search-tips list layout.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;

import com.quanodex.entity.FollowCustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FollowCustomerAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class FollowCustomerListFragmentVu extends ICommonListSearchTipsVuDelegate<FollowCustomerEntity> {

    /**
     * 返回recylerview的适配器
     *
     * @param context
     * @return
     */
    @Override
    public UpdateItemRecyclerViewAdapter<FollowCustomerEntity> getRecylerViewAdapter(Context context) {
        // A new adapter is built on every call.
        return new FollowCustomerAdapter(context);
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }

}
