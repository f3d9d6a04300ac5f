// Stand-in for the Qiyu (NetEase) customer-service SDK's image loader hook
// (com.qiyukf.unicorn.api.UnicornImageLoader), a vendor SDK that no registry serves. The app hands
// Unicorn.init its own loader; the chat screens that would use it do not exist here.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** The image at uri scaled to about width x height, or null when it is not loaded yet. */
    Bitmap loadImageSync(String uri, int width, int height);

    /** Loads the image at uri and reports it to the listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
