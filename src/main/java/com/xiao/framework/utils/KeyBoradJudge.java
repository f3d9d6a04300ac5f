/*
 * Detects the soft keyboard opening and closing by comparing the window's visible frame with the
 * decor view's height on every global layout. The constructor records the starting visible height
 * and registers the layout listener. Each layout runs check, which reports only changes of state,
 * so onShow and onHide alternate. clear must be called to unregister, since otherwise the decor
 * view's observer keeps this object and its listener.
 */
package com.xiao.framework.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible height to tell when the soft keyboard opens or closes (a drop of
 * more than a quarter of the root view's height counts as open).
 */
public class KeyBoradJudge {

    public interface KeyBoardStateListener {
        /**
         * @param visibleHeight   the height left visible
         * @param heightDiff      the height the keyboard covers, as measured against the root view
         * @param rawHeightDiff   the same against the height seen when the watch started
         */
        void onShow(int visibleHeight, int heightDiff, int rawHeightDiff);

        void onHide(int visibleHeight);
    }

    private View rootView;
    private KeyBoardStateListener listener;
    /**
     * Captured once at construction and used only for rawHeightDiff.
     */
    private final int initialHeight;
    private boolean shown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            check();
        }
    };

    public KeyBoradJudge(Activity activity, KeyBoardStateListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        this.initialHeight = visibleHeight();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private int visibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    private void check() {
        // After clear both are null, so a layout pass already under way does nothing.
        if (rootView == null || listener == null) {
            return;
        }
        int visible = visibleHeight();
        int rootHeight = rootView.getHeight();
        int diff = rootHeight - visible;
        // Before the first layout the root height is 0, so nothing counts as shown. For example,
        // with a root of 2000, a visible height of 1200 gives a diff of 800, above 500, so shown;
        // a visible height of 1900 gives 100, so hidden.
        boolean nowShown = rootHeight > 0 && diff > rootHeight / 4;
        if (nowShown && !shown) {
            shown = true;
            listener.onShow(visible, diff, initialHeight - visible);
        } else if (!nowShown && shown) {
            shown = false;
            listener.onHide(visible);
        }
    }

    /** Stops watching; the listener is not called any more. */
    public void clear() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        listener = null;
    }
}
