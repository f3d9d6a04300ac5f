/*
 * Abstract base for the student search-tip list views. It stores an item-click callback that
 * subclasses hand to their adapters, so set it before the adapter is built.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;

public abstract class CommonListSearchTipsFragmentVu<T> extends ICommonListSearchTipsVuDelegate<T> {

    /**
     * Read by subclasses when they create their adapter, so a later change does not reach an
     * adapter that already exists.
     */
    protected IItemClickListener<T> listItemClickListener;
    public interface IItemClickListener<T>{
        void onItemClick(T item);
    }

    public void setListItemClickListener(IItemClickListener<T> listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

}
