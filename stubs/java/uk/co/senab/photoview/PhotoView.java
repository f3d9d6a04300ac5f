// Stand-in for PhotoView (uk.co.senab.photoview) in the rotation-enabled form the app was written
// for: an ImageView driven by a PhotoViewAttacher (zoom, drag, rotation, tap listeners). A new
// PhotoViewAttacher made on it takes over from the one it made itself, keeping its listeners.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    PhotoViewAttacher attacher() {
        return mAttacher;
    }

    void setAttacher(PhotoViewAttacher attacher) {
        mAttacher = attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnScaleChangeListener(PhotoViewAttacher.OnScaleChangeListener listener) {
        mAttacher.setOnScaleChangeListener(listener);
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        mAttacher.setOnMatrixChangeListener(listener);
    }

    public void setOnRotateListener(PhotoViewAttacher.OnRotateListener listener) {
        mAttacher.setOnRotateListener(listener);
    }
}
