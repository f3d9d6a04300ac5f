/*
 * A template fragment that always inflates f_pageone_fragments; onCreateView is final, so
 * subclasses cannot swap the layout. Once the activity exists, it passes the title-bar stub and
 * then the content stub to the two abstract hooks, in that order.
 */
package com.quanodex.xinghuo.manager.frg;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

public abstract class BannerOnePageFragment extends Fragment {
    protected View bannerView;
    protected View contentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_pageone_fragments, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        View view = getView();
        ViewStub bannerStub = ViewStub.class.cast(view.findViewById(R.id.fpo_titlebar));
        // The view is non-null here because onCreateView always returns an inflated layout.
        onCreateBannerView(bannerStub);
        ViewStub contentStub = ViewStub.class.cast(view.findViewById(R.id.fpo_content));
        onCreateContentView(contentStub);
        // super runs last, so both hooks have already handled their stubs before any base-class
        // work.
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract void onCreateBannerView(ViewStub bannerStub);

    protected abstract void onCreateContentView(ViewStub contentStub);

}
