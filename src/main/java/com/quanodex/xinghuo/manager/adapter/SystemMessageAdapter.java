/*
 * Shows a list of XhMessageI messages, binding each into the title, content and time views of an
 * item_training_time row. updateItems replaces the whole list and records whether entry animation
 * is wanted. onBindViewHolder runs the entry animation first and then fills the holder. Both
 * animation paths read and advance lastAnimatedPosition, so each position animates at most once.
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

import com.quanodex.entity.XhMessageI;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class SystemMessageAdapter extends UpdateItemRecyclerViewAdapter<XhMessageI> {

    /**
     * Positions 0 to 3 can get the slide-up effect. runEnterAnimation compares against this value
     * minus one, so position 4 already takes the fallback.
     */
    private static final int ANIMATED_ITEMS_COUNT = 5;

    /**
     * Holds the highest position animated so far; starting at -1 lets position 0 qualify. It is
     * never lowered, so scrolling back or reloading through updateItems does not replay an
     * animation for a position already passed.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    public SystemMessageAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Chooses between two effects. With animateItems true and lastAnimatedPosition 1, position 2
     * slides up from one screen height below over 700 ms, while position 4 fails the first check
     * and goes to setAnimation. With animateItems false, every position goes to setAnimation.
     */
    private void runEnterAnimation(View view, int position) {

        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {//  没有动画效果，或者下标超出数量
            setAnimation(view, position);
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
     * Plays item_bottom_in only for a position beyond lastAnimatedPosition, then moves the mark up
     * so a rebind of that position is skipped.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmailMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_training_time, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        bindXhMessageIItem(position, (EmailMessageViewHolder) holder);
    }

    private void bindXhMessageIItem(int position, EmailMessageViewHolder entity) {
        entity.setEntity(getDatas().get(position));
    }

    @Override
    public void updateItems(List<XhMessageI> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    public static class EmailMessageViewHolder extends BaseViewHolder<XhMessageI> {

        public EmailMessageViewHolder(View itemView) {
            super(itemView);
        }

        TextView title;
        TextView content;
        TextView time;

        @Override
        protected void initViews(View view) {
            super.initViews(view);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
        }

        @Override
        protected void setEntity(XhMessageI entity) {
            title.setText(entity.getMessageTitle());
            content.setText(entity.getMessageContent());
            time.setText(entity.getMessageTime());
        }
    }
}
