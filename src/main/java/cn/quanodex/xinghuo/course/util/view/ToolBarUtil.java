/*
 * Resolves the theme's actionBarSize attribute to pixels for an activity, returning 0 when the
 * theme does not define it.
 */
package cn.quanodex.xinghuo.course.util.view;

import android.app.Activity;
import android.util.TypedValue;

import cn.quanodex.xinghuo.course.R;

public class ToolBarUtil {


        private static final String TAG = ToolBarUtil.class.getSimpleName();

        public static int getActionBarHeight(Activity activity) {
            final TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            // Passing true follows attribute references, and the dimension is converted to pixels
            // with the display metrics.
            if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            return actionBarHeight;
        }

}
