// Stand-in for the VLC app's org.videolan.vlc.util.WeakHandler: a main-thread Handler that holds
// its owner weakly.
package org.videolan.vlc.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mOwner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    public T getOwner() {
        return mOwner.get();
    }
}
