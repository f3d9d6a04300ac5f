/*
 * Row contract for the presenter adapters: init builds the view for one item, and getView returns
 * it.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface VuStatus<T>{
    void init(LayoutInflater inflater, ViewGroup container, T t);
    void setEntity(T t);
    View getView();
}
