/*
 * Shows a title and a block of text passed in the host activity's intent, and closes that activity
 * when the banner's ripple completes. The extras are read in onCreate and applied to the views in
 * onActivityCreated, after vu is bound.
 */
package com.quanodex.oa.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.oa.view.ViewTextFrgVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class ViewTextFrg extends BaseBannerOnePagePresenterFragment<ViewTextFrgVu> {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    private String mTitle;
    /**
     * Fallback text, kept whenever the EXTRA_CONTENT extra is missing.
     */
    private String mContentText = "暂无内容";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(EXTRA_TITLE);
            String content = intent.getStringExtra(EXTRA_CONTENT);
            if (content != null) {
                mContentText = content;
            }
        }
    }

    @Override
    protected Class<ViewTextFrgVu> getVuClass() {
        return ViewTextFrgVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an EXTRA_TITLE extra the banner keeps whatever title it already has.
        if (mTitle != null) {
            vu.bannerOnePageImpl.setTitleLable(mTitle);
        }
        // Finishes the whole host activity, not just this fragment.
        vu.bannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView view) {
                getActivity().finish();
            }
        });
        if (mContentText != null) {
            vu.content_tv.setText(mContentText);
        }
    }
}
