/*
 * Shows a customer's history in the same item_customer layout as the customer lists. The event
 * name, its time, the user and the description go into the name, manner, from and remark views.
 * onBindViewHolder reads each item from the adapter's list, and updateItems replaces the whole
 * list, ignoring the animated flag.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.CustomerDynamicStatusEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.StringUtils;

/**
 * Rows of a customer's history: the event, its time, who did it and the note.
 */
public class CustomerDynamicAdapter extends UpdateItemRecyclerViewAdapter<CustomerDynamicStatusEntity> {

    public CustomerDynamicAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicViewHoder(LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CustomerDynamicStatusEntity item = datas.get(position);
        DynamicViewHoder holder = (DynamicViewHoder) viewHolder;
        // The slots keep the customer layout's ids, so name holds the event and manner holds its
        // time; the ids describe the layout, not these values.
        holder.name.setText(StringUtils.retIsNotBlankWu(item.getDynamicStatusName()));
        holder.manner.setText(StringUtils.retIsNotBlankWu(item.getOccourTime()));
        holder.from.setText(StringUtils.retIsNotBlankWu(item.getReferuserName()));
        // Unlike the customer rows, the description has no label in front of it.
        holder.remark.setText(StringUtils.retIsNotBlankWu(item.getDescription()));
    }

    @Override
    public void updateItems(List<CustomerDynamicStatusEntity> items, boolean animated) {
        // The list is refilled wholesale and every row is rebound; an empty list shows no rows.
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The same four lookups as the customer holders, over the same layout.
     */
    static class DynamicViewHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView manner;
        TextView from;
        TextView remark;

        DynamicViewHoder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            manner = (TextView) itemView.findViewById(R.id.manner);
            from = (TextView) itemView.findViewById(R.id.from);
            remark = (TextView) itemView.findViewById(R.id.remark);
        }
    }
}
