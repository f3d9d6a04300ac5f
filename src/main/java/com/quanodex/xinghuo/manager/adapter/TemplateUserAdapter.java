/*
 * Shows a list of users to choose from. Each row shows the user's name, the first character of
 * that name, and the branch the user comes from. A tap hands the row's user and position to the
 * listener. updateItems replaces the whole list at once.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.customer.CUser;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

/**
 * 选择人的页面模板
 * 
 */
public class TemplateUserAdapter extends AnimationUpdateItemRecyclerViewAdapter<CUser>{

	/**
	 * The listener may be null; clicks are then ignored.
	 */
	public TemplateUserAdapter(Context ctx, OnItemClickListener mOnItemClickListener) {
		super(ctx);
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DefaultViewHolder(LayoutInflater.from(context).inflate(
				R.layout.boss_customer_choose_user_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final DefaultViewHolder defaultViewHolder = DefaultViewHolder.class.cast(holder);
		defaultViewHolder.setEntity(getDatas().get(position));
		// A new click listener is set on every bind. It reads the item by the position captured at
		// bind time.
		defaultViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the click to the GrowingIO SDK agent before the app handles it.
				VdsAgent.onClick(this,v);
				if(mOnItemClickListener != null){
					mOnItemClickListener.OnItemClicked(getDatas().get(position),position);
				}
			}
		});
	}

	@Override
	public void updateItems(List<CUser> goods, boolean animated) {
		// Clears and refills the inherited list in place, so the list object never changes.
		// animateItems is set before notifyDataSetChanged rebinds every row.
		getDatas().clear();
		getDatas().addAll(goods);
		animateItems = animated;
		notifyDataSetChanged();
	}

	/**
	 * 老板选择人的ViewHolder
	 */
	static class DefaultViewHolder extends BaseViewHolder<CUser> {

		TextView name_value;
		TextView user_companytip;
		TextView item_tv;

		public DefaultViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		protected void initViews(View view) {
			super.initViews(view);
			item_tv = (TextView) view.findViewById(R.id.item_tv);
			name_value = (TextView) view.findViewById(R.id.name_value);
			user_companytip = (TextView) view.findViewById(R.id.user_companytip);
		}

		@Override
		protected void setEntity(CUser dataDict) {
			name_value.setText(dataDict.getName());
			// An empty name makes substring throw here.
			item_tv.setText(dataDict.getName().substring(0, 1));
			user_companytip.setText("来自：" + dataDict.getBrenchName());
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Every row shares one layout, so one view type is enough.
		return 0;
	}
}
