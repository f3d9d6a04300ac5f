/*
 * Lists OA tasks in one of two fixed modes, chosen by the ExamineTyle given at construction: ING
 * inflates rows with agree and refuse buttons, and any other value inflates the finished-row
 * layout. Each bind runs the slide-in animation, fills a RequisitionViewHolder and attaches new
 * listeners that pass the item and its position to the ExaminedItemCallback. The same callback is
 * also handed to the base class as its click listener. updateItems replaces the list and turns
 * animation on or off for the binds that follow.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.oa.ExamineManagerFragment;
import com.quanodex.xinghuo.manager.frg.oa.ExaminedFragment;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionViewHolder;

import java.util.List;

/**
 * Rows of the tasks to examine (ING, with agree and refuse buttons) or already examined (END).
 * A tap on a row opens it through the callback; the buttons report agree or refuse.
 */
public class ExamineListAdapter extends AnimationUpdateItemRecyclerViewAdapter<OaTaskEntity.DatasBean> {

    private final ExamineManagerFragment.ExamineTyle examineTyle;
    private final ExaminedFragment.ExaminedItemCallback callback;

    public ExamineListAdapter(Context ctx, ExamineManagerFragment.ExamineTyle examineTyle, ExaminedFragment.ExaminedItemCallback callback) {
        super(ctx, callback);
        this.examineTyle = examineTyle;
        this.callback = callback;
    }

    private boolean isExamining() {
        // Calling equals on ING means a null type counts as not examining and gets the finished
        // layout.
        return ExamineManagerFragment.ExamineTyle.ING.equals(examineTyle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored. The mode never changes after construction, so every row uses
        // the same layout and recycled holders always match it.
        if (isExamining()) {
            return new RequisitionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_examine_ing, parent, false), RequisitionType.Ing);
        }
        return new RequisitionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_requisition_end, parent, false), RequisitionType.End);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        final OaTaskEntity.DatasBean item = getDatas().get(position);
        ((RequisitionViewHolder) holder).setEntity(item);
        // New listeners are made on every bind so each one captures this bind's item and position;
        // this replaces a recycled holder's old listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.OnItemClicked(item, position);
                }
            }
        });
        // The agree and refuse ids are looked up only in the examining mode, whose layout holds
        // these buttons.
        if (isExamining()) {
            holder.itemView.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAgreeButtonRippleClick(item, position);
                    }
                }
            });
            holder.itemView.findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onRefuseButtonRippleClick(item, position);
                    }
                }
            });
        }
    }

    @Override
    public void updateItems(List<OaTaskEntity.DatasBean> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        // lastAnimatedPosition is not reset here, so rows animated before a refill do not slide
        // again unless resetAnimation is called.
        animateItems = animated;
        notifyDataSetChanged();
    }
}
