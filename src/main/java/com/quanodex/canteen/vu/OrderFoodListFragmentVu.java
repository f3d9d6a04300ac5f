/*
 * Extends the shared list view-controller for menu items with a bottom bar. findView first runs
 * the parent's binding and then finds the selected count, total price, submit and unclaimed labels
 * in the inherited root view. onCreateContentView lets the parent inflate
 * fragment_list_temps_canteen, then hides the selected label and sets the total to 0. The adapter
 * made in getRecylerViewAdapter is kept in orderFoodListAdapter, and the banner stub is hidden.
 */
package com.quanodex.canteen.vu;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.canteen.adapter.OrderFoodListAdapter;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

public class OrderFoodListFragmentVu extends ICommonListVuDelegate4<DmenuItem> {

    RecyclerView commonRecyclerView;
    public TextView selectedTv;
    public TextView totalPriceValue;
    public TextView submitTv;
    public TextView mUnclaimedTv;
    public OrderFoodListAdapter orderFoodListAdapter;

    private void findViews(View view) {
        commonRecyclerView = view.findViewById(R.id.common_recycler_view);
        selectedTv = view.findViewById(R.id.selected_tv);
        totalPriceValue = view.findViewById(R.id.total_price_value);
        submitTv = view.findViewById(R.id.submit_tv);
        mUnclaimedTv = view.findViewById(R.id.unclaimed_tv);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // selectedTv and totalPriceValue are set only in findView, so findView must already have
        // run inside this super call for the next lines to work.
        super.onCreateContentView(contentStub);
        selectedTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(selectedTv, View.GONE);
        totalPriceValue.setText("0");
    }

    @Override
    protected void findView(View itemView) {
        // The parent's bindings come first, and then this screen's own widgets are looked up in
        // the inherited root view.
        super.findView(itemView);
        this.findViews(this.view);
    }

    @Override
    public UpdateItemRecyclerViewAdapter<DmenuItem> getRecylerViewAdapter(Context context) {
        // The adapter is kept in a field so that callers can reach this list's adapter later.
        orderFoodListAdapter = new OrderFoodListAdapter(context);
        return orderFoodListAdapter;
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        super.onCreateBannerView(bannerStub);
        bannerStub.setVisibility(View.GONE);
    }


    /**
     * 返回响应layout
     */
    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_list_temps_canteen;
    }


}
