/*
 * Turns each list row into a Vu made by reflection from getVuClass, so that class needs a
 * reachable no-argument constructor. getView either builds a new Vu and stores it in the row's
 * tag, or takes the Vu from a recycled row. It then points the shared vu field at that Vu and
 * calls onBindListItemVu so the subclass fills the row.
 */
package calsadex.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import calsadex.mvp.vu.Vu;

/**
 * Each row is a {@link Vu} kept in the row view's tag, so a recycled row reuses its Vu;
 * onBindListItemVu runs with {@link #vu} set to the row's Vu.
 */
public abstract class BasePresenterAdapter<T, V extends Vu> extends BaseDataAdapter<T> {

    /** The Vu of the row being bound; valid only during onBindListItemVu. */
    protected V vu;

    public BasePresenterAdapter(List<T> listData, Context context) {
        super(listData, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row whose tag is not a Vu, or no row at all, gets a fresh Vu rather than a
        // failed cast.
        if (view == null || !(view.getTag() instanceof Vu)) {
            try {
                vu = getVuClass().newInstance();
            } catch (InstantiationException ex) {
                throw new IllegalStateException("can't make " + getVuClass(), ex);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException("can't make " + getVuClass(), ex);
            }
            vu.init(inflater, parent);
            view = vu.getView();
            view.setTag(vu);
        } else {
            vu = (V) view.getTag();
        }
        onBindListItemVu(position);
        return view;
    }

    protected abstract Class<V> getVuClass();

    protected abstract void onBindListItemVu(int position);
}
