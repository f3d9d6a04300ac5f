/*
 * Implements the chat SDK's UnicornImageLoader on top of Glide. loadImageSync answers from Glide's
 * cache only and blocks the calling thread for the result. loadImage starts an asynchronous load
 * and reports the bitmap or the failure to the listener; both methods pass their sizes through
 * size.
 */
package com.quanodex.xinghuo.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Loads the customer-service chat's images with Glide. A size of 0 or less loads the image at its
 * own size.
 */
public class QiyuImageLoader implements UnicornImageLoader {

    private final Context context;

    public QiyuImageLoader(Context context) {
        // The application context is kept, so Glide requests are not tied to an activity's
        // lifecycle and no activity is held.
        this.context = context.getApplicationContext();
    }

    /** Only what Glide already holds in memory: null otherwise, never a network wait. */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            // get() blocks the calling thread until Glide finishes; a cache miss fails the
            // request, get() throws, and the catch turns that into null.
            return Glide.with(context).asBitmap().load(uri).onlyRetrieveFromCache(true)
                    .submit(size(width), size(height)).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(size(width), size(height)) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide passes no cause here, so the listener gets a new exception with a fixed
                // message.
                if (listener != null) {
                    listener.onLoadFailed(new IllegalStateException("image not loaded"));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static int size(int value) {
        return value > 0 ? value : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
    }
}
