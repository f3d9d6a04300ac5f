/*
 * Binds the label and the editable value of a TextAreaViewTemplate: the constructor looks both up
 * by id in the inflated row and assigns them to the template. unbind clears them and may run only
 * once.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class TextAreaViewTemplate_ViewBinding<T extends TextAreaViewTemplate> implements Unbinder {
    protected T target;

    @UiThread
    public TextAreaViewTemplate_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field text goes into that error message.
        target.menuItemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field 'menuItemTxt'", TextView.class);
        target.menuItemValue = Utils.findRequiredViewAsType(source, R.id.menu_item_value, "field 'menuItemValue'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.menuItemTxt = null;
        target.menuItemValue = null;

        this.target = null;
    }
}
