/*
 * Callback for a tapped list item, getting the item and its position.
 */
package com.quanodex.xinghuo.manager.adapter;

public interface OnItemClickListener<T> {
    void OnItemClicked(T item, int pos);
}
