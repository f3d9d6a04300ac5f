/*
 * Lists the current user's organization and station pairs; each row shows the entity's text and a
 * tick taken from its selected flag. A tap on a row passes the item to
 * ICurrentUserStationCallback.onSelectStation. The adapter never changes the flag itself, so to
 * move the tick the caller has to update the entities and call updateItems. updateItems replaces
 * the list and records the animated flag, but onBindViewHolder does not call runEnterAnimation.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.OaCurrentUserStationDeptEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.oa.HandleCurrentUserStationDeptDelegate;

import java.util.List;

/**
 * Rows "organization,station" of the current user, each with its tick; a tap goes to the callback.
 */
public class FetchCurrentUserStationAdapter extends AnimationUpdateItemRecyclerViewAdapter<OaCurrentUserStationDeptEntity> {

    private final HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback callback;

    public FetchCurrentUserStationAdapter(Context ctx, HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback callback) {
        super(ctx);
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_current_user_station, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((StationViewHolder) holder).setEntity(getDatas().get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The item is read again at tap time, using the position captured at bind.
                    // After updateItems every row is rebound, so that position matches the current
                    // list.
                    callback.onSelectStation(getDatas().get(position));
                }
            }
        });
    }

    @Override
    public void updateItems(List<OaCurrentUserStationDeptEntity> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        // The full rebind redraws every tick from the entities' selected flags.
        notifyDataSetChanged();
    }

    /**
     * Built on BaseViewHolder, so the views are found in initViews during the super constructor
     * call.
     */
    static class StationViewHolder extends BaseViewHolder<OaCurrentUserStationDeptEntity> {
        /**
         * These fields have no initialisers: a value here would overwrite what initViews stored.
         */
        private TextView name;
        private CheckBox checkBox;

        StationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            name = (TextView) view.findViewById(R.id.name);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        }

        @Override
        protected void setEntity(OaCurrentUserStationDeptEntity entity) {
            // getTextName supplies the whole row text; the holder adds nothing to it.
            name.setText(entity.getTextName());
            checkBox.setChecked(entity.isSelected());
        }
    }
}
