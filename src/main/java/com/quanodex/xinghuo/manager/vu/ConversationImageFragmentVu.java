/*
 * Shows a single BorderImageView as the page content and leaves the banner stub untouched. The
 * image is exposed as a plain ImageView and can take a click listener once onCreateContentView has
 * stored it.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.prileria.layouts.BorderImageView;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class ConversationImageFragmentVu extends BannerOnePageVu {

    private BorderImageView imageView;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.o_borderimageview);
        // The image is looked up on the view returned by inflate, not on the inherited root.
        imageView = (BorderImageView) contentStub.inflate().findViewById(R.id.imageview);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {

    }

    /**
     * Throws NullPointerException if called before onCreateContentView, because imageView is still
     * null.
     */
    public void setImageOnClickListener(View.OnClickListener onclickListener) {
        imageView.setOnClickListener(onclickListener);
    }
}
