// Stand-in for the Qiyu (NetEase) customer-service SDK's image load listener
// (com.qiyukf.unicorn.api.ImageLoaderListener), a vendor SDK that no registry serves.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
