/*
 * Builds its whole layout in code: a centred ProgressBar in a padded, tinted LinearLayout, placed
 * in a title-less dialog whose window background is cleared so only that panel shows.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A small spinner shown over the screen while a request runs. It cannot be cancelled by tapping
 * outside; the back key closes it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Android throws if a window feature is requested after content has been added, so this
        // must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        // 20 dp converted to pixels with the screen density, e.g. 40 px at a density of 2.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0x99000000);
        root.addView(new ProgressBar(context));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
