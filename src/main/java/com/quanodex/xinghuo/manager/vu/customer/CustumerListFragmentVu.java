/*
 * Shows a list of BossCustomer entries through the inherited list delegate and adds two header
 * text views. The first adapter comes from getRecylerViewAdapter with whatever listener is set at
 * that point. setItemListener later replaces it with one that also receives the tab and sub-tab.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanodex.entity.BossCustomer;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CustumerListAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

public class CustumerListFragmentVu extends ICommonListVuDelegate<BossCustomer> {
 private OnItemClickListener<BossCustomer> itemListener;

    @Override
    protected void findView(View view) {
        super.findView(view);
        mFilterTx=(TextView) view.findViewById(R.id.filter_tx);
        get_all_customer=(TextView)view.findViewById(R.id.get_all_customer);
    }
    public TextView mFilterTx ;
    public TextView get_all_customer;

    @Override
    public UpdateItemRecyclerViewAdapter<BossCustomer> getRecylerViewAdapter(Context context) {
        // itemListener is null here unless setItemListener ran earlier.
        return new CustumerListAdapter(context,itemListener);
    }

    public OnItemClickListener<BossCustomer> getItemListener() {
        return itemListener;
    }

    /**
     * Stores the listener and at once swaps in a new adapter, so mRecyclerView must already be
     * found before this is called.
     */
    public void setItemListener(Context context,OnItemClickListener<BossCustomer> itemListener,String Tab,String childTab) {
        this.itemListener = itemListener;
        reSetRecylerViewAdapter(context,Tab,childTab);
    }

    @Override
    public int getResouceId() {
        return R.layout.boss_customer_list_;
    }

    private void reSetRecylerViewAdapter(Context context,String Tab,String childTab) {
        mAdapter = new CustumerListAdapter(context,itemListener,Tab,childTab);
        mRecyclerView.setAdapter(mAdapter);
    }
}
