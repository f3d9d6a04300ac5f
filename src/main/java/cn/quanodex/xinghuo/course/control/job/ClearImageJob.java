/*
 * Clears the disk cache of the shared Universal Image Loader instance, and reports completion
 * through the KListenerJob listener.
 */
package cn.quanodex.xinghuo.course.control.job;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClearImageJob extends KListenerJob {

    private static final long serialVersionUID = 1L;

    @Override
    public void onRuning() {
        ImageLoader.getInstance().clearDiskCache();
    }

    @Override
    public void onError(Exception e) {

    }
}
