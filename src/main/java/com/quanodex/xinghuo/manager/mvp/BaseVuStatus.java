/*
 * Base for VuStatus rows whose final getView throws NullPointerException until a subclass assigns
 * view.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.view.View;

public abstract class BaseVuStatus<T> implements VuStatus<T>{

    protected View view;

    public final View getView() {
        if (this.view == null) {
            throw new NullPointerException("view must inflater...");
        }
        return this.view;
    }

}
