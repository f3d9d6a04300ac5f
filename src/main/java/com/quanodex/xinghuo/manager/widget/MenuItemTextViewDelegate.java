/*
 * Text-valued menu row built on MenuItemDelegate. One constructor inflates the given layout into
 * the row's ViewStub and uses the inflated root as the value view; the other finds
 * menu_item_value. The value setters return this so calls can be chained.
 */
package com.quanodex.xinghuo.manager.widget;

import android.text.Spanned;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

public class MenuItemTextViewDelegate<T extends TextView> extends MenuItemDelegate {

    private T t;

    public MenuItemTextViewDelegate(View view, int layoutResource) {
        super(view);
        final ViewStub stub = (ViewStub) view.findViewById(R.id.menu_item_viewStub);
        stub.setLayoutResource(layoutResource);
        // The inflated layout's root must be a TextView. A ViewStub can be inflated only once, so
        // a row can be built this way only once.
        t = (T) stub.inflate();
    }


    public MenuItemTextViewDelegate(View view) {
        super(view);
        t = (T) view.findViewById(R.id.menu_item_value);
    }

    public T valueView(){
        return t;
    }

    public MenuItemTextViewDelegate<T> value(Spanned txt){
        t.setText(txt);
        return this;
    }

    public MenuItemTextViewDelegate<T> value(String txt){
        t.setText(txt);
        return this;
    }
}
