/*
 * Same flow as BasePresenterStatusAdapter2, except that the bind hook also receives the row's root
 * view and the parent, so subclasses can work on the view directly instead of only through the vu
 * field.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述：每个有自己的root布局
 */
public abstract class BasePresenterStatusAdapter3<T,V extends VuStatus<T>> extends BaseDataAdapter<T>{

    /**
     * Replaced on every getView call, so it refers to the row just built only while
     * onBindListItemVu runs.
     */
    protected V vu;

    public BasePresenterStatusAdapter3(List<T> data, Context ctx) {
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
        if (rootView != null) {
            onBindListItemVu(position,rootView,parent);
        }
        return rootView;
    }

    protected abstract Class<V> getVuClass();

    protected abstract void onBindListItemVu(int position,View rootView,ViewGroup parent);
}
