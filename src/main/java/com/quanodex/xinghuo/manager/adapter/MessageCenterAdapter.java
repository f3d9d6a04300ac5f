/*
 * Lists message center menu entries in a RecyclerView, with a top layout for the first row and a
 * plain layout for the other rows. Each bind animates the row, shows the entry's name and count
 * badge, stores the position as a tag and attaches one shared ripple listener. When a ripple
 * completes, the listener looks up the entry by that tag and calls its JumpActivity after
 * installing a GroupTopTenAppMenu. updateItems replaces the inherited datas list and turns the
 * slide-in animation on or off.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import calsadex.app.utils.os.JoyeEnvironment;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.home.menu.GroupTopTenAppMenu;
import com.quanodex.xinghuo.manager.widget.BadgeView;

import java.util.List;

public class MessageCenterAdapter extends UpdateItemRecyclerViewAdapter<MenuItemEntity> {
	private static final int ANIMATED_ITEMS_COUNT = 5;
	private int lastAnimatedPosition = -1;
	private boolean animateItems = false;
	public static  final  int defaultType=0;
	public static  final  int elseType=1;
	public MessageCenterAdapter(Context ctx) {
		super(ctx);
	}
	/**
	 * The listener depends on the tag set at bind time, so the view's tag must hold an Integer
	 * index into datas. The adapter's context must also be an Activity for the cast to succeed.
	 */
	private BorderRippleViewRelativeLayout.OnRippleCompleteListener listener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
		@Override
		public void onComplete(BorderRippleViewRelativeLayout rippleView) {
			MenuItemEntity item = datas.get((Integer) rippleView.getTag());
			item.setMenuState(new GroupTopTenAppMenu((Activity) context));
			item.JumpActivity();
		}
	};
	/**
	 * When animation is off, or for positions 4 and above, rows fall through to setAnimation. For
	 * example, with animation on and rows bound 0 to 5 in order, rows 0 to 3 slide up from one
	 * screen height and rows 4 and 5 play item_bottom_in. A position from 0 to 3 that is at or
	 * below lastAnimatedPosition gets no animation at all.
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
		}else{
			setAnimation(view, position);
		}

	}
	private void setAnimation(View viewToAnimate, int position) {
		if (position > lastAnimatedPosition) {
			Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
			viewToAnimate.startAnimation(animation);
			lastAnimatedPosition = position;
		}

	}

	@Override
	public int getItemViewType(int position) {
		if (position==0){
			return   elseType;
		}else {
			return   defaultType;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MessageCenterViewHolder mMessageCenterViewHolderViewHoder = null;
		if (viewType==defaultType){
			mMessageCenterViewHolderViewHoder = new MessageCenterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_messag_center, parent, false));
		}else {
			mMessageCenterViewHolderViewHoder = new MessageCenterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_center_top, parent, false));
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
		// Here holder.itemView is the holder's own ripple layout field, not the inherited row
		// root, so the tag and the listener are set on that layout.
		holder.itemView.setTag(position);
		holder.itemView.setOnRippleCompleteListener(listener);
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		// Clearing stops any item_bottom_in animation still running when the row leaves the
		// window.
		holder.itemView.clearAnimation();
	}

	@Override
	public void updateItems(List<MenuItemEntity> goods,boolean animated) {
		datas.clear();
		datas.addAll(goods);
		animateItems = animated;
		notifyDataSetChanged();
	}

	public static class MessageCenterViewHolder extends BaseViewHolder<MenuItemEntity>{

		@BindView(R.id.tv_common_listview_item_name)
		TextView tvCommonListviewItemName;
		@BindView(R.id.bageView)
		BadgeView bageView;
		@BindView(R.id.itemView)
		BorderRippleViewRelativeLayout itemView;

		public MessageCenterViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		protected void setEntity(MenuItemEntity t) {
			tvCommonListviewItemName.setText(t.getName());
			// An empty count or 0 hides the badge with INVISIBLE, which keeps its space in the
			// layout; a count of 3 shows a visible badge reading 3. getTipsNums must not return
			// null, because equals is called on its result.
			if (t.getTipsNums().equals("")||t.getTipsNums().equals("0")){
				bageView.setVisibility(View.INVISIBLE);
				bageView.setText(t.getTipsNums());
			}else {
				bageView.setVisibility(View.VISIBLE);
				bageView.setText(t.getTipsNums());
			}



		}
	}
}
