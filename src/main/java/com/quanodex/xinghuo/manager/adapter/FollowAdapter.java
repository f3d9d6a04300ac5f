/*
 * Shows a customer's follow-up records as a list of cards. updateItems replaces the list and
 * chooses whether the first rows slide in. Each bind runs the entrance animation first and then
 * copies one CustomerRecordEntity into the row's views. The row's circle icon and background
 * depend on how the record's time compares with the current time.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.CustomerRecordEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;

public class FollowAdapter extends UpdateItemRecyclerViewAdapter<CustomerRecordEntity> {

    /**
     * View-type values returned by getItemViewType: ING for the row at position 0 and FORMERLY for
     * every later row.
     */
    private static final int ING = 4;
    private static final int FORMERLY = 8;

    /**
     *  动画item数
     */
    private static final int ANIMATED_ITEMS_COUNT = 5;

    /**
     * Highest position that has already run an entrance animation. It only grows, so rows scrolled
     * back into view are not animated again. updateItems does not reset it, so after a reload only
     * positions above it animate.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    public FollowAdapter(Context ctx) {
        super(ctx);

    }

    /**
     * Plays the item_bottom_in XML animation once per position. A position at or below
     * lastAnimatedPosition is left as it is.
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
     * Positions below ANIMATED_ITEMS_COUNT - 1 (0 to 3 here, since 5 - 1 = 4) slide up from a full
     * screen height below when animateItems is set. Position 4 and above, or any position when
     * animateItems is false, fall back to setAnimation.
     */
    private void runEnterAnimation(View view, int position) {
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view,position);
            return;
        }

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The row starts one screen height lower and eases back to translationY 0 over 700 ms
            // with a strong deceleration.
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, so ING and FORMERLY rows share the same holder class.
        return new FollowRecordViewHoder(LayoutInflater.from(context).inflate(R.layout.item_followrecord_formerly, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The animation runs before binding, so it applies to the row for this position even when
        // the holder is recycled.
        runEnterAnimation(viewHolder.itemView, position);
        bindCustomerRecordEntityItem(position, (FollowRecordViewHoder) viewHolder);
    }

    private void bindCustomerRecordEntityItem(int position, FollowRecordViewHoder holder) {
        //提醒：一定不能在onCreateViewHolder中处理业务逻辑。(比如：给控件设置值，给控件设置Clicklistener)

        final CustomerRecordEntity item = datas.get(position);
        // datas.get throws if position is outside the list, so datas must match the count last
        // reported to RecyclerView.
        holder.setEntity(item);
    }

    @Override
    public void updateItems(List<CustomerRecordEntity> goods, boolean animated) {
        // Clears and refills the list instead of replacing the reference, because the base class's
        // datas field is the list that binding reads.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return ING;
        }else{
            return FORMERLY;
        }
    }

    public static class FollowRecordViewHoder extends RecyclerView.ViewHolder {
        TextView time;//时间
        TextView expandableText;//备注
        TextView followUser;//跟进人
        TextView intention;//合作意向
        TextView followTime;//预约时间
        ImageView imageView3;//圆圈

        public FollowRecordViewHoder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        protected void initViews(final View itemView) {
            time = (TextView) itemView.findViewById(R.id.time);
            expandableText = (TextView) itemView.findViewById(R.id.expandable_text);
            followUser = (TextView) itemView.findViewById(R.id.followUser);
            intention = (TextView) itemView.findViewById(R.id.intention);
            followTime = (TextView) itemView.findViewById(R.id.followTime);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
        }

        public void setEntity(final CustomerRecordEntity entity) {
            try {
                // Parses the record time with the pattern shown. A value that does not match
                // throws ParseException, which skips the icon and background update below.
                Date date = DateUtil.convertStringToDate("yyyy-MM-dd hh:mm:ss", entity.getTime());
                boolean compagreTo = DateUtil.compagreTo(date, new Date());
                // When DateUtil.compagreTo returns true for the record time against now, the row
                // uses the gray circle on a white background. Otherwise it uses the overlay circle
                // and the s_color_menu_item drawable.
                if (compagreTo) {
                    imageView3.setImageResource(R.drawable.circle_gray);
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.wffffff));//:背景色
                } else {
                    imageView3.setImageResource(R.drawable.circle_overlay);
                    itemView.setBackgroundResource(R.drawable.s_color_menu_item);//这里设置背景图片
                }
            } catch (ParseException e) {
                // After a parse failure the icon and background keep whatever a recycled holder
                // last showed, but the text fields below are still filled.
                e.printStackTrace();
            }

            // Every value passes through StringUtils.retIsNotBlankWu before display. The fixed
            // labels are prepended to follow-up user, intention and appointment time.
            time.setText(StringUtils.retIsNotBlankWu(entity.getTime()));
            expandableText.setText(StringUtils.retIsNotBlankWu(entity.getRemak()));
            followUser.setText("跟进人：" + StringUtils.retIsNotBlankWu(entity.getFollowUser()));
            intention.setText("合作意向：" + StringUtils.retIsNotBlankWu(entity.getIntention()));
            followTime.setText("预约跟进：" + StringUtils.retIsNotBlankWu(entity.getFollowTime()));
        }

    }

}
