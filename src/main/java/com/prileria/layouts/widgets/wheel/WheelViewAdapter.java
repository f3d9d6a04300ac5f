package com.prileria.layouts.widgets.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** The view of the item; cachedView may be reused. */
    View getItem(int index, View cachedView, ViewGroup parent);
}
