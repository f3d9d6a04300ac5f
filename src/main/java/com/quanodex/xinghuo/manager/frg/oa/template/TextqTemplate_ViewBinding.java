/*
 * Generated ButterKnife binder for TextqTemplate. The constructor looks up six views by id in the
 * inflated source and stores them in the template's package-visible fields. unbind sets those
 * fields to null again, and can run only once.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;

public class TextqTemplate_ViewBinding<T extends TextqTemplate> implements Unbinder {
  protected T target;

  @UiThread
  public TextqTemplate_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the quoted field in the message.
    target.menuItemTxtBegin = Utils.findRequiredViewAsType(source, R.id.menu_item_txt_begin, "field 'menuItemTxtBegin'", TextView.class);
    target.menuItemValueBegin = Utils.findRequiredViewAsType(source, R.id.menu_item_value_begin, "field 'menuItemValueBegin'", TextView.class);
    target.menuItemTxtEnd = Utils.findRequiredViewAsType(source, R.id.menu_item_txt_end, "field 'menuItemTxtEnd'", TextView.class);
    target.menuItemValueEnd = Utils.findRequiredViewAsType(source, R.id.menu_item_value_end, "field 'menuItemValueEnd'", TextView.class);
    target.begin = Utils.findRequiredViewAsType(source, R.id.begin, "field 'begin'", BorderRelativeLayout.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", BorderRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the template's references to the views.
    target.menuItemTxtBegin = null;
    target.menuItemValueBegin = null;
    target.menuItemTxtEnd = null;
    target.menuItemValueEnd = null;
    target.begin = null;
    target.end = null;

    this.target = null;
  }
}
