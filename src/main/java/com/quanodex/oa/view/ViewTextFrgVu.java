/*
 * Shows a page of text under a three-part title bar. Each stub is filled with its own layout.
 * After the content inflates, findView looks up the back button, title label and text view in the
 * shared root view. bannerOnePageImpl lets callers set the title and back action by passing them
 * to those views.
 */
package com.quanodex.oa.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.scanlibrary.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

public class ViewTextFrgVu extends BannerOnePageVu {
    TextView ctbTitleLabel;
    public TextView content_tv;
    BorderRippleViewTextView ctbBtnBack;

    /**
     * Both methods use views bound in findView, so calling them before onCreateContentView
     * finishes throws.
     */
    public IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener l) {
            ctbBtnBack.setOnRippleCompleteListener(l);
        }

        @Override
        public void setTitleLable(String title) {
            ctbTitleLabel.setText(title);
        }
    };

    private void findView(View view) {
        ctbBtnBack = view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = view.findViewById(R.id.ctb_title_label);
        content_tv = view.findViewById(com.quanodex.xinghuo.manager.R.id.content_tv);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(com.quanodex.xinghuo.manager.R.layout.fragment_view_text);
        contentStub.inflate();
        // The lookup runs on the root view, not on the stub. This lets it also reach the title-bar
        // views, provided the banner was inflated first.
        findView(this.view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(com.quanodex.xinghuo.manager.R.layout.c_titlerbar_3_text);
        bannerStub.inflate();
    }
}
