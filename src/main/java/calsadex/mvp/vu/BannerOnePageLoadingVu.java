/*
 * Inflates the loading-page layout and later passes its title-bar stub, then its content stub, to
 * the subclass hooks. init and onActivityCreate stay overridable, so an override must still store
 * the root in view for the final getView.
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
public abstract class BannerOnePageLoadingVu extends IBannerOnePageVu {

    protected View view;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.f_pageone_fragments_loading, container, false);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Works only after init; before that getView returns null and this lookup throws.
        ViewStub bannerStub = (ViewStub) getView().findViewById(R.id.fpo_titlebar);
        onCreateBannerView(bannerStub);

        ViewStub contentStub = (ViewStub) getView().findViewById(R.id.fpo_content);
        onCreateContentView(contentStub);
    }
}
