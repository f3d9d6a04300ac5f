/*
 * Inflates a layout that holds a custom ViewPager and exposes both the root view and the pager;
 * getView and getViewPager return null until init has run.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.CustomScrollViewPager;

import calsadex.mvp.vu.Vu;

public class CalenderWidgetsFragmentVu implements Vu {

	private View view;
	private CustomScrollViewPager mViewPager;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false, so the caller decides where the view is added.
		this.view = inflater.inflate(R.layout.o_calender_viewpager, container, false);
		mViewPager = (CustomScrollViewPager) view.findViewById(R.id.pager);
	}

	public CustomScrollViewPager getViewPager() {
		return mViewPager;
	}

	@Override
	public View getView() {
		return view;
	}
}
