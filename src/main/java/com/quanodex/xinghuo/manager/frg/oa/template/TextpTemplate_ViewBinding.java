/*
 * Binds the label and the value TextView of a TextpTemplate: the constructor finds both by id in
 * the inflated row and assigns them to the template. unbind nulls them and can be called once.
 * Here the value view is a plain TextView, matching the template's picker-driven field.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class TextpTemplate_ViewBinding<T extends TextpTemplate> implements Unbinder {
    protected T target;

    @UiThread
    public TextpTemplate_ViewBinding(T target, View source) {
        this.target = target;

        target.menuItemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field 'menuItemTxt'", TextView.class);
        // Throws with the quoted field name when the id is missing or the view is not a TextView.
        target.menuItemValue = Utils.findRequiredViewAsType(source, R.id.menu_item_value, "field 'menuItemValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.menuItemTxt = null;
        target.menuItemValue = null;

        this.target = null;
    }
}
