// Stand-in for androidx.percentlayout (not served by the registry): the percent sizes of a child.
package androidx.percentlayout.widget;

import android.view.ViewGroup;

public class PercentLayoutHelper {
    /** Fractions of the parent's size; a negative value leaves that dimension alone. */
    public static class PercentLayoutInfo {
        /**
         * Unlike the library's, this info has no margin percentages or aspect ratio.
         */
        public float widthPercent = -1f;
        public float heightPercent = -1f;

        int savedWidth;
        int savedHeight;

        /** Sets the child's size from the percentages and keeps the size it had. */
        void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            savedWidth = params.width;
            savedHeight = params.height;
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            }
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            params.width = savedWidth;
            params.height = savedHeight;
        }
    }
}
