/*
 * Holds per-load image settings whose defaults are full disk caching, memory caching on, no
 * rounding, no ARGB flag and no fixed size; most setters return this so they can be chained.
 */
package com.xiao.framework.glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LoadImageOptions {
    private boolean mIsOriginal = false;
    private DiskCacheStrategy mDiskCacheStrategy = DiskCacheStrategy.ALL;
    private boolean mDisableMemoryCache = false;
    /**
     * Zero means no rounding; the value is stored as given, with no range check.
     */
    private int mRoundingRadius = 0;
    private boolean mIsARGB = false;
    /**
     * Both sizes start at 0 until setLoadSize sets them together.
     */
    private int mLoadWidth;
    private int mLoadHeight;

    public DiskCacheStrategy getDiskCacheStrategy() {
        return mDiskCacheStrategy;
    }

    public LoadImageOptions setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        mDiskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be used inside a chain.
     */
    public void setOriginal(boolean original) {
        mIsOriginal = original;
    }

    public boolean isDisableMemoryCache() {
        return mDisableMemoryCache;
    }

    public LoadImageOptions setDisableMemoryCache(boolean disableMemoryCache) {
        mDisableMemoryCache = disableMemoryCache;
        return this;
    }

    public int getRoundingRadius() {
        return mRoundingRadius;
    }

    public LoadImageOptions setRoundingRadius(int roundingRadius) {
        mRoundingRadius = roundingRadius;
        return this;
    }

    public boolean isARGB() {
        return mIsARGB;
    }

    public LoadImageOptions setIsARGB(boolean isARGB) {
        mIsARGB = isARGB;
        return this;
    }

    public int getLoadWidth() {
        return mLoadWidth;
    }

    public int getLoadHeight() {
        return mLoadHeight;
    }

    public LoadImageOptions setLoadSize(int loadWidth, int loadHeight) {
        mLoadWidth = loadWidth;
        mLoadHeight = loadHeight;
        return this;
    }
}
