/*
 * TextView subclass that also holds a process-wide cache of a typeface loaded from the app's
 * assets. Every constructor calls initTTF after the superclass constructor.
 */
package cn.quanodex.xinghuo.course.common.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TTFTextView extends TextView {

    private static Typeface mTypeface;

    /**
     * Double-checked lazy load. The first caller's context supplies the assets, and later calls
     * return the cached typeface for any context. Typeface.createFromAsset throws a
     * RuntimeException if the asset path is not found.
     */
    public static Typeface getInstanse(Context context) {
        if (mTypeface == null) {
            synchronized (TTFTextView.class) {
                if (mTypeface == null) {
                    mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fangzhenglanting.ttf");
                }
            }
        }
        return mTypeface;
    }

    public TTFTextView(Context context) {
        super(context);
        initTTF(context);
    }

    public TTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTTF(context);
    }

    public TTFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTTF(context);
    }

    public TTFTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTTF(context);
    }

    /**
     * Empty body, so the cached typeface is not applied here.
     */
    private void initTTF(Context context) {
    }

}
