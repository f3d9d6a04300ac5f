/*
 * Loading-page variant of the banner one-page Vu: init inflates f_pageone_fragments_loading, and
 * onActivityCreate later takes the title-bar and content stubs from it and passes each to its
 * subclass hook, banner first.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

public abstract class BannerOnePageLoadingVu extends IBannerOnePageVu {
    protected View view;


    /**
     * This is not final here, so a subclass may override it; getView returns null until init has
     * run.
     */
    protected void onActivityCreate(Bundle savedInstanceState) {
        ViewStub titleBarViewStub  = ViewStub.class.cast(getView().findViewById(R.id.fpo_titlebar));
        onCreateBannerView(titleBarViewStub);

        ViewStub contentViewStub  = ViewStub.class.cast(getView().findViewById(R.id.fpo_content));
        onCreateContentView(contentViewStub);
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.f_pageone_fragments_loading, container,false);
    }

    @Override
    public final View getView() {
        return view;
    }
}
