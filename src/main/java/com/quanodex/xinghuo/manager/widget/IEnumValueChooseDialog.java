/*
 * Shows an array of IEnum values as a tappable list in a dialog, passes the tapped value to an
 * optional listener, then closes. onCreate inflates a ListView, caps its height at half the screen
 * once the rows would reach that height, and binds EnumAdapter. EnumAdapter shows each value's
 * name and adds a coloured marker for four work event type values. setShowPosition runs when the
 * dialog is attached to its window and sizes and places that window using flag, so setFlag only
 * takes effect if it is called before that point or if setShowPosition is called again. The
 * two-argument constructor uses the default dialog theme and sets no listener, so a tap only
 * closes the dialog.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AgendaHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IEnum;

import calsadex.app.utils.os.JoyeEnvironment;

public class IEnumValueChooseDialog<T extends IEnum> extends Dialog {

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Gravity used to place the window, bottom by default. CENTER also narrows the window to 80%
	 * of the screen width.
	 */
	private int flag = Gravity.BOTTOM;

	/**
	 * Values shown in the list. The adapter is built from this array and its length drives the
	 * height check in onCreate, so it must not be null.
	 */
	private T[] t;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs here because the window exists and accepts attribute changes once the dialog is
		// attached.
		setShowPosition();
	}

	public void setShowPosition() {
		Window window = getWindow();
		// Clears the decor view's padding so the content is not inset inside the window.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// For example, a screen width of 1080 px gives a centred width of (int)(1080 * 0.8) = 864
		// px; any other gravity keeps the full width.
		if (flag == Gravity.CENTER) {
			layoutParams.width = (int) (JoyeEnvironment.Instance
					.getScreenWidth() * 0.8);
		}
		window.setAttributes(layoutParams);
		window.setGravity(flag);
		window.setWindowAnimations(R.style.customMobileDialog);
	}

	/** ListView条目选择监听器 */
	public interface IEnumValueChooseListener {
		/**
		 * Receives the value the user tapped. It runs before the dialog dismisses itself.
		 */
		void onChooseSelectd(IEnum t);
	}

	/** 选择监听器 */
	private IEnumValueChooseListener chooseItemListener;

	/**
	 * Uses the dialog2 theme and keeps the listener that tap results are reported to.
	 */
	public IEnumValueChooseDialog(Context ctx,
			IEnumValueChooseListener chooseItemListener, T[] t) {
		super(ctx, R.style.dialog2);
		this.t = t;
		this.chooseItemListener = chooseItemListener;
	}

	/**
	 * Uses the default theme. chooseItemListener stays null here.
	 */
	public IEnumValueChooseDialog(Context context, T[] t) {
		super(context);
		this.t = t;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载整体布局
		ListView view = (ListView) LayoutInflater.from(getContext()).inflate(
				R.layout.only_listview, null);
		setContentView(view);
		// 当条目总高度达到屏幕高度的1/2时,控制ListView的高度
		if (t.length * CommonUtil.dip2px(getContext(), 48) >= JoyeEnvironment.Instance
				.getScreenHeight() / 2) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = JoyeEnvironment.Instance.getScreenHeight() / 2;
			view.setLayoutParams(layoutParams);
		}
		// ArrayAdapter fills menu_item_txt from each item's toString; getView then replaces that
		// text with the name.
		final EnumAdapter adapter = new EnumAdapter(getContext(),
				R.layout.info_item_layout_6_only_center_textview,R.id.menu_item_txt, t);
		view.setAdapter(adapter);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

		           // Forwards the click to VdsAgent before the click itself is handled.
		           VdsAgent.onItemClick(this, parent, view, position, id);

				if (chooseItemListener != null) {
					// getItem returns a T, which is an IEnum, so it matches the listener's
					// parameter type.
					chooseItemListener.onChooseSelectd(adapter.getItem(position));
				}
				// Dismisses whether or not a listener was given.
				dismiss();
			}
		});
	}

	/** 风格适配器 */
	class EnumAdapter extends ArrayAdapter<T> {
		private int mResourceId;

		public EnumAdapter(Context context, int layoutResourceId,
				int textViewResourceId, T[] objects) {
			super(context, layoutResourceId, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The base adapter reuses convertView when it can and sets the toString text. The
			// lines below overwrite that text with getName.
			View view = super.getView(position, convertView, parent);

			((TextView) view.findViewById(R.id.menu_item_txt))
					.setText(getItem(position).getName());
			// Matches the item's value against four WorkEventType values, one marker colour each.
			// The comparison calls equals on the item's value, so an item whose getValue is null
			// throws here.
			if (getItem(position).getValue()
					.equals(AgendaHelper.WorkEventType.WORKING.getValue())) {
				Drawable drawable = view.getResources().getDrawable(
						R.drawable.agenda_green_hint);
				int minimumWidth = drawable.getMinimumWidth();
				int minimumHeight = drawable.getMinimumHeight();
				// setCompoundDrawables draws using the drawable's own bounds; without setting them
				// the marker would have empty bounds and not show.
				drawable.setBounds(0, 0, minimumWidth, minimumHeight);
				((TextView) view.findViewById(R.id.menu_item_txt))
						.setCompoundDrawables(null, null, drawable, null);
			} else if (getItem(position).getValue()
					.equals(AgendaHelper.WorkEventType.LIFEING.getValue())) {
				Drawable drawable = view.getResources().getDrawable(
						R.drawable.agenda_purple_hint);
				int minimumWidth = drawable.getMinimumWidth();
				int minimumHeight = drawable.getMinimumHeight();
				drawable.setBounds(0, 0, minimumWidth, minimumHeight);
				((TextView) view.findViewById(R.id.menu_item_txt))
						.setCompoundDrawables(null, null, drawable, null);
			} else if (getItem(position).getValue()
					.equals(AgendaHelper.WorkEventType.OTHER.getValue())) {
				Drawable drawable = view.getResources().getDrawable(
						R.drawable.agenda_yellow_hint);
				int minimumWidth = drawable.getMinimumWidth();
				int minimumHeight = drawable.getMinimumHeight();
				drawable.setBounds(0, 0, minimumWidth, minimumHeight);
				((TextView) view.findViewById(R.id.menu_item_txt))
						.setCompoundDrawables(null, null, drawable, null);
			} else if (getItem(position).getValue()
					.equals(AgendaHelper.WorkEventType.RENDEZVOUS.getValue())) {
				Drawable drawable = view.getResources().getDrawable(
						R.drawable.agenda_blue_hint);
				int minimumWidth = drawable.getMinimumWidth();
				int minimumHeight = drawable.getMinimumHeight();
				drawable.setBounds(0, 0, minimumWidth, minimumHeight);
				((TextView) view.findViewById(R.id.menu_item_txt))
						.setCompoundDrawables(null, null, drawable, null);
			}
			((TextView) view.findViewById(R.id.menu_item_txt))
					.setCompoundDrawablePadding(CommonUtil.dip2px(
							((TextView) view.findViewById(R.id.menu_item_txt))
									.getContext(), 13));

			return view;
		}
	}
}
