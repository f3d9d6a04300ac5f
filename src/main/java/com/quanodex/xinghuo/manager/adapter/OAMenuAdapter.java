/*
 * Feeds a grid of OA menu items, each cell inflated from item_oa_menu with an icon and a name.
 * updateItems replaces the list held by the base class and stores its animation flag. Every bind
 * sets a fresh click listener that hands the item and its position to the listener given to the
 * constructor.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.oa.fragment.IMenuItem;

import java.util.List;

/**
 * The OA menu grid: one cell per item, its icon above its name; a tap goes to the listener.
 */
public class OAMenuAdapter extends AnimationUpdateItemRecyclerViewAdapter<IMenuItem> {

    public OAMenuAdapter(Context ctx, OnItemClickListener<IMenuItem> itemClickListener) {
        super(ctx, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_oa_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MenuViewHolder) holder).setEntity(getDatas().get(position));
        // Uses the position captured at this bind; a later rebind sets a new listener with the
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClicked(getDatas().get(position), position);
                }
            }
        });
    }

    @Override
    public void updateItems(List<IMenuItem> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        // Stored on the base class for the binds that follow.
        animateItems = animated;
        notifyDataSetChanged();
    }

    static class MenuViewHolder extends BaseViewHolder<IMenuItem> {
        private ImageView icon;
        private TextView name;

        MenuViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }

        @Override
        protected void setEntity(IMenuItem entity) {
            // An icon of 0 means no drawable resource, and the image view is then left as it was.
            if (entity.getIcon() != 0) {
                icon.setImageResource(entity.getIcon());
            }
            name.setText(entity.getName());
        }
    }
}
