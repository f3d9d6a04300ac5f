/*
 * Configures a list screen of delivery addresses on top of ICommonListVuDelegate4. It names the
 * content and banner layouts, supplies a DeliveryAddressAdapter for CanteenAddress.AddrArray
 * items, and binds extra title and tip views. findView extends the inherited binding, and
 * onCreateContentView sets the title text and hides the record icon after the inherited content
 * creation.
 */
package com.quanodex.canteen.vu;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanodex.canteen.adapter.DeliveryAddressAdapter;
import com.quanodex.canteen.entity.CanteenAddress;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

public class ChooseDeliveryAddressFragmentVu extends ICommonListVuDelegate4<CanteenAddress.AddrArray> {
    public ImageView backIv;
    TextView titleTv;
    ImageView recordIv;
    public TextView firstTipTv;
    public TextView currentAddress;
    public TextView addressTipTv;

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_list_temps_title;
    }

    @Override
    public UpdateItemRecyclerViewAdapter<CanteenAddress.AddrArray> getRecylerViewAdapter(Context mContext) {
        return new DeliveryAddressAdapter(mContext);
    }

    private void findViews(View view) {
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        recordIv = view.findViewById(R.id.record_iv);
        firstTipTv = view.findViewById(R.id.first_tip_tv);
        currentAddress = view.findViewById(R.id.current_address);
        addressTipTv = view.findViewById(R.id.address_tip_tv);
    }

    @Override
    protected void findView(View view) {
        // The inherited binding runs first, and then this class's own views are looked up from the
        // same root view.
        super.findView(view);
        findViews(view);
    }

    @Override
    protected int bannberLayout() {
        return R.layout.punch_titlebar;
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // titleTv is dereferenced here, so findView must already have bound it by the time the
        // inherited content creation returns.
        titleTv.setText("选择配送地址");
        recordIv.setVisibility(View.GONE);
    }
}
