/*
 * Row view contract with separate init methods for T and G data; getView returns the view they
 * build.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface VuExpandable<T,G> {
    void initT(LayoutInflater inflater, ViewGroup parent, T data);
    void initG(LayoutInflater inflater,ViewGroup parent, G entity);
    View getView();
}
