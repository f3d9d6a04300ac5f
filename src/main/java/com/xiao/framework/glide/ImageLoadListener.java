package com.xiao.framework.glide;

import android.graphics.drawable.Drawable;

/**
 * Callbacks for a single image load; both also receive the requested url.
 */
public interface ImageLoadListener {

    /**
     * 完成
     *
     * @param drawable Target
     */
    public boolean onComplete(Drawable drawable, String url);

    /**
     * Load exception
     *
     * @param exception Throw
     * @param url       Target
     */
    public boolean onException(final Exception exception, String url);
}
