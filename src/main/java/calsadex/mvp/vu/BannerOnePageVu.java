/*
 * Inflates one fixed layout as the page's root in init, and fills its title-bar and content stubs
 * later, in onActivityCreate. init must therefore run first, or view is null there.
 */
package calsadex.mvp.vu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.core.R;

/*******************************************************************************
 * A page of a title bar and a content: the layout's stubs fpo_titlebar and fpo_content are handed
 * to onCreateBannerView and onCreateContentView, the banner first.
 */
public abstract class BannerOnePageVu extends IBannerOnePageVu {

    protected View view;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: the returned view is added to the container by the fragment, not
        // here.
        view = inflater.inflate(R.layout.f_pageone_fragments, container, false);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ViewStub bannerStub = (ViewStub) view.findViewById(R.id.fpo_titlebar);
        onCreateBannerView(bannerStub);
        ViewStub contentStub = (ViewStub) view.findViewById(R.id.fpo_content);
        onCreateContentView(contentStub);
    }
}
