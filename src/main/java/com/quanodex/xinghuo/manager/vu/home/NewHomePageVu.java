/*
 * Builds the home page from two stubs. The banner stub gets the toolbar layout, and the content
 * stub gets the page body, after which ButterKnife binds all annotated fields and the toolbar,
 * buttons and title are styled. Every bound id, toolbar included, must exist under view at that
 * moment, or binding throws.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BannerOnePageFrameVu;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.widget.MyConvenientBanner;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;

public class NewHomePageVu extends BannerOnePageFrameVu {

    @BindView(R.id.convenientBanner)
    MyConvenientBanner convenientBanner;

    @BindView(R.id.convenientBannerTxt)
    public TextView convenientBannerTxt;

    @BindView(R.id.convenientBannerFrameLayout)
    public FrameLayout convenientBannerFrameLayout;

    @BindView(R.id.scrollview)
    public ReportScrollView scrollview;

    @BindView(R.id.toolbar)
    public BorderRelativeLayout toolbar;

    @BindView(R.id.ibtnMenu)
    public BorderRippleViewImageButton ibtnMenu;

    @BindView(R.id.ibtnMsg)
    public BorderRippleViewImageButton ibtnMsg;

    @BindView(R.id.title)
    public TextView title;


    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.homepage_fragment_layout_new);
        contentStub.inflate();
        // Binding has to follow inflate, because the bound views only exist once the stub has been
        // replaced by its layout.
        ButterKnife.bind(this, view);
        // Converts 1 dp to pixels for the toolbar border, so the border keeps the same physical
        // size on every screen density.
        toolbar.setBorderWidth(CommonUtil.dip2px(getView().getContext(), 1));
        ibtnMenu.setImageDrawable(getView().getContext().getResources().getDrawable(R.drawable.saomiao_check));
        ibtnMsg.setImageDrawable(getView().getContext().getResources().getDrawable(R.drawable.laba));

        title.setTextColor(getView().getContext().getResources().getColor(R.color.text_color_45));
    }

    public int getmParallaxImageHeight(){
       // The banner frame height minus the toolbar height; for example, 600 px minus 150 px gives
       // 450. Before layout both heights are 0, so the result is 0.
       return convenientBannerFrameLayout.getHeight()-toolbar.getHeight();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.layout_toorbar);
        bannerStub.inflate();
    }

    /**
     * Gives outside code access to the banner, whose field is package-private.
     */
    public MyConvenientBanner getConvenientBanner() {
        return convenientBanner;
    }
}
