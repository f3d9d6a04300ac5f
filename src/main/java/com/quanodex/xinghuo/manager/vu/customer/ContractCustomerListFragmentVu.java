/*
 * Configures the contract-customer list for the common search-tips list delegate. It returns a
 * ContractCustomerAdapter for the rows and the same shared search-tips layout that the
 * scheduled-visit list uses.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;

import com.quanodex.entity.ContractCustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.ContractCustomerAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public class ContractCustomerListFragmentVu extends ICommonListSearchTipsVuDelegate<ContractCustomerEntity> {

    @Override
    public UpdateItemRecyclerViewAdapter<ContractCustomerEntity> getRecylerViewAdapter(Context context) {
        return new ContractCustomerAdapter(context);
    }

    @Override
    public int getLayoutResouceId() {
        return R.layout.fragment_common_search_tips_list;
    }
}
