/*
 * Declares the page hooks of the banner Vus; in the shown subclasses, onActivityCreate passes
 * stubs to the banner hook and then to the content hook.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.os.Bundle;
import android.view.ViewStub;

public abstract class IBannerOnePageVu implements Vu {

    protected abstract  void onActivityCreate(Bundle savedInstanceState);

    protected abstract  void onCreateBannerView(ViewStub bannerStub);

    protected abstract void onCreateContentView(ViewStub contentStub);

}
