/*
 * Builds a page from two stubs: the banner stub gets the customer title bar and the content stub
 * an empty-content layout, after which the search view is looked up. The BannerOnePageImpl field
 * lets callers set the title bar's back button listener, title text and function button listener.
 * Its methods look each view up again on every call through the inherited root view, so they work
 * only after the banner stub has been inflated.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

public class FollowingTodayThingsFragmentVu extends BannerOnePageVu {
	public MaterialSearchView searchView;
	protected void findView(View view) {
		searchView = (MaterialSearchView) view.findViewById(R.id.search_view);
	}

	@Override
	public void onCreateContentView(ViewStub viewStub) {
		viewStub.setLayoutResource(R.layout.f_emptycontent_2);
		viewStub.inflate();
		// Searches the whole inherited root view, not just the inflated stub; if no search_view is
		// reachable there, searchView stays null.
		findView(view);
	}

	@Override
	public void onCreateBannerView(ViewStub viewStub) {
		viewStub.setLayoutResource(R.layout.c_titlebar_customer);
		viewStub.inflate();
	}

	
	public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
		@Override
		public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
			((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(onRippleCompleteListener);
		}

		@Override
		public void setTitleLable(String textStr) {
			// TextView.class.cast throws ClassCastException if the id resolves to a view that is
			// not a TextView; a missing id gives null, which then fails at setText.
			TextView ctbTitleLabel = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
			ctbTitleLabel.setText(textStr);
		}

		@Override
		public void setFuncBtnClickListener(View.OnClickListener onClickListener) {
			view.findViewById(R.id.ctb_btn_func).setOnClickListener(onClickListener);
		}
	};


}
