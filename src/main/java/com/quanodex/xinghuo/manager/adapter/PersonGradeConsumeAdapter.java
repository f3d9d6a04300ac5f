/*
 * Shows each CourseGradeAnalyze as a row with its name, its nature total and a segmented bar that
 * splits the total into charged and uncharged parts. updateItems replaces the displayed list and
 * triggers a full rebind. Each bind may slide the row in and then hands the item to the view
 * holder, which rebuilds the bar's segments.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.CourseGradeAnalyze;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

import mobi.gspd.segmentedbarview.Segment;
import mobi.gspd.segmentedbarview.SegmentedBarView;

public class PersonGradeConsumeAdapter extends UpdateItemRecyclerViewAdapter<CourseGradeAnalyze> {

	private static final int ANIMATED_ITEMS_COUNT = 12;
	private int lastAnimatedPosition = -1;
	private boolean animateItems = false;

	public PersonGradeConsumeAdapter(Context ctx) {
		super(ctx);
	}

	private void runEnterAnimation(View view, int position) {
		// Only positions 0 through 10 animate, and only while the last updateItems call asked for
		// animation.
		if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
			return;
		}

		// lastAnimatedPosition only grows, so scrolling back up or rebinding never replays the
		// slide-in for a position already shown.
		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
			view.animate().translationY(0)
					.setInterpolator(new DecelerateInterpolator(3.f))
					.setDuration(700).start();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GradeConsumeViewHoder(LayoutInflater.from(context).inflate(R.layout.item_grade_consume_layout,
				parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		runEnterAnimation(viewHolder.itemView, position);
		bindCourseGradeAnalyzeItem(position, (GradeConsumeViewHoder) viewHolder);
	}

	private void bindCourseGradeAnalyzeItem(int position, GradeConsumeViewHoder holder) {
		holder.setEntity(datas.get(position));
	}

	@Override
	public void updateItems(java.util.List<CourseGradeAnalyze> goods, boolean animated) {
		datas.clear();
		// No sorting is done here, so rows appear in the order of goods.
		datas.addAll(goods);
		animateItems = animated;
		notifyDataSetChanged();
	}

	public static class GradeConsumeViewHoder extends RecyclerView.ViewHolder {
		SegmentedBarView itemBar;
		TextView itemName;
		TextView itemNums;

		public GradeConsumeViewHoder(View itemView) {
			super(itemView);
			initViews(itemView);
		}

		protected void initViews(View itemView) {
			itemName = itemView.findViewById(R.id.itemName);
			itemBar = itemView.findViewById(R.id.itemBar);
			itemNums = itemView.findViewById(R.id.itemNums);
		}

		public void setEntity(CourseGradeAnalyze entity) {
			itemNums.setText(entity.getNatureTotal() + "");
			itemName.setText(entity.getName());
			// A fresh segment list is built on each bind, so a recycled holder never keeps
			// segments from a previous item.
			List<Segment> segments = new ArrayList<>();
			// A segment is added only for a positive count. An item with 5 charged and 0 uncharged
			// gets a single golden_6c segment, and an item with neither gets an empty list.
			if (entity.getNatureCharges() > 0) {
				segments.add(new Segment("" + entity.getNatureCharges(), "", (itemView.getContext().getResources().getColor(R.color.golden_6c))));
			}
			if (entity.getNatureUncharges() > 0) {
				segments.add(new Segment("" + entity.getNatureUncharges(), "", (itemView.getContext().getResources().getColor(R.color.golden_ba))));
			}
			itemBar.setSegments(segments);
		}
	}
}
