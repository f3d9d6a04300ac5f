/*
 * Builds the same banner-plus-content page as the other one-page views, but takes its layout from
 * the overridable getLayoutId. init, getView and onActivityCreate are final, so subclasses change
 * only the layout and the two stub hooks.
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
public abstract class BannerOnePageFrameVu extends IBannerOnePageVu {

    protected View view;

    /**
     * Any replacement layout still needs ViewStubs with ids fpo_titlebar and fpo_content, or
     * findViewById returns null and the hooks receive null stubs.
     */
    public int getLayoutId(){
        return R.layout.f_pageone_fragments_frame;
    }

    @Override
    public final void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        ViewStub bannerStub = (ViewStub) getView().findViewById(R.id.fpo_titlebar);
        onCreateBannerView(bannerStub);

        ViewStub contentStub = (ViewStub) getView().findViewById(R.id.fpo_content);
        onCreateContentView(contentStub);
    }
}
