/*
 * Builds a page with a back-button title bar and a ListView of menu entries wrapped in a
 * ProgressActivity. The adapter creates one SecondMenuAdapterVu per row and draws borders on it.
 * When a row's ripple animation finishes, the adapter gives that item a GroupTopTenAppMenu state
 * and calls its JumpActivity. The title-bar setters and progressListener depend on the views bound
 * in onCreateContentView.
 */
package com.quanodex.xinghuo.manager.vu;

import calsadex.mvp.vu.IProgressListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.home.menu.GroupTopTenAppMenu;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.adapter.BasePresenterStatusAdapter;
import calsadex.mvp.vu.VuStatus;

import java.util.List;

//自定义二级菜单页面
public class SecondMenuListFramentVu extends BannerOnePageVu {


	@BindView(R.id.o_listview)
	public ListView oListview;
	@BindView(R.id.progressActivity)
	ProgressActivity progressActivity;
	@BindView(R.id.ctb_btn_back)
	BorderRippleViewTextView ctbBtnBack;
	@BindView(R.id.ctb_title_label)
	TextView ctbTitleLabel;
	/**
	 * Created only in onCreateContentView, so it stays null until the content has been built.
	 */
	public IProgressListener progressListener;
	/**
	 * Each setter uses the bound title-bar views, so these calls work only after
	 * onCreateContentView has bound them.
	 */
	public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

		@Override
		public void setBackBtnClickListener(View.OnClickListener backClickListener) {
			ctbBtnBack.setOnClickListener(backClickListener);
		}

		@Override
		public void setTitleLable(String textStr) {
			ctbTitleLabel.setText(textStr);
		}

		@Override
		public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
			ctbBtnBack.setOnRippleCompleteListener(listener);
		}
	};

	@Override
	public void onCreateContentView(ViewStub contentStub) {
		contentStub.setLayoutResource(R.layout.o_listview);
		contentStub.inflate();
		// The binding requires the title-bar ids as well as the list, so the banner stub must
		// already be inflated into view when this runs.
		ButterKnife.bind(this, view);
		progressListener = new IProgressListener(progressActivity);
	}

	@Override
	public void onCreateBannerView(ViewStub bannerStub) {
		bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
		bannerStub.inflate();
	}

	/**
	 * init inflates item_second_menu without attaching it to parent and binds its two views.
	 * setEntity fills only the name, and the arrow image keeps its layout values.
	 */
	public static class SecondMenuAdapterVu implements VuStatus<MenuItemEntity> {

		@BindView(R.id.tv_common_listview_item_name)
		TextView tvCommonListviewItemName;
		@BindView(R.id.iv_common_listview_item_enter)
		ImageView ivCommonListviewItemEnter;
		private View view;

		@Override
		public void init(LayoutInflater mInflater, ViewGroup parent, MenuItemEntity defaultValue) {
			this.view = mInflater.inflate(R.layout.item_second_menu, parent, false);
			ButterKnife.bind(this, view);
		}

		@Override
		public View getView() {
			return this.view;
		}

		@Override
		public void setEntity(MenuItemEntity entity) {
			this.tvCommonListviewItemName.setText(entity.getName());
		}
	}

	@SuppressWarnings("all")
	public static class SecondMenuAdapter extends BasePresenterStatusAdapter<MenuItemEntity, SecondMenuAdapterVu> {
		public SecondMenuAdapter(List<MenuItemEntity> data, Context act) {
			super(data, act);
		}

		@Override
		protected Class<SecondMenuAdapterVu> getVuClass() {
			return SecondMenuAdapterVu.class;
		}

		@Override
		protected void onBindListItemVu(final int position) {
			vu.setEntity(getItem(position));
			// vu.view is cast here and below, so the root of item_second_menu must be a
			// BorderRelativeLayout and also a BorderRippleViewRelativeLayout, or a
			// ClassCastException is thrown.
			BorderRelativeLayout.class.cast(vu.view).setBorders(15);
			// Every row except the last gets a 15dp left indent on its bottom border. For example,
			// with 4 items, positions 0 to 2 are indented and position 3 keeps the default.
			if (position != getCount() - 1) {
				BorderRelativeLayout.class.cast(vu.view).setBorderBottomPaddingLeft(CommomUtil.dip2px(vu.view.getContext(), 15));
			}
			BorderRelativeLayout.class.cast(vu.view).setBorderWidth(CommomUtil.dip2px(ctx, 1));
			BorderRelativeLayout.class.cast(vu.view).setBorderColor(ctx.getResources().getColor(R.color.com_border));
			((BorderRippleViewRelativeLayout)vu.view).setOnRippleCompleteListener(new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
				@Override
				public void onComplete(BorderRippleViewRelativeLayout rippleView) {
					// position is captured as final, so the entity is read from data when the
					// ripple ends, not when the listener was set.
					MenuItemEntity menuItem=data.get(position);
					// The row's context is cast to Activity, so the list must be shown in an
					// Activity context.
					menuItem.setMenuState(new GroupTopTenAppMenu((Activity) vu.getView().getContext()));
					menuItem.JumpActivity();
				}
			});
		}
	}
}
