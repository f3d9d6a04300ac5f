/*
 * Shows one horizontal bar per CourseGradeAnalyze in a RecyclerView, with each bar's width scaled
 * to the item's nature charges against the largest charge in the list. updateItems copies the
 * list, sorts the caller's list to find that largest value, stores it in max and then triggers a
 * full rebind. Each bind may run a slide-in animation and then passes the item and max to the view
 * holder. The view holder resizes the bar by rewriting the percent layout info of its container.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.CourseGradeAnalyze;
import com.quanodex.xinghuo.manager.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class PersonGradeConsume2Adapter extends UpdateItemRecyclerViewAdapter<CourseGradeAnalyze> {

	/**
	 * Enter animations run only for positions below ANIMATED_ITEMS_COUNT - 1, that is positions 0
	 * through 10.
	 */
	private static final int ANIMATED_ITEMS_COUNT = 12;
	/**
	 * Holds the highest position already animated. updateItems does not reset it, so each position
	 * slides in at most once for the life of this adapter.
	 */
	private int lastAnimatedPosition = -1;
	private boolean animateItems = false;
	private float max = 0;

	public PersonGradeConsume2Adapter(Context ctx) {
		super(ctx);
	}

	private void runEnterAnimation(View view, int position) {
		if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
			return;
		}

		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			// Starts the row a full screen height below its place and slides it back to zero over
			// 700 ms, slowing sharply near the end.
			view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
			view.animate().translationY(0)
					.setInterpolator(new DecelerateInterpolator(3.f))
					.setDuration(700).start();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GradeConsumeViewHoder(LayoutInflater.from(context).inflate(R.layout.item_grade_consume2_layout,
				parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		runEnterAnimation(viewHolder.itemView, position);
		bindCourseGradeAnalyzeItem(position, (GradeConsumeViewHoder) viewHolder);
	}

	private void bindCourseGradeAnalyzeItem(int position, GradeConsumeViewHoder holder) {
		holder.setEntity(datas.get(position),max);
	}

	@Override
	public void updateItems(java.util.List<CourseGradeAnalyze> goods, boolean animated) {
		// datas keeps the order goods had on entry, because the sort below runs on goods after the
		// copy. The sort only serves to pick max.
		datas.clear();
		datas.addAll(goods);
		Collections.sort(goods, new Comparator<CourseGradeAnalyze>() {
			@Override
			public int compare(CourseGradeAnalyze lhs, CourseGradeAnalyze rhs) {
				return lhs.compareTo(rhs);
			}
		});
		// after sorting, the last entry holds the largest charge, used to scale the bars
		max=goods.isEmpty() ? 0 : goods.get(goods.size()-1).getNatureCharges();
		// Set before notifyDataSetChanged so that the rebinds it triggers see the new setting.
		animateItems = animated;
		notifyDataSetChanged();
	}
	public static class GradeConsumeViewHoder extends RecyclerView.ViewHolder {
		TextView itemName;
		TextView itemNums;
		RelativeLayout attendanceLayout;
		/**
		 * Height percent read from the inflated layout. It is kept so it can be restored after a
		 * zero-charge item on a recycled holder has set it to 0.
		 */
		private float barHeightPercent;

		public GradeConsumeViewHoder(View itemView) {
			super(itemView);
			initViews(itemView);
		}

		protected void initViews(View itemView) {
			itemName = itemView.findViewById(R.id.itemName);
			itemNums = itemView.findViewById(R.id.itemNums);
			attendanceLayout= itemView.findViewById(R.id.attendanceLayout);
			barHeightPercent = ((PercentRelativeLayout.LayoutParams) attendanceLayout.getLayoutParams())
					.getPercentLayoutInfo().heightPercent;
		}

		public void setEntity(CourseGradeAnalyze entity, float max) {
			itemNums.setText(entity.getNatureCharges() + "");
			itemName.setText(entity.getName());
			if (entity.getNatureCharges() > 0) {
				PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) attendanceLayout.getLayoutParams();
				PercentLayoutHelper.PercentLayoutInfo info = layoutParams.getPercentLayoutInfo();
				// Width is the item's share of the largest charge: 30 charges with max 120 gives
				// 0.25 of the parent width.
				info.widthPercent = entity.getNatureCharges() / max;
				info.heightPercent = barHeightPercent;

				attendanceLayout.requestLayout();
			}else{
				PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) attendanceLayout.getLayoutParams();
				PercentLayoutHelper.PercentLayoutInfo info = layoutParams.getPercentLayoutInfo();
				// Setting both percents to zero hides the bar for zero or negative charges. The
				// requestLayout call applies the changed percent info.
				info.widthPercent = 0;
				info.heightPercent=0;
				attendanceLayout.requestLayout();

			}
		}
	}
}
