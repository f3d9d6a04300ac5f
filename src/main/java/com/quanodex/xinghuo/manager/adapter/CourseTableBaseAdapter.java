/*
 * Declares what a course table needs: item count, a view per position, and the item at a position.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class CourseTableBaseAdapter<T,V extends View> {
    public abstract int getCount();

    public abstract V getView(ViewGroup viewGroup, int position);

    public abstract T getDataItem(int position);
}
