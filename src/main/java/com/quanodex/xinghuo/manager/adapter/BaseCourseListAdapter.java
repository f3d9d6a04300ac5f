/*
 * Abstract base for course list adapters that adds a tab name, a hook subclasses must use to apply
 * a status-code string, and an empty release hook.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;

public abstract class BaseCourseListAdapter<T> extends UpdateItemRecyclerViewAdapter<T> {
    public String tabName;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public BaseCourseListAdapter(Context ctx) {
        super(ctx);
    }

    public abstract void setStatusRoles(String statusCodeStr);

    public void release() {

    }
}
