/*
 * Wraps a menu row view so callers can set the title through the base class and the value text
 * through chained calls. The value view is found by menu_item_value and cast to T. Only the
 * single-view constructor also finds the arrow and sub-text views, so after the title constructors
 * arrowView and getTip return null. The static factories return raw types, so callers do not get a
 * checked T.
 */
package com.quanodex.xinghuo.manager.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

public class InfoItemDelegate<T  extends TextView> extends DelegateMenuItemBase{

    private T value;

    private View arrow;

    private View subTxt;

    public InfoItemDelegate(View view) {
        super(view);
        // T erases to TextView, so this cast fails here only if the view is not a TextView. A
        // TextView of the wrong subclass fails later, where the caller uses it as T.
        value = (T) view.findViewById(R.id.menu_item_value);
        arrow = view.findViewById(R.id.menu_item_arrow);
        subTxt = view.findViewById(R.id.menu_sub_txt);
    }

    public InfoItemDelegate(View parentView, int titileRes) {
        super(parentView, titileRes);
        value = (T) parentView.findViewById(R.id.menu_item_value);
    }

    /**
     * Builds a row with a string-resource title.
     */
    public static  InfoItemDelegate newInfoItemDelegate(View parentView, int titileRes){
        return new InfoItemDelegate(parentView, titileRes);
    }
    public static  InfoItemDelegate newInfoItemDelegate(View parentView, String titileRes){
        return new InfoItemDelegate(parentView, titileRes);
    }

    /**
     * Builds a row whose title is given as a string rather than a resource id.
     */
    public InfoItemDelegate(View parentView, String titileRes) {
        super(parentView, titileRes);
        value = (T) parentView.findViewById(R.id.menu_item_value);
    }

    /**
     * Same as the base title(int), typed so that value(...) can follow in the chain.
     */
    @Override
    public InfoItemDelegate<T> title(int titileRes) {
        super.title(titileRes);
        return this;
    }

    public T valueView(){
        return value;
    }
    public View arrowView(){
        return arrow;
    }

    public View getTip() {
        return subTxt;
    }

    /**
     * Needs the value view to have been found; otherwise this throws a NullPointerException.
     */
    public String valueText(){
        return value.getText().toString();
    }
    public InfoItemDelegate<T> value(Spanned txt){
        value.setText(txt);
        return this;
    }

    public InfoItemDelegate<T> value(String txt){
        value.setText(txt);
        return this;
    }
    public InfoItemDelegate<T> value(SpannableString txt){
        value.setText(txt);
        return this;
    }
    /**
     * TextView treats this int as a string resource id, not as a number to display.
     */
    public InfoItemDelegate<T> value(int txt){
        value.setText(txt);
        return this;
    }
    public void setHeight(int height){
        // Converts height from dp to px and replaces the row's layout params with new LinearLayout
        // params at full width. Any margins set earlier are lost. For example, 50 dp on a
        // density-2 screen gives 100 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(parentView.getContext(), height));
        parentView.setLayoutParams(param);
    }
}
