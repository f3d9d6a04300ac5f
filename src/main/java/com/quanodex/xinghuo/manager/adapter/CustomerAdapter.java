/*
 * Shows the customer list in the shared item_customer layout, filling the four text views directly
 * in onBindViewHolder from the adapter's list. Rows have no click handling, and updateItems
 * replaces the whole list, ignoring the animated flag.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.CustomerEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.StringUtils;

/**
 * Rows of the customer list: name, deal status, customer type and contact.
 */
public class CustomerAdapter extends UpdateItemRecyclerViewAdapter<CustomerEntity> {

    public CustomerAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerViewHoder(LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes the adapter's list, which updateItems keeps in step through
        // notifyDataSetChanged.
        CustomerEntity item = datas.get(position);
        CustomerViewHoder holder = (CustomerViewHoder) viewHolder;
        holder.name.setText(StringUtils.retIsNotBlankWu(item.getName()));
        holder.manner.setText(StringUtils.retIsNotBlankWu(item.getDealStatusName()));
        holder.from.setText(StringUtils.retIsNotBlankWu(item.getCusTypeName()));
        // Only the contact gets a fixed label in front of it; the other three values are shown
        // plain.
        holder.remark.setText("联系方式：" + StringUtils.retIsNotBlankWu(item.getContact()));
    }

    @Override
    public void updateItems(List<CustomerEntity> items, boolean animated) {
        // An empty list clears all rows; the caller's list itself is not kept, only its items.
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Holds the four text views, looked up once when the holder is made.
     */
    static class CustomerViewHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView manner;
        TextView from;
        TextView remark;

        CustomerViewHoder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            manner = (TextView) itemView.findViewById(R.id.manner);
            from = (TextView) itemView.findViewById(R.id.from);
            remark = (TextView) itemView.findViewById(R.id.remark);
        }
    }
}
