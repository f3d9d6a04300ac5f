package calsadex.mvp.vu;

import android.view.View;

import java.util.Objects;

/**
 * this is a view status chage class
 *
 * @param <T>
 */
public abstract  class BaseVuStatus<T> implements VuStatus<T> {
    protected View view;
    @Override
    public final View getView() {
        // Throws with this message if a subclass never assigned view.
        return Objects.requireNonNull(view,"view must inflater...");
    }
}
