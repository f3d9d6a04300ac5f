/*
 * View contract that receives a data object at init, can replace it later through setEntity, and
 * returns its root from getView.
 */
package calsadex.mvp.vu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态变换的
 */
public interface VuStatus<T> {

    void init(LayoutInflater inflater, ViewGroup container, T object);

    void setEntity(T entity);

    View getView();
}
