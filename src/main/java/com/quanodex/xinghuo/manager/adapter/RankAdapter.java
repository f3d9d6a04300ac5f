/*
 * Feeds RankEntity rows into a RecyclerView, each showing a styled rank number, avatar, name,
 * organization and amount. updateItems replaces the data and decides whether binds play a slide-up
 * enter animation; onBindViewHolder runs that animation, then hands the entity to
 * RankViewHoder.setEntity, which does all formatting. setEntity sets every visual property it
 * touches in both branches, so a recycled row never keeps another rank's look.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import calsadex.app.utils.os.JoyeEnvironment;
import com.prileria.layouts.IBorderView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.RankEntity;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import java.util.List;

public class RankAdapter extends UpdateItemRecyclerViewAdapter<RankEntity> {


    public RankAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Only positions below ANIMATED_ITEMS_COUNT - 1 animate, so with 7 the rows at positions 0
     * through 5 slide in and later ones appear in place.
     */
    private static final int ANIMATED_ITEMS_COUNT = 7;
    /**
     * Highest position animated so far; only runEnterAnimation raises it and nothing lowers it, so
     * each position slides in at most once per adapter, even after updateItems.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    private void runEnterAnimation(View view, int position) {
        if (animateItems && position < ANIMATED_ITEMS_COUNT - 1) {
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                // Starts the row one screen height below its slot and eases it back over 700 ms.
                view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
                view.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(3.f))
                        .setDuration(700)
                        .start();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHoder(LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        runEnterAnimation(viewHolder.itemView, position);
        RankViewHoder holder = (RankViewHoder) viewHolder;
        bindRankEntityItem(position, holder);
    }

    private void bindRankEntityItem(int position, RankViewHoder holder) {
        holder.setEntity(getDatas().get(position));
    }

    @Override
    public void updateItems(List<RankEntity> goods, boolean animated) {
        // The animated flag set here only affects positions not yet animated.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    public static class RankViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.ranking)
        TextView ranking;
        @BindView(R.id.pic)
        RoundedImageView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.org)
        TextView org;
        @BindView(R.id.achievement)
        TextView achievement;

        SpannedString spannedString;

        public RankViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setEntity(RankEntity rankEntity) {

            // The rank id gets a "th" suffix and the spans cover only the id's own characters: for
            // id "12" the text is "12th" and characters 0 to 2 get the purple color, monospace
            // face and double size while "th" stays plain.
            SpannableString ss = new SpannableString(rankEntity.getRandId()+"th");
            ss.setSpan(new ForegroundColorSpan(ranking.getResources().getColor(R.color.TxT_purplePlus)), 0, rankEntity.getRandId().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TypefaceSpan("monospace"), 0, rankEntity.getRandId().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(2.0f), 0, rankEntity.getRandId().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ranking.setText(ss);

            Glide.with(ranking.getContext()).load(AccessServer.picMIDAppend(rankEntity.getUserId())).error(R.drawable.morentouxiang).centerCrop().into(pic);
            name.setText(rankEntity.getUserName());
            achievement.setText(rankEntity.getAmount());
            org.setText(rankEntity.getOrgName());

            // The row whose isMe value is "1" gets a gray background and transparent border,
            // others white with the normal border; the cast requires item_rank's root view to
            // implement IBorderView.
            if (rankEntity.getIsMe().equals("1")) {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.gray));
                ((IBorderView) itemView).setBorderColor(itemView.getResources().getColor(R.color.transparent));
            } else {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.wffffff));
                ((IBorderView) itemView).setBorderColor(itemView.getResources().getColor(R.color.com_border));
            }

            // Rows ranked "1", "2" or "3" are hidden with GONE, taking no space; every other row
            // is set VISIBLE again so a recycled hidden row reappears.
            if (rankEntity.getRandId().equals("1") || rankEntity.getRandId().equals("2") || rankEntity.getRandId().equals("3")) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }


            // The rank's left margin depends on the id's length: longer ids get 21dp minus 12sp at
            // the current scaled density, single-character ids get 22dp, edited on the existing
            // layout params.
            if(rankEntity.getRandId().length()>1){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ranking.getLayoutParams();
                lp.setMargins(CommonUtil.dip2px(itemView.getContext(),21)-CommonUtil.sp2px(12,JoyeEnvironment.Instance.getDisplayMetrics().scaledDensity),0,0,0);
            }else{
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ranking.getLayoutParams();
                lp.setMargins(CommonUtil.dip2px(itemView.getContext(),22),0,0,0);
            }
        }
    }
}
