/*
 * Shows a list of follow-up records in a RecyclerView, one row per FollowRecordEntity in the
 * inherited datas list. updateItems replaces that list and records whether the entry animation is
 * on. Each bind then runs the slide-in check and passes the record to the row holder, which writes
 * its time, remark, follower, intention and scheduled follow-up into the views resolved by its
 * binding. lastAnimatedPosition is shared by all binds, and updateItems does not reset it.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calsadex.app.utils.os.JoyeEnvironment;
import com.prileria.layouts.widgets.ExpandableTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.entity.FollowRecordEntity;

import java.util.List;

public class FollowRecordAdapter extends UpdateItemRecyclerViewAdapter<FollowRecordEntity> {
	private static final int ANIMATED_ITEMS_COUNT = 5;
	private int lastAnimatedPosition = -1;
	private boolean animateItems = false;

	public FollowRecordAdapter(Context ctx) {
		super(ctx);
	}


	/**
	 * Slides a row up from one screen height below into place over 700 ms. This happens only while
	 * animation is on, only for positions 0 to 3, and only the first time a position passes the
	 * mark. Starting from -1, binding 0, 1 and 2 animates each row and raises the mark to 2, so
	 * binding position 1 again later does nothing.
	 */
	private void runEnterAnimation(View view, int position) {
		if (animateItems && position < 4) {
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

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// every view type uses the formerly layout
		return new FollowRecordViewHoder(LayoutInflater.from(context).inflate(R.layout.item_followrecord_formerly, parent, false));

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		runEnterAnimation(viewHolder.itemView, position);
		FollowRecordViewHoder holder = (FollowRecordViewHoder) viewHolder;
		bindFollowRecordEntityItem(position, holder);

	}

	private static final int ING=4;
	private static final int FORMERLY=8;
	/**
	 * Position 0 reports ING and every other position reports FORMERLY; onCreateViewHolder does
	 * not look at the type.
	 */
	@Override
	public int getItemViewType(int position) {
		int type =  FORMERLY;
		if (position==0){
			type =  ING;
		}else {
			type=FORMERLY;
		}
		return type;
	}

	private void bindFollowRecordEntityItem(int position, FollowRecordViewHoder holder) {
		holder.setEntity(datas.get(position));
	}

	@Override
	public void updateItems(List<FollowRecordEntity> goods, boolean animated) {
		datas.clear();
		datas.addAll(goods);
		animateItems = animated;
		notifyDataSetChanged();
	}

	public static class FollowRecordViewHoder extends RecyclerView.ViewHolder{


		@BindView(R.id.imageView3)
		ImageView icon;
		@BindView(R.id.time)
		TextView time;
		@BindView(R.id.expand_collapse)
		ImageButton expandCollapse;
		@BindView(R.id.expand_text_view)
		ExpandableTextView expandTextView;
		@BindView(R.id.followUser)
		TextView followUser;
		@BindView(R.id.intention)
		TextView intention;
		@BindView(R.id.followTime)
		TextView followTime;
		@BindView(R.id.expandable_text)
		TextView expandableText;

		public FollowRecordViewHoder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}



		public void setEntity(FollowRecordEntity followRecordEntity){
			// String concatenation turns a null value into the text null instead of throwing.
			time.setText(""+followRecordEntity.getTime());
			//设置展开和收起的文字
			expandableText.setText(""+followRecordEntity.getRemak());
			followUser.setText("跟进人："+followRecordEntity.getFollowUser());
			intention.setText("合作意向："+followRecordEntity.getIntention());
			followTime.setText("预约跟进："+followRecordEntity.getFollowTime());

		}
	}
}
