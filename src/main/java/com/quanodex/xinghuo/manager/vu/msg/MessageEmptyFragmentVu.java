/*
 * Empty-state page under a one-page banner: the banner stub gets the punch_titlebar title bar and
 * the content stub gets the fragment_empty layout, with the record icon hidden.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class MessageEmptyFragmentVu extends BannerOnePageVu {

    public TextView titleTv;
    public ImageView backIv;
    public TextView emptyTv;
    public ImageView mRecordIv;
    public TextView emptyDescribe;
    public ImageView pic;

    /**
     * Searches the whole view, so title bar ids and empty-layout ids resolve in one pass.
     */
    protected void findView(View view) {
        titleTv= (TextView) view.findViewById(R.id.title_tv);
        backIv= (ImageView) view.findViewById(R.id.back_iv);
        mRecordIv= (ImageView) view.findViewById(R.id.record_iv);
        emptyTv = (TextView) view.findViewById(R.id.empty_tv);
        emptyDescribe = (TextView) view.findViewById(R.id.empty_describe);
        pic = (ImageView) view.findViewById(R.id.pic);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_empty);
        contentStub.inflate();
        // mRecordIv is used straight away, so record_iv must already be in view when the content
        // is created.
        findView(view);
        mRecordIv.setVisibility(View.GONE);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.punch_titlebar);
        bannerStub.inflate();
    }
}
