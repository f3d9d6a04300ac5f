/*
 * Binds ITemplate items to item_add_oa_func rows through FuncViewHolder and passes row clicks,
 * with their item and position, to the listener given to the base adapter. updateItems replaces
 * the whole list, stores the animated flag in animateItems for the base class and redraws every
 * row.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.oa.fragment.ITemplate;

import java.util.List;

/**
 * Rows of the workflows that can be added: name, remark and whether it is added already.
 */
public class AddOaFuncAdapter extends AnimationUpdateItemRecyclerViewAdapter<ITemplate> {

    public AddOaFuncAdapter(Context ctx, OnItemClickListener<ITemplate> itemClickListener) {
        super(ctx, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuncViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_oa_func, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        ((FuncViewHolder) holder).setEntity(getDatas().get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position captured at bind time is used, so a click reports the item that
                    // was in that slot when the row was last bound; the full redraw in updateItems
                    // rebinds every row, which keeps it current.
                    mOnItemClickListener.OnItemClicked(getDatas().get(position), position);
                }
            }
        });
    }

    @Override
    public void updateItems(List<ITemplate> goods, boolean animated) {
        // The list is replaced in place, so getDatas keeps returning the same list object.
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    static class FuncViewHolder extends BaseViewHolder<ITemplate> {
        private TextView name;
        private TextView remark;
        private TextView style;

        FuncViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            name = (TextView) view.findViewById(R.id.name);
            remark = (TextView) view.findViewById(R.id.remark);
            style = (TextView) view.findViewById(R.id.style);
        }

        @Override
        protected void setEntity(ITemplate entity) {
            name.setText(entity.getName());
            remark.setText(entity.getRemark());
            // The label comes from isAdded and switches between two fixed texts.
            style.setText(entity.isAdded() ? "已添加" : "添加");
        }
    }
}
