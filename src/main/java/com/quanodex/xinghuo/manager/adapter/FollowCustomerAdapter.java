/*
 * Lists customers who need follow-up and opens a customer's detail screen when a row is tapped.
 * updateItems replaces the data and turns entrance animation on or off. Each bind animates the
 * row, stores its position in the row's tag and fills four text views. The shared click listener
 * reads the tag back to find the entity. It records that index in clickPosition and starts the
 * detail screen for a result.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.FollowCustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.customer.CustomerDetailsFragment;
import com.quanodex.xinghuo.manager.frg.customer.FollowCustomerListFragment;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.ac.EmptyActivity;

public class FollowCustomerAdapter extends UpdateItemRecyclerViewAdapter<FollowCustomerEntity> {

    /**
     *  动画item数
     */
    private static final int ANIMATED_ITEMS_COUNT = 7;

    /**
     * Highest position that has already animated. It never decreases, so each position animates at
     * most once until the adapter is recreated.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;


    public FollowCustomerAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Plays item_bottom_in only for positions newer than any already animated.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    /**
     * With ANIMATED_ITEMS_COUNT 7 the cutoff is 6. When animation is requested, positions 0 to 5
     * slide in from a full screen height below. Position 6 onward, or every row when not animated,
     * uses the XML animation.
     */
    private void runEnterAnimation(View view, int position) {
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view,position);
            return;
        }

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }

    }

    /**
     * Index of the last tapped row, set in itemClickListener. It lets the caller match a
     * detail-screen result back to a row. It stays 0 until a row is tapped.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    private int clickPosition = 0;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomerViewHoder hoder = new CustomerViewHoder(LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false));
        // One listener instance is attached when the holder is created. It finds its row through
        // the tag written at bind time, so the correct entity is used after recycling.
        hoder.itemView.setOnClickListener(itemClickListener);
        return hoder;
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cancels an animation started by setAnimation, so a detached, recycled view does not
        // reappear mid-animation.
        holder.itemView.clearAnimation();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        runEnterAnimation(viewHolder.itemView, position);
        bindFollowCustomerEntityItem(position, (CustomerViewHoder) viewHolder);
    }

    private void bindFollowCustomerEntityItem(int position, CustomerViewHoder holder) {
        //提醒：一定不能在onCreateViewHolder中处理业务逻辑。(比如：给控件设置值，给控件设置Clicklistener)
        holder.itemView.setTag(position);
        final FollowCustomerEntity item = datas.get(position);
        holder.setEntity(item);
    }

    @Override
    public void updateItems(List<FollowCustomerEntity> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = EmptyActivity.newIntent(context, CustomerDetailsFragment.class);
            clickPosition = (int) v.getTag();
            // Sends the entity for the tapped row to the detail screen.
            intent.putExtra("FOLLOW_CUSTOMER_DETAILS", datas.get(clickPosition));
            ((Activity) context).startActivityForResult(intent, FollowCustomerListFragment.REQUEST_CODE_CUSTOMER_DETAILS);
        }
    };

    public static class CustomerViewHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView manner;
        TextView from;
        TextView remark;

        public CustomerViewHoder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        protected void initViews(View itemView) {
            name = (TextView) itemView.findViewById(R.id.name);//姓名
            manner = (TextView) itemView.findViewById(R.id.manner);//客户意向
            from = (TextView) itemView.findViewById(R.id.from);//来源
            remark = (TextView) itemView.findViewById(R.id.remark);//跟进备注
        }

        /**
         * Shows name, source and intention through StringUtils.retIsNotBlankWu. The remark is
         * prefixed with the 跟进备注 label.
         */
        public void setEntity(FollowCustomerEntity entity){
            //姓名
            name.setText(StringUtils.retIsNotBlankWu(entity.getName()));
            //来源
            from.setText(StringUtils.retIsNotBlankWu(entity.getResEntranceName()));
            //客户意向
            manner.setText(StringUtils.retIsNotBlankWu(entity.getIntentionOfTheCustomerName()));
            //跟进备注
            remark.setText("跟进备注：" + StringUtils.retIsNotBlankWu(entity.getRemark()));
        }
    }
}
