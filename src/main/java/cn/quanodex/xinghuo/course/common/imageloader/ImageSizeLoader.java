/*
 * Keeps one lazily made instance and passes URLs to the Universal Image Loader's shared instance.
 * The sized forms wrap the ImageView so that the loader reads a fixed width and height instead of
 * the view's own size.
 */
package cn.quanodex.xinghuo.course.common.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows images from their URLs through the image loader, decoded at the size they are shown at.
 */
public class ImageSizeLoader {

    private static ImageSizeLoader sInstance;

    /**
     * Synchronized so that two threads asking at once cannot make two instances.
     */
    public static synchronized ImageSizeLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageSizeLoader();
        }
        return sInstance;
    }

    public void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /** A square image of the given side, e.g. an avatar. */
    public void displayImage(String url, ImageView imageView, int size) {
        displayImage(url, imageView, size, size);
    }

    public void displayImage(String url, ImageView imageView, int width, int height) {
        // A zero or negative side drops back to the plain call, where the loader works out the
        // size itself. A size of 80 instead asks for an 80 by 80 decode.
        if (width <= 0 || height <= 0) {
            displayImage(url, imageView);
            return;
        }
        ImageLoader.getInstance().displayImage(url, new SizedImageViewAware(imageView, width, height));
    }

    /** The image view, with the decode size fixed to the shown size. */
    private static class SizedImageViewAware extends ImageViewAware {
        private final int mWidth;
        private final int mHeight;

        SizedImageViewAware(ImageView imageView, int width, int height) {
            super(imageView);
            mWidth = width;
            mHeight = height;
        }

        @Override
        public int getWidth() {
            return mWidth;
        }

        @Override
        public int getHeight() {
            return mHeight;
        }
    }
}
