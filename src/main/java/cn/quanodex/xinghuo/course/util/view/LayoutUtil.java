/*
 * Changes a view's margins in place on its existing layout parameters. Null views, and views whose
 * parameters carry no margins, are left as they are.
 */
package cn.quanodex.xinghuo.course.util.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout parameters of views.
 */
public class LayoutUtil {

    /** Sets the margins of a view whose layout parameters take margins, and lays it out again. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // New margins only take effect on the next layout pass, so one is requested after the
            // change.
            view.requestLayout();
        }
    }
}
