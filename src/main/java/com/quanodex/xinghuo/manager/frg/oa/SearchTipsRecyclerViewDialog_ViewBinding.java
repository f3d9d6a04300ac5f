/*
 * A Butter Knife binding that adds searchEdit and searchLayout on top of the parent's bindings.
 * Each is looked up by id in the source view and must exist with the right type. unbind clears
 * both fields after the parent's unbind.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class SearchTipsRecyclerViewDialog_ViewBinding<T extends SearchTipsRecyclerViewDialog> extends
		TipsRecyclerViewDialog_ViewBinding<T> {
	@UiThread
	public SearchTipsRecyclerViewDialog_ViewBinding(T target, View source) {
		super(target, source);

		target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'",
				EditText.class);
		target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'",
				RelativeLayout.class);
	}

	@Override
	public void unbind() {
		// target is read into a local first because the parent's unbind clears this.target.
		T target = this.target;

		super.unbind();

		target.searchEdit = null;
		target.searchLayout = null;
	}
}
