/*
 * Adapter over an array. The count is the array length, or 0 for a null array. Each text is the
 * element's toString, or empty for a null element.
 */
package com.prileria.layouts.widgets.wheel;

import android.content.Context;

/**
 * A wheel of the given items (their toString).
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
