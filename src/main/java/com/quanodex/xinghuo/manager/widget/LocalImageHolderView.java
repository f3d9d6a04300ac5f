/*
 * A ConvenientBanner page holder that builds one centre-cropped ImageView and later fills it with
 * the drawable resource id it gets as page data.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;

/**
 * A banner page showing a picture from the app's drawables (the pictures shown before any notice
 * has arrived).
 */
public class LocalImageHolderView implements CBPageAdapter.Holder<Integer> {

    /**
     * Created in createView and reused by UpdateUI, so UpdateUI must follow createView on the same
     * holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
