/*
 * Inflates the coordinator page layout and, once the activity is created, passes its title-bar and
 * content stubs to the subclass hooks; init must run first, because both stubs are looked up in
 * the view it stores.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

public abstract class BannerOnePageCoordinatorVu extends IBannerOnePageVu {
    protected View view;


    protected void onActivityCreate(Bundle savedInstanceState) {
        ViewStub titleBarViewStub  = ViewStub.class.cast(getView().findViewById(R.id.fpo_titlebar));
        onCreateBannerView(titleBarViewStub);

        ViewStub contentViewStub  = ViewStub.class.cast(getView().findViewById(R.id.fpo_content));
        onCreateContentView(contentViewStub);
    }




    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, container only supplies layout params and the view comes back
        // unattached.
        view = inflater.inflate(R.layout.f_pageone_fragments_coordinator, container,false);
    }

    @Override
    public final View getView() {
        return view;
    }
}
