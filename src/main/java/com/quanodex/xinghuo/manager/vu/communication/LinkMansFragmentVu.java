/*
 * Builds the contacts page. onCreateBannerView inflates the title bar and collects its four
 * buttons into a BannerLayout. onCreateContentView inflates an empty box, contentLinearLayout,
 * which the fragment fills with the chosen contact list.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.view.View;
import android.view.ViewStub;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * The contacts page: a title bar (switch between by-department and by-job, group chats, refresh,
 * search) over the box that holds the contact list fragment.
 */
public class LinkMansFragmentVu extends BannerOnePageVu {

    public View contentLinearLayout;
    public BannerLayout bannerLayout;

    /**
     * Holds the title bar's buttons, found once by ID. The switch and refresh buttons are ripple
     * text views; the other two are plain views.
     */
    public static class BannerLayout {
        public BorderRippleViewTextView switchButton;
        public View groupChat;
        public BorderRippleViewTextView refreshTxt;
        public View searchButton;

        BannerLayout(View banner) {
            switchButton = (BorderRippleViewTextView) banner.findViewById(R.id.switch_button);
            groupChat = banner.findViewById(R.id.group_chat);
            refreshTxt = (BorderRippleViewTextView) banner.findViewById(R.id.refresh_txt);
            searchButton = banner.findViewById(R.id.search_button);
        }
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_link_mans);
        bannerLayout = new BannerLayout(bannerStub.inflate());
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.f_emptycontent);
        // Keeps the inner emptyContent view, not the root that was inflated.
        contentLinearLayout = contentStub.inflate().findViewById(R.id.emptyContent);
    }
}
