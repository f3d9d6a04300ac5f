/*
 * Wraps a ProgressSearchTipsActivity so that each show call switches the widget only when it is
 * not already in that state, and a repeat call does nothing. The empty-state calls turn a null id
 * list into an empty one before passing it on. The error state always uses the network-error
 * drawable.
 */
package com.quanodex.xinghuo.manager.vu;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ProgressSearchTipsActivity;

import java.util.ArrayList;
import java.util.List;

public class IProgressSearchTipsImpl {
    private ProgressSearchTipsActivity mProgressActivity;

    public IProgressSearchTipsImpl(ProgressSearchTipsActivity progressActivity) {
        mProgressActivity = progressActivity;
    }

    public void showLoading() {
        if (!mProgressActivity.isLoading()) {
            mProgressActivity.showLoading();
        }
    }

    public void showContent() {
        if (!mProgressActivity.isContent()) {
            mProgressActivity.showContent();
        }
    }

    /**
     * Null ids become an empty list. If the widget is already empty, nothing changes, even when
     * the texts differ.
     */
    public void showEmpty(Drawable drawable, String title, String message, List<Integer> integers) {
        if (integers == null)
            integers = new ArrayList<>();
        if (!mProgressActivity.isEmpty())
            mProgressActivity.showEmpty(drawable, title, message, integers);
    }

    /**
     * The button text and listener come before the id list in the widget's call, unlike this
     * method's parameter order.
     */
    public void showEmpty(Drawable drawable, String title, String message, List<Integer> integers, String buttonText, View.OnClickListener buttonClickListener) {
        if (integers == null)
            integers = new ArrayList<>();
        if (!mProgressActivity.isEmpty())
            mProgressActivity.showEmpty(drawable, title, message, buttonText, buttonClickListener, integers);
    }

    /**
     * Same as the button variant, but takes a Spanned message so styled text can be shown.
     */
    public void showEmpty(Drawable drawable, String title, Spanned spanned, List<Integer> integers, String buttonText, View.OnClickListener buttonClickListener) {
        if (integers == null)
            integers = new ArrayList<>();
        if (!mProgressActivity.isEmpty())
            mProgressActivity.showEmpty(drawable, title, spanned, buttonText, buttonClickListener, integers);
    }

    public void showError(String errorTitle, String errorTip, String buttonText, View.OnClickListener listener) {
        if (!mProgressActivity.isError()) {
            // The drawable is loaded from the widget's own resources on each call, and callers
            // cannot choose it.
            mProgressActivity.showError(mProgressActivity.getContext().getResources().getDrawable(R.drawable.error_network), errorTitle, errorTip, buttonText, listener);
        }
    }

    /**
     * Unlike the empty-state calls, a null list is passed through unchanged.
     */
    public void showSearchTips(List<Integer> targetView) {
        if (!mProgressActivity.isSearch())
            mProgressActivity.showSearchTips(targetView);
    }

    public ProgressSearchTipsActivity getMyProgressActivity() {
        return mProgressActivity;
    }
}
