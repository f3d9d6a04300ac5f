/*
 * Wraps a Glide RequestManager so callers can show images from URLs, resource ids and files in an
 * ImageView, or fetch URLs without a view. The static get methods bind a new instance to the
 * lifecycle scope Glide derives from the given context, activity, fragment or view. Each public
 * display or load call funnels into a private builder that turns the caller's options object into
 * a fresh RequestOptions and then picks a static or GIF request chain. Width and long-side
 * variants keep the caller's URL as the main request and attach a resized URL from ImageUrlBuilder
 * as a second request, tried only after the first fails. Results reach the optional
 * ImageLoadListener through Glide's RequestListener callbacks. The main request's failure is held
 * back whenever a fallback URL will still be tried.
 */
package com.xiao.framework.glide;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.xiao.framework.log.KLog;

import java.io.File;

public class GlideLoader {
    private static final String TAG = "GlideLoader";

    /**
     * Each factory wraps the RequestManager that GlideApp.with returns for its argument, so
     * requests made through the instance follow that argument's lifecycle.
     */
    public static GlideLoader get(Context context) {
        RequestManager requestManager = GlideApp.with(context);
        return new GlideLoader(requestManager);
    }

    public static GlideLoader get(Activity activity) {
        RequestManager requestManager = GlideApp.with(activity);
        return new GlideLoader(requestManager);
    }

    public static GlideLoader get(Fragment fragment) {
        RequestManager requestManager = GlideApp.with(fragment);
        return new GlideLoader(requestManager);
    }

    /**
     * For a view, Glide looks up the hosting fragment or activity to choose the lifecycle scope,
     * so the view should already be attached.
     */
    public static GlideLoader get(View view) {
        RequestManager requestManager = GlideApp.with(view);
        return new GlideLoader(requestManager);
    }

    public static GlideLoader get(FragmentActivity fragmentActivity) {
        RequestManager requestManager = GlideApp.with(fragmentActivity);
        return new GlideLoader(requestManager);
    }

    /**
     * Clears Glide's whole disk cache through the application context. Glide requires this call
     * off the main thread, so callers must run it on a background thread.
     */
    public static void clearDiskCache(Context context) {
        GlideApp.get(context.getApplicationContext()).clearDiskCache();
    }

    private static String getResourceStringFromID(Context context, int resID) {
        Uri resUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getApplicationContext().getPackageName() + "/" + resID);
        return resUri.toString();
    }

    /**
     * Set once by the private constructor from a factory. Every request method returns early when
     * it is null rather than throwing.
     */
    private RequestManager mRequestManager;

    /**
     * Private, so instances come only from the get factories, which supply the manager.
     */
    private GlideLoader(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }

    /**
     * Cancels any request aimed at the view and releases its resources through the same manager
     * that started it.
     */
    public void clearView(View view) {
        if (mRequestManager == null) {
            return;
        }
        mRequestManager.clear(view);
    }

    public void displayImage(ImageView imageView, String url, DisplayImageOptions options) {
        displayImage(imageView, url, options, null);
    }

    /**
     * Passes no fallback URL, so a failed load ends at the options' failure image and a single
     * onException call.
     */
    public void displayImage(ImageView imageView, String url, DisplayImageOptions options, final ImageLoadListener listener) {
        display(imageView, url, null, options, listener);
    }

    public void displayImageWithWidth(ImageView imageView, String url, int width, DisplayImageOptions options) {
        displayImageWithWidth(imageView, url, width, options, null);
    }

    public void displayImageWithWidth(ImageView imageView, String url, int width, DisplayImageOptions options, final ImageLoadListener listener) {
        // The resized URL becomes the fallback, not the first choice: the original URL loads
        // first, and widthUrl is tried only if that fails.
        String widthUrl = ImageUrlBuilder.buildUrlWithWidth(url, width);
        // When the builder hands back a string equal to the original, the fallback becomes null so
        // the same URL is not fetched twice. With url "a.jpg" and widthUrl "a.jpg" the call passes
        // null; with widthUrl "a_300.jpg" it passes that string.
        display(imageView, url, (((url != null) && (widthUrl != null) && (url.equals(widthUrl)))) ? null : widthUrl, options, listener);
    }

    public void displayImageWithLongSide(ImageView imageView, String url, int longSide, DisplayImageOptions options) {
        displayImageWithLongSide(imageView, url, longSide, options, null);
    }

    public void displayImageWithLongSide(ImageView imageView, String url, int longSide, DisplayImageOptions options, final ImageLoadListener listener) {
        // Same rule as the width variant: the long-side URL is only a fallback, and it is dropped
        // when it equals the original.
        String longSideUrl = ImageUrlBuilder.buildUrlWithLongSide(url, longSide);
        display(imageView, url, (((url != null) && (longSideUrl != null) && (url.equals(longSideUrl)))) ? null : longSideUrl, options, listener);
    }

    public void displayResource(ImageView imageView, int resId, DisplayImageOptions options) {
        displayResource(imageView, resId, options, null);
    }

    public void displayResource(ImageView imageView, int resId, DisplayImageOptions options, final ImageLoadListener listener) {
        // Returns before the null view's context would be needed to build the resource URI.
        if (imageView == null) {
            return;
        }
        String resUriStr = getResourceStringFromID(imageView.getContext(), resId);
        display(imageView, resUriStr, null, options, listener);
    }

    /**
     * Shared by every URL and resource display path. Options are read here into placeholder,
     * fallback, error, caching and transform settings, and read again by the chosen branch for
     * size, format and GIF playback.
     */
    private void display(final ImageView imageView, final String url, final String errorUrl, DisplayImageOptions opt, final ImageLoadListener listener) {
        if (mRequestManager == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        KLog.d(TAG, "display url: " + url + "   err:" + errorUrl);
        // A null options argument becomes default DisplayImageOptions, so the getters below never
        // run on null.
        final DisplayImageOptions options = (opt == null ? new DisplayImageOptions() : opt);

        // The return values of the calls below are dropped, so they rely on this new
        // RequestOptions being changed in place.
        RequestOptions baseRequestOptions = new RequestOptions();
        // For each of the three images a set drawable wins over the resource id. The placeholder
        // shows while the request runs.
        if (options.getImageDrawableOnLoading() == null) {
            baseRequestOptions.placeholder(options.getImageResOnLoading());
        } else {
            baseRequestOptions.placeholder(options.getImageDrawableOnLoading());
        }
        // Glide shows the fallback image when the model itself is null, as with a null url. The
        // error image below is for a non-null model that fails to load.
        if (options.getImageDrawableForEmptyUri() == null) {
            baseRequestOptions.fallback(options.getImageResForEmptyUri());
        } else {
            baseRequestOptions.fallback(options.getImageDrawableForEmptyUri());
        }
        if (options.getImageDrawableOnFail() == null) {
            baseRequestOptions.error(options.getImageResOnFail());
        } else {
            baseRequestOptions.error(options.getImageDrawableOnFail());
        }
        baseRequestOptions.diskCacheStrategy(options.getDiskCacheStrategy());
        // Memory caching is only ever turned off here, never forced on, so the default applies
        // unless the option disables it.
        if (options.isDisableMemoryCache()) {
            baseRequestOptions.skipMemoryCache(true);
        }
        // A radius of zero or less leaves no transform set. A positive radius fits the image to
        // center first and then rounds its corners, in that order.
        if (options.getRoundingRadius() > 0) {
            baseRequestOptions.transform(new FitCenter(),
                    new RoundedCorners(options.getRoundingRadius()));
        }

        // GIF requests decode through asGif, which fails for non-GIF data and so ends on the
        // failure path.
        if (options.isShownAsGif()) {
            displayGif(imageView, url, errorUrl, options, baseRequestOptions, listener);
        } else {
            displayNormal(imageView, url, errorUrl, options, baseRequestOptions, listener);
        }
    }

    /**
     * The fallback request is built first so it can be attached to the main one with error();
     * Glide starts it only after the main request fails.
     */
    private void displayNormal(final ImageView imageView, final String url, final String errorUrl, final DisplayImageOptions options, RequestOptions baseRequestOptions, final ImageLoadListener listener) {
        RequestBuilder<Drawable> errorRequestBuilder = null;
        // TextUtils.isEmpty treats both null and "" as having no fallback.
        if (!TextUtils.isEmpty(errorUrl)) {
            // Shares the base options and gets the same size and format below, so the fallback
            // decodes and looks like the main image would.
            errorRequestBuilder = mRequestManager.load(errorUrl)
                    .apply(baseRequestOptions);
            if (options.isOriginal()) {
                // SIZE_ORIGINAL decodes at the source's full pixel size instead of the view's
                // measured size.
                errorRequestBuilder = errorRequestBuilder.override(Target.SIZE_ORIGINAL);
            }
            if (options.isARGB()) {
                errorRequestBuilder = errorRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
            }
            // The fallback is the last link in the chain, so its listener reports both its failure
            // and its success.
            errorRequestBuilder = errorRequestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    KLog.d(TAG, "display error normal failed " + model);
                    if (listener != null) {
                        listener.onException(e, model == null ? null : model.toString());
                    }
                    // Returning false lets Glide go on to show the error image in the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        // The model here is the fallback URL string, so the listener learns which
                        // of the two URLs produced the image.
                        listener.onComplete(resource, model == null ? null : model.toString());
                    }
                    return false;
                }
            });
        }

        RequestBuilder<Drawable> mainRequestBuilder = mRequestManager.load(url)
                .apply(baseRequestOptions);
        if (options.isOriginal()) {
            mainRequestBuilder = mainRequestBuilder.override(Target.SIZE_ORIGINAL);
        }
        if (options.isARGB()) {
            mainRequestBuilder = mainRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
        }
        // The main request gets the same size and format settings but its own listener, which
        // differs from the fallback's only in failure handling.
        mainRequestBuilder = mainRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                KLog.d(TAG, "display normal failed " + model);
                // While a fallback exists the main failure is only logged. The fallback's listener
                // then reports the final outcome, so the listener hears about one failure, not
                // two.
                if (TextUtils.isEmpty(errorUrl)) {
                    if (listener != null) {
                        listener.onException(e, model == null ? null : model.toString());
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onComplete(resource, model == null ? null : model.toString());
                }
                // Returning false lets Glide set the drawable on the view itself.
                return false;
            }
        });
        if (errorRequestBuilder != null) {
            mainRequestBuilder = mainRequestBuilder.error(errorRequestBuilder);
        }
        // into starts the chain and replaces whatever request the view was already showing.
        mainRequestBuilder.into(imageView);
    }

    /**
     * Mirrors displayNormal with GifDrawable builders and starts playback once the GIF is ready.
     * The same rule about holding back the main failure applies.
     */
    private void displayGif(final ImageView imageView, final String url, final String errorUrl, final DisplayImageOptions options, RequestOptions baseRequestOptions, final ImageLoadListener listener) {
        RequestBuilder<GifDrawable> errorRequestBuilder = null;
        if (!TextUtils.isEmpty(errorUrl)) {
            errorRequestBuilder = mRequestManager.asGif()
                    .load(errorUrl)
                    .apply(baseRequestOptions);
            if (options.isOriginal()) {
                errorRequestBuilder = errorRequestBuilder.override(Target.SIZE_ORIGINAL);
            }
            if (options.isARGB()) {
                errorRequestBuilder = errorRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
            }
            errorRequestBuilder = errorRequestBuilder.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    KLog.d(TAG, "display error gif failed " + model);
                    if (listener != null) {
                        listener.onException(e, model == null ? null : model.toString());
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Playback is started here so that the loop count and start frame from the
                    // options are set before the listener receives the drawable.
                    if (options.isShownAsGif()) {
                        startGif(resource, options);
                    }
                    if (listener != null) {
                        listener.onComplete(resource, model == null ? null : model.toString());
                    }
                    return false;
                }
            });
        }

        RequestBuilder<GifDrawable> mainRequestBuilder = mRequestManager
                .asGif()
                .load(url)
                .apply(baseRequestOptions);
        if (options.isOriginal()) {
            mainRequestBuilder = mainRequestBuilder.override(Target.SIZE_ORIGINAL);
        }
        if (options.isARGB()) {
            mainRequestBuilder = mainRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
        }
        mainRequestBuilder = mainRequestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                KLog.d(TAG, "display gif failed " + model);
                // As in displayNormal, a main failure is reported only when no fallback URL will
                // follow.
                if (TextUtils.isEmpty(errorUrl)) {
                    if (listener != null) {
                        listener.onException(e, model == null ? null : model.toString());
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Starts the main GIF the same way as the fallback, so both honour the options'
                // loop and start-frame settings.
                if (options.isShownAsGif()) {
                    startGif(resource, options);
                }
                if (listener != null) {
                    listener.onComplete(resource, model == null ? null : model.toString());
                }
                return false;
            }
        });
        if (errorRequestBuilder != null) {
            mainRequestBuilder = mainRequestBuilder.error(errorRequestBuilder);
        }
        mainRequestBuilder.into(imageView);
    }

    public void displayImageFile(ImageView imageView, File file, DisplayImageOptions options) {
        displayImageFile(imageView, file, options, null);
    }

    /**
     * File loads never get a fallback URL, so each failure is reported straight to the listener.
     */
    public void displayImageFile(ImageView imageView, File file, DisplayImageOptions options, final ImageLoadListener listener) {
        displayFile(imageView, file, options, listener);
    }

    /**
     * Maps options exactly as display does, but the model is a File rather than a URL string.
     */
    private void displayFile(ImageView imageView, File file, DisplayImageOptions opt, final ImageLoadListener listener) {
        if (mRequestManager == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // A null file is logged as null and, being a null model, makes Glide show the empty-URI
        // image.
        KLog.d(TAG, "display file: " + (file == null ? null : file.getAbsolutePath()));
        // A null options argument becomes default DisplayImageOptions, as in display.
        final DisplayImageOptions options = (opt == null ? new DisplayImageOptions() : opt);

        RequestOptions baseRequestOptions = new RequestOptions();
        if (options.getImageDrawableOnLoading() == null) {
            baseRequestOptions.placeholder(options.getImageResOnLoading());
        } else {
            baseRequestOptions.placeholder(options.getImageDrawableOnLoading());
        }
        if (options.getImageDrawableForEmptyUri() == null) {
            baseRequestOptions.fallback(options.getImageResForEmptyUri());
        } else {
            baseRequestOptions.fallback(options.getImageDrawableForEmptyUri());
        }
        if (options.getImageDrawableOnFail() == null) {
            baseRequestOptions.error(options.getImageResOnFail());
        } else {
            baseRequestOptions.error(options.getImageDrawableOnFail());
        }
        baseRequestOptions.diskCacheStrategy(options.getDiskCacheStrategy());
        if (options.isDisableMemoryCache()) {
            baseRequestOptions.skipMemoryCache(true);
        }
        if (options.getRoundingRadius() > 0) {
            baseRequestOptions.transform(new FitCenter(),
                    new RoundedCorners(options.getRoundingRadius()));
        }

        // GIF mode again chooses between asGif decoding and plain drawable decoding.
        if (options.isShownAsGif()) {
            displayFileGif(imageView, file, options, baseRequestOptions, listener);
        } else {
            displayFileNormal(imageView, file, options, baseRequestOptions, listener);
        }
    }

    /**
     * With no error chain, onLoadFailed reports every failure to the listener.
     */
    private void displayFileNormal(final ImageView imageView, final File file, final DisplayImageOptions options, RequestOptions baseRequestOptions, final ImageLoadListener listener) {
        RequestBuilder<Drawable> mainRequestBuilder = mRequestManager.load(file)
                .apply(baseRequestOptions);
        if (options.isOriginal()) {
            mainRequestBuilder = mainRequestBuilder.override(Target.SIZE_ORIGINAL);
        }
        if (options.isARGB()) {
            mainRequestBuilder = mainRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
        }
        mainRequestBuilder = mainRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                KLog.d(TAG, "display file normal failed " + model);
                if (listener != null) {
                    listener.onException(e, model == null ? null : model.toString());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onComplete(resource, model == null ? null : model.toString());
                }
                return false;
            }
        });
        mainRequestBuilder.into(imageView);
    }

    /**
     * Same as displayFileNormal but decodes through asGif and starts playback in onResourceReady.
     */
    private void displayFileGif(final ImageView imageView, final File file, final DisplayImageOptions options, RequestOptions baseRequestOptions, final ImageLoadListener listener) {
        RequestBuilder<GifDrawable> mainRequestBuilder = mRequestManager
                .asGif()
                .load(file)
                .apply(baseRequestOptions);
        if (options.isOriginal()) {
            mainRequestBuilder = mainRequestBuilder.override(Target.SIZE_ORIGINAL);
        }
        if (options.isARGB()) {
            mainRequestBuilder = mainRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
        }
        mainRequestBuilder = mainRequestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                KLog.d(TAG, "display file gif failed " + model);
                if (listener != null) {
                    listener.onException(e, model == null ? null : model.toString());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (options.isShownAsGif()) {
                    startGif(resource, options);
                }
                if (listener != null) {
                    listener.onComplete(resource, model == null ? null : model.toString());
                }
                return false;
            }
        });
        mainRequestBuilder.into(imageView);
    }

    /**
     * setLoopCount takes a positive count or GifDrawable's LOOP_FOREVER (-1) or LOOP_INTRINSIC
     * (0), and throws for any other value of zero or below, so getGifTimes must return one of
     * these.
     */
    private void startGif(GifDrawable resource, DisplayImageOptions options) {
        resource.setLoopCount(options.getGifTimes());
        // startFromFirstFrame rewinds to frame 0 before playing, while start resumes from the
        // drawable's current frame.
        if (options.isGifStartFromFirstFrame()) {
            resource.startFromFirstFrame();
        } else {
            resource.start();
        }
    }

    public void loadImage(String url, LoadImageOptions options) {
        loadImage(url, options, null);
    }


    /**
     * Fetches without a view, so no placeholder, fallback or error image is involved; the listener
     * is the only way to get the result.
     */
    public void loadImage(String url, LoadImageOptions options, final ImageLoadListener listener) {
        load(url, null, options, listener);
    }

    public void loadImageWithWidth(String url, int width, LoadImageOptions options) {
        loadImageWithWidth(url, width, options, null);
    }

    public void loadImageWithWidth(String url, int width, LoadImageOptions options, final ImageLoadListener listener) {
        String widthUrl = ImageUrlBuilder.buildUrlWithWidth(url, width);
        // Same fallback rule as displayImageWithWidth: the resized URL is tried only after the
        // original fails, and is dropped when it equals the original.
        load(url, (((url != null) && (widthUrl != null) && (url.equals(widthUrl)))) ? null : widthUrl, options, listener);
    }

    public void loadImageWithLongSide(String url, int longSide, LoadImageOptions options) {
        loadImageWithLongSide(url, longSide, options, null);
    }

    public void loadImageWithLongSide(String url, int longSide, LoadImageOptions options, final ImageLoadListener listener) {
        String longSideUrl = ImageUrlBuilder.buildUrlWithLongSide(url, longSide);
        // Same fallback rule for the long-side URL.
        load(url, (((url != null) && (longSideUrl != null) && (url.equals(longSideUrl)))) ? null : longSideUrl, options, listener);
    }

    /**
     * There is no view to check because the result goes to a preload target, so the options supply
     * only caching and transform settings.
     */
    private void load(final String url, final String errorUrl, LoadImageOptions opt, final ImageLoadListener listener) {
        if (mRequestManager == null) {
            return;
        }

        KLog.d(TAG, "load url: " + url + "   err:" + errorUrl);
        // A null options argument becomes default LoadImageOptions.
        final LoadImageOptions options = (opt == null ? new LoadImageOptions() : opt);

        RequestOptions baseRequestOptions = new RequestOptions();
        baseRequestOptions.diskCacheStrategy(options.getDiskCacheStrategy());
        if (options.isDisableMemoryCache()) {
            baseRequestOptions.skipMemoryCache(true);
        }
        if (options.getRoundingRadius() > 0) {
            baseRequestOptions.transform(new FitCenter(),
                    new RoundedCorners(options.getRoundingRadius()));
        }

        loadNormal(url, errorUrl, options, baseRequestOptions, listener);
    }

    /**
     * Builds the same main-plus-fallback chain as displayNormal but ends in preload. Preload
     * fetches and decodes into Glide's caches and hands the Drawable to the listener instead of a
     * view.
     */
    private void loadNormal(final String url, final String errorUrl, final LoadImageOptions options, RequestOptions baseRequestOptions, final ImageLoadListener listener) {
        RequestBuilder<Drawable> errorRequestBuilder = null;
        if (!TextUtils.isEmpty(errorUrl)) {
            errorRequestBuilder = mRequestManager.load(errorUrl)
                    .apply(baseRequestOptions);
            if (options.isOriginal()) {
                errorRequestBuilder = errorRequestBuilder.override(Target.SIZE_ORIGINAL);
            }
            if (options.isARGB()) {
                errorRequestBuilder = errorRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
            }
            // As the last link, the fallback's listener reports both its failure and its success.
            errorRequestBuilder = errorRequestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    KLog.d(TAG, "load error normal failed " + model);
                    if (listener != null) {
                        listener.onException(e, model == null ? null : model.toString());
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onComplete(resource, model == null ? null : model.toString());
                    }
                    return false;
                }
            });
        }

        RequestBuilder<Drawable> mainRequestBuilder = mRequestManager.load(url)
                .apply(baseRequestOptions);
        if (options.isOriginal()) {
            mainRequestBuilder = mainRequestBuilder.override(Target.SIZE_ORIGINAL);
        }
        if (options.isARGB()) {
            mainRequestBuilder = mainRequestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
        }
        mainRequestBuilder = mainRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                KLog.d(TAG, "load normal failed " + model);
                // A main failure is only logged when a fallback will follow, so the listener hears
                // one outcome.
                if (TextUtils.isEmpty(errorUrl)) {
                    if (listener != null) {
                        listener.onException(e, model == null ? null : model.toString());
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onComplete(resource, model == null ? null : model.toString());
                }
                return false;
            }
        });
        if (errorRequestBuilder != null) {
            mainRequestBuilder = mainRequestBuilder.error(errorRequestBuilder);
        }
        // Both dimensions must be positive to size the preload. With 300 by 0 the else branch
        // runs, and preload() loads at the source's original size.
        if (options.getLoadWidth() > 0 && options.getLoadHeight() > 0) {
            mainRequestBuilder.preload(options.getLoadWidth(), options.getLoadHeight());
        } else {
            mainRequestBuilder.preload();
        }
    }
}
