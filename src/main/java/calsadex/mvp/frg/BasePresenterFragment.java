/*
 * Builds the fragment's view from a Vu class that the subclass names. That class needs a reachable
 * no-argument constructor, since newInstance is used, and a failure there surfaces as an
 * IllegalStateException. Subclasses can use vu only while the view exists: it is null before
 * onCreateView and after onDestroyView.
 */
package calsadex.mvp.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calsadex.mvp.vu.Vu;

/**
 * A fragment whose view is a {@link Vu}: the Vu class is made, onVuCreate runs, the Vu builds its
 * view, then onBindVu; when the view goes, onDestroyVu runs and the Vu is dropped.
 */
public abstract class BasePresenterFragment<V extends Vu> extends ReceiverFragment {

    protected V vu;

    /** Runs after the Vu is made and before it builds its view. */
    protected void onVuCreate() {
    }

    /** Runs after the Vu has built its view. */
    protected void onBindVu() {
    }

    /** Runs when the fragment's view is destroyed, before the Vu is dropped. */
    protected void onDestroyVu() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            vu = getVuClass().newInstance();
        } catch (java.lang.InstantiationException ex) {
            throw new IllegalStateException("can't make " + getVuClass(), ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("can't make " + getVuClass(), ex);
        }
        onVuCreate();
        vu.init(inflater, container);
        onBindVu();
        // The Vu's root view becomes the fragment's view, so init above must have built it.
        return vu.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyVu();
        vu = null;
    }

    @Override
    public boolean isAlive() {
        // Reports dead once the view is destroyed, even if the base still counts the fragment
        // alive.
        return vu != null && super.isAlive();
    }

    public boolean isDead() {
        return !isAlive();
    }

    protected abstract Class<V> getVuClass();
}
