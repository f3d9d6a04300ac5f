/*
 * Two static entry points. showSingleImage builds a full-screen dialog in code around a
 * TouchImageView, first showing a copy of the thumbnail and then the full picture loaded by Glide.
 * showImages turns the tapped view into a start index and opens ImagesPreviewActivity.
 */
package calsadex.app.base.widget.imageview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.imageselector.preview.ImagesPreviewActivity;
import calsadex.app.imageselector.preview.TouchImageView;

/**
 * Shows pictures large: one picture over the whole screen (with an optional tip view at its top;
 * a tap closes it), or a list of pictures to page through, starting at the one tapped.
 */
public final class PicWatcher {

    private PicWatcher() {
    }

    /**
     * @param source  the small view that was tapped (its picture shows while the large one loads)
     * @param url     the picture: a web address, or a file path when local is set
     * @param topTip  shown at the top of the picture; may be null
     */
    public static Dialog showSingleImage(Activity activity, ImageView source, String url, View topTip, boolean local) {
        // Returns null without showing anything when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TouchImageView image = new TouchImageView(activity);
        if (source != null && source.getDrawable() != null) {
            // A new drawable from the constant state gives the large view its own instance instead
            // of sharing the thumbnail's; without a constant state the same drawable is used.
            image.setImageDrawable(source.getDrawable().getConstantState() != null
                    ? source.getDrawable().getConstantState().newDrawable() : source.getDrawable());
        }
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (topTip != null) {
            // A view can have only one parent, so the tip is detached from any earlier one before
            // it is added.
            if (topTip.getParent() instanceof ViewGroup) {
                ((ViewGroup) topTip.getParent()).removeView(topTip);
            }
            root.addView(topTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // The dialog window fills the screen, black behind the picture.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        if (url != null && url.length() > 0) {
            // A local path becomes a file Uri, and otherwise the string goes to Glide as it is;
            // with no url only the thumbnail copy shows.
            Object model = local ? Uri.fromFile(new File(url)) : url;
            Glide.with(activity).load(model).into(image);
        }
        dialog.show();
        return dialog;
    }

    /**
     * @param clicked the tapped view, one of visible; the pages start at its place (else at the
     *                first)
     */
    public static void showImages(Activity activity, ImageView clicked, List<ImageView> visible, List<String> urls) {
        if (activity == null || urls == null || urls.isEmpty()) {
            return;
        }
        // A clicked view not found in visible, or placed beyond the urls, starts at 0: with three
        // views and two urls, tapping the third starts at the first.
        int index = visible == null ? -1 : visible.indexOf(clicked);
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }
        // The urls are copied into a new list, so later changes to the caller's list do not reach
        // the preview.
        ImagesPreviewActivity.start(activity, new ArrayList<String>(urls), index, false, true, false);
    }
}
