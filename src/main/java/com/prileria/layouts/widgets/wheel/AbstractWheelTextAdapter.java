/*
 * Base adapter that builds or reuses an item view and fills its text from getItemText. Subclasses
 * give the count and the text. The two resource setters choose whether views are inflated and
 * where the text goes, and configureTextView styles the text view after each fill.
 */
package com.prileria.layouts.widgets.wheel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items that show a text: each item view comes from the item layout (or is a plain TextView when
 * none is set), with the text in the view of the item text id (or in the item view itself).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    /**
     * A value of 0 means no layout, and getItem then builds a plain TextView.
     */
    private int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    /** Styles the text view of an item; called for each item built. */
    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setLines(1);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes give null, which WheelView replaces with an empty view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView;
        if (view == null) {
            view = itemResourceId != 0
                    ? LayoutInflater.from(context).inflate(itemResourceId, parent, false)
                    : new TextView(context);
        }
        TextView textView = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId)
                : view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text shows as empty.
            textView.setText(text == null ? "" : text);
            configureTextView(textView);
        }
        return view;
    }
}
