/*
 * A RelativeLayout whose constructors only pass their arguments to the superclass, so it lays out
 * children like a plain relative layout; it declares fields for a pager, its adapter and a
 * background view.
 */
package com.quanodex.xinghuo.manager.widget.imageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MyImageViewer extends RelativeLayout{

	public MyImageViewer(Context context) {
		super(context);
	}

	public MyImageViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageViewer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This four-argument form calls a RelativeLayout constructor that Android provides only from
	 * API level 21.
	 */
	public MyImageViewer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private MultiTouchViewPager pager;
	private ImageViewerAdapter adapter;
	private View backgroundView;


}
