// Stand-in for SmartCropper (me.pqpo.smartcropperlib): the real library loads a native edge
// detector here; this stand-in has none (CropImageView starts with the whole picture selected).
package me.pqpo.smartcropperlib;

import android.content.Context;

public final class SmartCropper {
    private SmartCropper() {
    }

    /**
     * Empty in this stub: no detector is loaded.
     */
    public static void buildImageDetector(Context context) {
    }
}
