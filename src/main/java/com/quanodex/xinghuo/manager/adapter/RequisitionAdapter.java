/*
 * Shows OA task entries in a swipeable RecyclerView whose row layout follows the adapter-wide
 * RequisitionType: Ing rows use the in-progress layout, while End and Drafts share the end layout.
 * Each bind hands the entity to a RequisitionViewHolder, records the row's position as the view's
 * tag and attaches one shared click listener, which reads the tag back to report the entity and
 * its position to the callback given at construction.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionViewHolder;

import java.util.List;

public class RequisitionAdapter extends AnimationUpdateItemSwipeRecyclerViewAdapter<OaTaskEntity.DatasBean> {
    static final int ItemViewType_Requisition_Ing = 0;
    static final int ItemViewType_Requisition_End = 1;
    /**
     * Drafts shares value 1 with End, so both map to the same view type and layout.
     */
    static final int ItemViewType_Requisition_Drafts = 1;
    private final OnItemClickListener<OaTaskEntity.DatasBean> mOnItemClickListener;
    private RequisitionType requisitionType = RequisitionType.Ing;

    public RequisitionAdapter(Context ctx, RequisitionType requisitionType,OnItemClickListener<OaTaskEntity.DatasBean> onItemClickListener) {
        super(ctx);
        setRequisitionType(requisitionType);
        mOnItemClickListener=onItemClickListener;
    }

    /**
     * Changes the view type returned for every position; holders already created keep the type
     * passed to their constructor.
     */
    public void setRequisitionType(RequisitionType requisitionType) {
        this.requisitionType = requisitionType;
    }

    @Override
    public void updateItems(List<OaTaskEntity.DatasBean> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    /**
     * 创建真正显示的View
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // View type 0 inflates the in-progress layout; any other value inflates the end layout.
        return layoutInflater.inflate(viewType == 0 ? R.layout.item_requisition_ing : R.layout.item_requisition_end, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return requisitionType ==RequisitionType.End || requisitionType ==RequisitionType.Drafts ? ItemViewType_Requisition_End : ItemViewType_Requisition_Ing;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        RequisitionViewHolder viewHolder=new RequisitionViewHolder(realContentView,requisitionType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        RequisitionViewHolder.class.cast(holder).setEntity(getDatas().get(position));
        holder.itemView.setOnClickListener(clickListener);
        // The tag is rewritten on each bind because holders are recycled; the click listener
        // depends on it being the current position.
        holder.itemView.setTag(position);
    }
    private BorderRippleViewRelativeLayout.OnRippleCompleteListener listener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClicked(getDatas().get((Integer) rippleView.getTag()), (Integer) rippleView.getTag());
            }
        }
    };
    /**
     * Shared by all rows; the tag must be an Integer set by onBindViewHolder, and a null callback
     * makes clicks do nothing.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View rippleView) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClicked(getDatas().get((Integer) rippleView.getTag()), (Integer) rippleView.getTag());
            }
        }
    };
}
