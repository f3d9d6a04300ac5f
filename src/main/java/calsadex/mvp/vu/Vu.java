/*
 * Base view contract in which init creates the root view and getView returns it.
 */
package calsadex.mvp.vu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * vu 层接口定义
 */
public interface Vu {

    void init(LayoutInflater inflater, ViewGroup container);

    View getView();

}
