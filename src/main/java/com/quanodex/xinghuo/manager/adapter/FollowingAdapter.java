/*
 * Shows today's follow-up tasks, such as booked visits, as bordered cards. The style string from
 * the constructor picks one view type for the whole list. Type 1 inflates the same card with the
 * campus line hidden. Binding animates each new row, fills the card from a
 * FollowingTodayThingsEntity and tags the row with its position. Which name is shown depends on
 * the logged-in user's company flag from UserService.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderPercentRelativeLayout;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;

public class FollowingAdapter extends UpdateItemRecyclerViewAdapter<FollowingTodayThingsEntity> {

    private static final int ANIMATED_ITEMS_COUNT = 6;

    /**
     * Highest position already animated. Positions at or below it are bound without animation.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any startAnimation-based animation on a view leaving the window, so it is not
        // carried into the next bind.
        holder.itemView.clearAnimation();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    /**
     * ANIMATED_ITEMS_COUNT 6 gives a cutoff of 5. With animation on, rows 0 to 4 slide up from a
     * full screen height over 700 ms, and rows 5 onward use item_bottom_in.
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

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Reads the row index that bindFollowingTodayThingsEntityItem stored in the tag.
            int position = (int) v.getTag();
        }
    };

    private String style = "预约上门";

    /**
     * style must be non-null, because getItemViewType calls equals on it.
     */
    public FollowingAdapter(Context ctx, String style) {
        super(ctx);
        this.style = style;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on style, not on position. "预约上门" gives 0 for every row, and any
        // other value gives 1 for every row.
        if (style.equals("预约上门")){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow_appointment, parent, false);
            if (viewType == 1) {
                View campus = view.findViewById(R.id.campus);
                // INVISIBLE keeps the campus line's space in the card, so both types have the same
                // height. VdsAgent is given the same visibility change.
                campus.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(campus, View.INVISIBLE);
            }
        // The cast requires the root of item_follow_appointment to be a
        // BorderPercentRelativeLayout. The bottom border is inset 18 dp on each side and is 1 dp
        // wide, converted to pixels with dip2px.
        BorderPercentRelativeLayout primaryLayout = (BorderPercentRelativeLayout) view;
        primaryLayout.setBorders(8);
        primaryLayout.setBorderBottomPaddingLeft(CommomUtil.dip2px(context, 18));
        primaryLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(context, 18));
        primaryLayout.setBorderWidth(CommomUtil.dip2px(context, 1));
        primaryLayout.setBorderColor(context.getResources().getColor(R.color.com_border));
        FollowAppointmentViewhoder viewhoder = new FollowAppointmentViewhoder(view);
        // The listener is set once per holder. The row it acts on comes from the tag, which is
        // refreshed on every bind.
        viewhoder.itemView.setOnClickListener(onItemClickListener);
        return viewhoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        runEnterAnimation(viewHolder.itemView, position);
        bindFollowingTodayThingsEntityItem(position, (FollowAppointmentViewhoder) viewHolder);
    }

    private void bindFollowingTodayThingsEntityItem(int position, FollowAppointmentViewhoder holder) {
        //提醒：一定不能在onCreateViewHolder中处理业务逻辑。(比如：给控件设置值，给控件设置Clicklistener)

        final FollowingTodayThingsEntity item = getDatas().get(position);
        holder.setEntity(item);
        // The tag is rewritten after each bind, so it always holds the current position of a
        // recycled holder.
        holder.itemView.setTag(position);
    }

    @Override
    public void updateItems(List<FollowingTodayThingsEntity> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }


    public static class FollowAppointmentViewhoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView remark;//备注
        TextView intention;//意向学科
        TextView campus;//预约校区

        public FollowAppointmentViewhoder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        protected void initViews(final View itemView) {

            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            remark = (TextView) itemView.findViewById(R.id.remark);//备注
            intention = (TextView) itemView.findViewById(R.id.intention);//意向学科
            campus = (TextView) itemView.findViewById(R.id.campus);
        }

        public void setEntity(final FollowingTodayThingsEntity stu){
            // For a test company the name comes from getFollowStuName. Otherwise it comes from
            // getCustomerName.
            name.setText(StringUtils.retIsNotBlankWu(UserService.getIns().getIsTestCompany()?stu.getFollowStuName():stu.getCustomerName()));
            time.setText("预约时间:" + StringUtils.retIsNotBlankWu(stu.getMeetingTime()));
            //备注
            remark.setText("跟进备注:" + StringUtils.retIsNotBlankWu(stu.getRemark()));
            //预约校区
            campus.setText("预约校区:" + StringUtils.retIsNotBlankWu(stu.getAppointCampusName()));
            //意向学科
            if(StringUtils.isBlank(stu.getIntentionSubjectName())){
                // Both branches set visibility explicitly, because a recycled holder may still be
                // INVISIBLE from an earlier row with a blank subject.
                intention.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(intention, View.INVISIBLE);
            }else{
                intention.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(intention, View.VISIBLE);
                intention.setText(stu.getIntentionSubjectName());
            }
        }
    }
}
