/*
 * Sets up the shared list view-controller for form entries. It supplies a FormListAdapter with
 * source 1, uses fragment_list_temps as the content layout, and hides the banner stub.
 */
package com.quanodex.canteen.vu;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.quanodex.canteen.adapter.FormListAdapter;
import com.quanodex.canteen.entity.FormEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

public class FormFoodListFragmentVu extends ICommonListVuDelegate4<FormEntity> {
    @Override
    public UpdateItemRecyclerViewAdapter<FormEntity> getRecylerViewAdapter(Context context) {
        FormListAdapter formListAdapter = new FormListAdapter(context);
        // Each list screen can set its own source value on FormListAdapter; this one passes 1.
        formListAdapter.setSoruce(1);
        return formListAdapter;
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // The parent's banner setup runs first, and only then is the stub hidden.
        super.onCreateBannerView(bannerStub);
        bannerStub.setVisibility(View.GONE);
    }

    /**
     * 返回响应layout
     */
    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_list_temps;
    }
}
