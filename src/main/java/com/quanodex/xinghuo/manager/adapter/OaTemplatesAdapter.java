/*
 * Shows NotBlankDetailEntity.TemplatesBean items and picks one of two row layouts by whether each
 * item is used in the app. Each bind runs the inherited enter animation, sets the item's name,
 * tags the ripple layout with its position and attaches one shared ripple listener. When a ripple
 * finishes, that listener reads the tag back, looks up the item and passes the item and its
 * position to the click listener, if one is set. updateItems replaces the whole list and redraws
 * every row.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.NotBlankDetailEntity;

import java.util.List;

public class OaTemplatesAdapter extends AnimationUpdateItemRecyclerViewAdapter<NotBlankDetailEntity.TemplatesBean> {


    /**
     * These are the row view types: defaultType inflates item_templates_center and elseType
     * inflates item_templates_center_pc.
     */
    public static final int defaultType = 0, elseType = 1;


    public OaTemplatesAdapter(Context ctx, OnItemClickListener<NotBlankDetailEntity.TemplatesBean> itemClickListener) {
        super(ctx, itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {

        return getDatas().get(position).isUseInApp() ? defaultType : elseType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        MessageCenterViewHolder mMessageCenterViewHolderViewHoder;

        if (viewType == defaultType) {
            mMessageCenterViewHolderViewHoder = new MessageCenterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_templates_center, parent, false));
        } else {
            mMessageCenterViewHolderViewHoder = new MessageCenterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_templates_center_pc, parent, false));
        }
        return mMessageCenterViewHolderViewHoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        runEnterAnimation(viewHolder.itemView, position);

        MessageCenterViewHolder holder = (MessageCenterViewHolder) viewHolder;
        bindMenuItemEntityItem(position, holder);

    }

    private void bindMenuItemEntityItem(int position, MessageCenterViewHolder holder) {
        holder.setEntity(getDatas().get(position));
        // The row stores its bound position as its tag. The shared ripple listener reads it back
        // to find the item, so no listener is created per row.
        holder.itemView.setTag(position);
        holder.itemView.setOnRippleCompleteListener(listener);
    }

    private BorderRippleViewRelativeLayout.OnRippleCompleteListener listener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {

        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {
            if (mOnItemClickListener != null) {
                // The tag must be the Integer set in bindMenuItemEntityItem, because both the item
                // and the reported position come from it.
                NotBlankDetailEntity.TemplatesBean item = datas.get((Integer) rippleView.getTag());

                mOnItemClickListener.OnItemClicked(item, (Integer) rippleView.getTag());
            }

        }

    };

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a still-running enter animation when the row leaves the screen, so a recycled view
        // does not keep moving when it is reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public void updateItems(List<NotBlankDetailEntity.TemplatesBean> goods, boolean animated) {

        datas.clear();
        datas.addAll(goods);
        // Stores the flag in the inherited animateItems field, then redraws every row rather than
        // animating individual changes.
        animateItems = animated;
        notifyDataSetChanged();
    }


    public static class MessageCenterViewHolder extends BaseViewHolder<NotBlankDetailEntity.TemplatesBean> {

        @BindView(R.id.tv_common_listview_item_name)
        TextView tvCommonListviewItemName;
        @BindView(R.id.itemView)
        BorderRippleViewRelativeLayout itemView;

        public MessageCenterViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void setEntity(NotBlankDetailEntity.TemplatesBean t) {
            tvCommonListviewItemName.setText(t.getName());
        }
    }
}
