/*
 * Inflates a fixed coordinator page layout in init and, when onActivityCreate runs, hands its
 * title-bar stub and then its content stub to the subclass hooks. init must run first, because
 * onActivityCreate reads the stored root.
 */
package calsadex.mvp.vu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.core.R;

/*******************************************************************************
 当一个页面的时候， 若要一个toolbar 与一个content
 */
public abstract class BannerOnePageCoordinatorVu extends IBannerOnePageVu {

    protected View view;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the caller must
        // add the view itself.
        view = inflater.inflate(R.layout.f_pageone_fragments_coordinator, container, false);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ViewStub bannerStub = (ViewStub) getView().findViewById(R.id.fpo_titlebar);
        onCreateBannerView(bannerStub);

        ViewStub contentStub = (ViewStub) getView().findViewById(R.id.fpo_content);
        onCreateContentView(contentStub);
    }
}
