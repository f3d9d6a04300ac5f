/*
 * Each method forwards to the call of the same name on the layout fixed at construction. Because
 * that layout can't be swapped later, a listener built with null stays inert for its whole life.
 */
package com.quanodex.hrms.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

/**
 * What the list delegates and pages call to switch a HrmsProgressActivity between loading,
 * content, empty and error. Does nothing without a layout.
 */
public class IHrmsProgressListener {
    private final HrmsProgressActivity progressActivity;

    /**
     * The reference is final, so a page that builds a new layout needs a new listener.
     */
    public IHrmsProgressListener(HrmsProgressActivity progressActivity) {
        this.progressActivity = progressActivity;
    }

    public void showLoading() {
        if (progressActivity != null) {
            progressActivity.showLoading();
        }
    }

    public void showContent() {
        if (progressActivity != null) {
            progressActivity.showContent();
        }
    }

    /**
     * skipIds: ids of the content views that stay visible beside the empty state.
     */
    public void showEmpty(Drawable emptyDrawable, String title, String content, List<Integer> skipIds) {
        if (progressActivity != null) {
            progressActivity.showEmpty(emptyDrawable, title, content, skipIds);
        }
    }

    public void showError(String title, String content, String buttonText, View.OnClickListener listener) {
        if (progressActivity != null) {
            // This resolves to HrmsProgressActivity's four-argument showError, so the error
            // picture is the no_network drawable and never one the caller chooses.
            progressActivity.showError(title, content, buttonText, listener);
        }
    }
}
