/*
 * Shows one image full screen, loaded with Glide from a URL that the host activity receives in its
 * intent under EXTRA_IMAGE_URL. Tapping the image closes the activity.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.xinghuo.manager.vu.ConversationImageFragmentVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class ConversationImageFragment extends BaseBannerOnePagePresenterFragment<ConversationImageFragmentVu> {

    private String mfileImageUrl;
    public static final String EXTRA_IMAGE_URL = "key_image_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A present intent without the extra is treated as a caller error and throws. A null
            // intent leaves the URL null.
            if (!intent.hasExtra(EXTRA_IMAGE_URL)) {
                throw new IllegalArgumentException("imageUrl is null");
            }
            mfileImageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The image load and the click listener are set up again on every resume.
        GlideLoader.get(this).displayImage(vu.getImageView(), mfileImageUrl,new DisplayImageOptions());
        vu.setImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to VdsAgent before closing the activity.
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
    }

    @Override
    protected Class<ConversationImageFragmentVu> getVuClass() {
        return ConversationImageFragmentVu.class;
    }
}
