/*
 * Subclasses Glide's RequestOptions so that applying other options keeps the GlideOptions type.
 */
package com.xiao.framework.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of {@link GlideRequests}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Narrows the base method's return type so chained option calls stay typed as
        // GlideOptions.
        return (GlideOptions) super.apply(options);
    }
}
