/*
 * Colours the area behind a translucent status bar. The constructor adds a hidden view, as tall as
 * the status bar, at the top of the window's decor. The static setTranslucentStatus turns the
 * window's translucent-status flag on or off. The instance setters show or hide the view and give
 * it a colour resource or a drawable. The enabled flag and the view's visibility are always
 * changed together.
 */
package cn.quanodex.xinghuo.course.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Draws a tint behind a translucent status bar: a view of the status bar's height at the top of
 * the window's decor.
 */
public class StatusBarUtil {

    private final View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;

    public StatusBarUtil(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        // FrameLayout parameters with top gravity pin the view to the top edge of the decor, over
        // the content, with its height taken from the system status bar dimension.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // Hidden until setStatusBarTintEnabled(true) is called, so creating the helper alone
        // changes nothing on screen.
        mStatusBarTintView.setVisibility(View.GONE);
        decor.addView(mStatusBarTintView);
    }

    /** Turns the translucent status bar of the activity's window on or off. */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions are left
        // untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window win = activity.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            params.flags |= bits;
        } else {
            // Clearing with the inverted mask removes only this flag and keeps every other window
            // flag.
            params.flags &= ~bits;
        }
        // The changed flags take effect only once the attributes are set back on the window.
        win.setAttributes(params);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isStatusBarTintEnabled() {
        return mStatusBarTintEnabled;
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        mStatusBarTintView.setBackground(drawable);
    }
}
