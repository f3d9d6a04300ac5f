/*
 * Lists carbon-copied OA tasks in the shared RequisitionViewHolder, using its End form. Each bind
 * runs the base class's enter animation, fills the row and sets a click listener that passes on
 * the task and its bind-time position. updateItems swaps in the whole list and records whether the
 * binds that follow animate.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionViewHolder;

import java.util.List;

/**
 * Rows of the tasks sent to me (carbon copies); a tap opens the task.
 */
public class SendMeAdapter extends AnimationUpdateItemRecyclerViewAdapter<OaTaskEntity.DatasBean> {

    public SendMeAdapter(Context ctx, OnItemClickListener<OaTaskEntity.DatasBean> itemClickListener) {
        super(ctx, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequisitionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_requisition_end, parent, false), RequisitionType.End);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Called on every bind, before the row is filled.
        runEnterAnimation(holder.itemView, position);
        ((RequisitionViewHolder) holder).setEntity(getDatas().get(position));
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
    public void updateItems(List<OaTaskEntity.DatasBean> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
