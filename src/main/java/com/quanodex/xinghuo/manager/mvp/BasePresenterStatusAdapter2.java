/*
 * List adapter in which each row is built by a new instance of the Vu class from getVuClass. The
 * Vu is initialised with that position's item and then reaches onBindListItemVu through the vu
 * field.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePresenterStatusAdapter2<T,V extends VuStatus<T>> extends BaseDataAdapter<T>{

    protected V vu;

    public BasePresenterStatusAdapter2(List<T> data, Context ctx) {
        super(data,ctx);

    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // a fresh Vu is created for every item; convertView is not reused
        try {
            vu = getVuClass().newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        vu.init(inflater,parent,data.get(position));
        View rootView = vu.getView();
        // Binding is skipped when the Vu produced no view, and that null is then returned as the
        // row.
        if (rootView != null) {
            onBindListItemVu(position);
        }
        return rootView;
    }

    protected abstract Class<V> getVuClass();
    protected abstract void onBindListItemVu(int position);
}
