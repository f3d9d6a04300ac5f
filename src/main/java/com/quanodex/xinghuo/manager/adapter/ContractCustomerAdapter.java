/*
 * Lists the students who signed contracts, using the shared customer row layout. Each bind stores
 * the row's position as the view tag. One click listener, attached when the holder is created,
 * reads that tag back to find the item and opens the customer details screen with
 * startActivityForResult, so the adapter's context must be an Activity. updateItems replaces the
 * whole list and ignores the animated flag.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.ContractCustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.customer.CustomerDetailsFragment;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.ac.EmptyActivity;

/**
 * Rows of the contract students: the student, the customer and the contact; a click opens the
 * customer's details.
 */
public class ContractCustomerAdapter extends UpdateItemRecyclerViewAdapter<ContractCustomerEntity> {

    public ContractCustomerAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContractViewHoder hoder = new ContractViewHoder(LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false));
        hoder.itemView.setOnClickListener(itemClickListener);
        return hoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are reused for other positions, so the tag is refreshed on every bind; the click
        // listener relies on it being current.
        viewHolder.itemView.setTag(position);
        ((ContractViewHoder) viewHolder).setEntity(datas.get(position));
    }

    @Override
    public void updateItems(List<ContractCustomerEntity> items, boolean animated) {
        // An empty list leaves no rows; the caller's list itself is not kept, only its items.
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A single listener instance serves all rows. It is created with the adapter, before any
     * holder exists.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = EmptyActivity.newIntent(context, CustomerDetailsFragment.class);
            // The item goes under the details screen's key as a Parcelable, so the entity type has
            // to be one. 1024 is the request code the result comes back with.
            intent.putExtra(CustomerDetailsFragment.KEY_CONTRACT_CUSTOMER_DETAILS, (android.os.Parcelable) datas.get((int) v.getTag()));
            ((Activity) context).startActivityForResult(intent, 1024);
        }
    };

    public static class ContractViewHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView manner;
        TextView from;
        TextView remark;

        public ContractViewHoder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            manner = (TextView) itemView.findViewById(R.id.manner);
            from = (TextView) itemView.findViewById(R.id.from);
            remark = (TextView) itemView.findViewById(R.id.remark);
        }

        public void setEntity(ContractCustomerEntity entity) {
            // Each value goes through StringUtils.retIsNotBlankWu before it is shown, as in the
            // other customer rows.
            name.setText(StringUtils.retIsNotBlankWu(entity.getStudentName()));
            // The status slot shows one fixed text for every row, not a value taken from the
            // entity.
            manner.setText("已签单");
            from.setText(StringUtils.retIsNotBlankWu(entity.getCustomerName()));
            remark.setText("联系方式：" + StringUtils.retIsNotBlankWu(entity.getContact()));
        }
    }
}
