/*
 * Abstract contract for a one-page view with a title bar and a content area; onActivityCreate is
 * expected to pass each ViewStub to its create hook, as the subclasses here do.
 */
package calsadex.mvp.vu;

import android.os.Bundle;
import android.view.ViewStub;

/*******************************************************************************
 当一个页面的时候， 若要一个toolbar 与一个content
 */
public abstract class IBannerOnePageVu implements Vu {

    public abstract void onActivityCreate(Bundle savedInstanceState);

    public abstract void onCreateBannerView(ViewStub bannerStub);

    public abstract void onCreateContentView(ViewStub contentStub);
}
