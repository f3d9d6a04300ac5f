/*
 * Like InfoItemDelegate, but the value view may be any View type. The generic findViewById infers
 * T, so no cast is written. Only the single-view constructor finds the arrow, so arrowView returns
 * null after the other constructors. getView and valueView both return the same field.
 */
package com.quanodex.xinghuo.manager.widget;

import android.view.View;

import com.quanodex.xinghuo.manager.R;

public class InfoItemViewDelegate<T extends View>  extends DelegateMenuItemBase{

    private T value;
    private View arrow;


    /**
     * Returns a raw type, so the caller's choice of T is unchecked.
     */
    public static  InfoItemViewDelegate  newInfoItemViewDelegate(View view, int res){
        return new InfoItemViewDelegate(view, res);
    }
    public static  InfoItemViewDelegate  newInfoItemViewDelegate(View view, String res){
        return new InfoItemViewDelegate(view, res);
    }

    public InfoItemViewDelegate(View view) {
        super(view);

        value = view.findViewById(R.id.menu_item_value);
        arrow = view.findViewById(R.id.menu_item_arrow);

    }

    public InfoItemViewDelegate(View view, int res) {
        super(view, res);

        value = view.findViewById(R.id.menu_item_value);

    }

    public InfoItemViewDelegate(View view, String res) {
        super(view, res);
        value = view.findViewById(R.id.menu_item_value);
    }

    public T getView(){
        return value;
    }

    public T valueView(){
        return value;
    }
    public View arrowView(){
        return arrow;
    }
}
