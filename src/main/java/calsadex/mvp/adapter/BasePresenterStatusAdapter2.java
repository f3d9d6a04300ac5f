/*
 * List adapter base that creates a fresh VuStatus for every position, ignoring convertView. It
 * initialises the Vu with data.get(position) and then calls onBindListItemVu, which reaches the Vu
 * through the shared vu field.
 */
package calsadex.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import calsadex.mvp.vu.VuStatus;

/**
 * @param <T> 数据类  User实体类，或者String之类的String
 * @param <V> VuStatus类
 */

public abstract class BasePresenterStatusAdapter2<T, V extends VuStatus<T>> extends
        BaseDataAdapter<T> {

    /**
     * Vu built by the latest getView call; read it inside onBindListItemVu.
     */
    protected V vu;


    public BasePresenterStatusAdapter2(List<T> listData, Context context) {
        super(listData, context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // 每次都新建vu，不复用convertView
        try {
            vu = getVuClass().newInstance();
        } catch (IllegalAccessException ex) {

        } catch (InstantiationException ex) {

        }
        vu.init(inflater, parent, data.get(position));

        View view = vu.getView();
        // Binding runs only when the Vu produced a View.
        if (view != null) {
            onBindListItemVu(position);
        }
        return view;
    }


    protected abstract Class<V> getVuClass();


    protected abstract void onBindListItemVu(final int position);

}
