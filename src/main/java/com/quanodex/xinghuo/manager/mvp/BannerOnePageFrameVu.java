/*
 * Follows the same stub-to-hook flow as the coordinator variant, but init, getView and
 * onActivityCreate are final, so subclasses can change only the layout, through getLayoutId, and
 * the two creation hooks.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

public abstract class BannerOnePageFrameVu extends IBannerOnePageVu {
    protected View view;

    /**
     * init reads this, so overriding it swaps the layout; the new layout must still hold
     * fpo_titlebar and fpo_content stubs for onActivityCreate to find.
     */
    public int getLayoutId() {
        return R.layout.f_pageone_fragments_frame;
    }


    @Override
    public final void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getLayoutId(),container,false);
    }

    @Override
    public final View getView() {
        return view;
    }
    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        ViewStub titleBarViewStub  = ViewStub.class.cast(getView().findViewById(R.id.fpo_titlebar));
        onCreateBannerView(titleBarViewStub);

        ViewStub contentViewStub  = ViewStub.class.cast(getView().findViewById(R.id.fpo_content));
        onCreateContentView(contentViewStub);
    }


}
