/*
 * Holds mutable image display settings: placeholders for the loading, empty-URI and failure
 * states, GIF playback flags, Glide disk and memory cache choices, a rounding radius and an ARGB
 * flag. No logic runs here. Each getter returns its field unchanged, and each setter stores its
 * argument with no checks. Most setters return this so calls can be chained, but the three
 * drawable setters and setOriginal return void. Any holder of an instance sees later changes made
 * through another reference.
 */
package com.xiao.framework.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xiao.framework.R;

public class DisplayImageOptions {

	/**
	 * The three resource placeholders all start as the same transparent drawable, so by default
	 * the three states cannot be told apart until a setter or the three-argument constructor
	 * changes them.
	 */
	private int mImageResOnLoading = R.drawable.glide_transparent;
	private int mImageResForEmptyUri = R.drawable.glide_transparent;
	private int mImageResOnFail = R.drawable.glide_transparent;
	/**
	 * The drawable alternatives start as null. This class keeps them beside the resource ids and
	 * never chooses between the two.
	 */
	private Drawable mImageDrawableOnLoading;
	private Drawable mImageDrawableForEmptyUri;
	private Drawable mImageDrawableOnFail;
	private boolean mIsOriginal = false;
	private boolean mIsGif = false;
	/**
	 * Starts at -1. setGifTimes stores any int, including other negatives, without a range check.
	 */
	private int mGifTimes = -1;
	private boolean mIsGifStartFromFirstFrame = false;
	/**
	 * Defaults to Glide's ALL strategy. setDiskCacheStrategy stores its argument even if it is
	 * null.
	 */
	private DiskCacheStrategy mDiskCacheStrategy = DiskCacheStrategy.ALL;
	private boolean mDisableMemoryCache = false;
	/**
	 * Zero by default. Negative radii are stored as given.
	 */
	private int mRoundingRadius = 0;
	private boolean mIsARGB = false;

	public DisplayImageOptions() {
	}

	/**
	 * Sets only the three resource placeholders. Every other field keeps its declared default.
	 */
	public DisplayImageOptions(int imageResOnLoading, int imageResForEmptyUri, int imageResOnFail) {
		this.mImageResOnLoading = imageResOnLoading;
		this.mImageResForEmptyUri = imageResForEmptyUri;
		this.mImageResOnFail = imageResOnFail;
	}

	public int getImageResOnLoading() {
		return mImageResOnLoading;
	}

	public DisplayImageOptions setImageResOnLoading(int imageResOnLoading) {
		this.mImageResOnLoading = imageResOnLoading;
		return this;
	}

	public int getImageResForEmptyUri() {
		return mImageResForEmptyUri;
	}

	public DisplayImageOptions setImageResForEmptyUri(int imageResForEmptyUri) {
		this.mImageResForEmptyUri = imageResForEmptyUri;
		return this;
	}

	public int getImageResOnFail() {
		return mImageResOnFail;
	}

	public DisplayImageOptions setImageResOnFail(int imageResOnFail) {
		this.mImageResOnFail = imageResOnFail;
		return this;
	}

	public Drawable getImageDrawableOnLoading() {
		return mImageDrawableOnLoading;
	}

	/**
	 * Returns void, unlike the resource-id setters, so a builder-style chain has to end before
	 * this call.
	 */
	public void setImageDrawableOnLoading(Drawable imageDrawableOnLoading) {
		this.mImageDrawableOnLoading = imageDrawableOnLoading;
	}

	public Drawable getImageDrawableForEmptyUri() {
		return mImageDrawableForEmptyUri;
	}

	public void setImageDrawableForEmptyUri(Drawable imageDrawableForEmptyUri) {
		this.mImageDrawableForEmptyUri = imageDrawableForEmptyUri;
	}

	public Drawable getImageDrawableOnFail() {
		return mImageDrawableOnFail;
	}

	public void setImageDrawableOnFail(Drawable imageDrawableOnFail) {
		this.mImageDrawableOnFail = imageDrawableOnFail;
	}

	/**
	 * The getter name differs from its setter, setIsGif, but both read or write mIsGif.
	 */
	public boolean isShownAsGif() {
		return mIsGif;
	}

	public DisplayImageOptions setIsGif(boolean isGif) {
		this.mIsGif = isGif;
		return this;
	}

	public int getGifTimes() {
		return mGifTimes;
	}

	public DisplayImageOptions setGifTimes(int gifTimes) {
		this.mGifTimes = gifTimes;
		return this;
	}

	public boolean isGifStartFromFirstFrame() {
		return mIsGifStartFromFirstFrame;
	}

	public DisplayImageOptions setIsGifStartFromFirstFrame(boolean isGifStartFromFirstFrame) {
		this.mIsGifStartFromFirstFrame = isGifStartFromFirstFrame;
		return this;
	}
	
	public DiskCacheStrategy getDiskCacheStrategy() {
		return mDiskCacheStrategy;
	}

	public DisplayImageOptions setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
		this.mDiskCacheStrategy = diskCacheStrategy;
		return this;
	}
	
	public boolean isOriginal() {
		return mIsOriginal;
	}

	/**
	 * Also returns void, so it cannot sit in the middle of a chain.
	 */
	public void setOriginal(boolean original) {
		this.mIsOriginal = original;
	}

	public boolean isDisableMemoryCache() {
		return mDisableMemoryCache;
	}

	public DisplayImageOptions setDisableMemoryCache(boolean disableMemoryCache) {
		this.mDisableMemoryCache = disableMemoryCache;
		return this;
	}

	public int getRoundingRadius() {
		return mRoundingRadius;
	}

	public DisplayImageOptions setRoundingRadius(int roundingRadius) {
		this.mRoundingRadius = roundingRadius;
		return this;
	}

	public boolean isARGB() {
		return mIsARGB;
	}

	public DisplayImageOptions setIsARGB(boolean isARGB) {
		this.mIsARGB = isARGB;
		return this;
	}

}
