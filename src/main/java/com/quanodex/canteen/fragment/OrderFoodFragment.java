/*
 * Shows the ordering screen: a horizontal strip of seven dates with a child OrderFoodListFragment
 * for the selected date, plus a delivery-address label. initView fills the strip, selects the
 * first date and commits the list fragment; onSelect swaps in a new one with the tapped date as
 * its "info" argument. The address label is read from SpHelper under a per-account key, with a
 * default text when nothing is stored. The label is updated by SelectAddressEvent through a bus
 * subscription that is cancelled in onDestroyView, and it is re-read in onResume.
 */
package com.quanodex.canteen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.vu.OrderFoodFragmentVu;
import com.quanodex.entity.WeekDateEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Subscription;
import rx.functions.Action1;

public class OrderFoodFragment extends BaseBannerOnePagePresenterFragment<OrderFoodFragmentVu> implements OrderFoodFragmentVu.DateAdapter.OnSelectorListener {
    /**
     * Holds the dates and their selection flags, which onSelect rewrites on each tap.
     */
    private List<WeekDateEntity> dataList;
    private OrderFoodListFragment orderListFragment;
    /**
     * Kept so onDestroyView can cancel the address subscription.
     */
    private Subscription addressSubscription;

    public static Fragment newFragment() {

        Bundle args = new Bundle();
        OrderFoodFragment fragment = new OrderFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first because it needs getView() and vu to be ready.
        initView();
        vu.addressTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = EmptyActivity.newIntent(getActivity(), ChooseDeliveryAddressFragment.class);
                // Passes the label's current text to the chooser as the "address" extra.
                intent.putExtra("address", vu.addressTv.getText());
                startActivity(intent);
            }
        });

        //默认配送地址显示初始值
        Object address = SpHelper.getIns().get(getContext(), "foodAddress" + UserService.getIns().getAccount(getContext()), "请选择地址");
        // The cast assumes the stored value is a String; any other type throws ClassCastException.
        vu.addressTv.setText((String) address);
        notifyAddress();
    }

    private void notifyAddress() {
        addressSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof XhEvent.SelectAddressEvent) {
                    String address = ((XhEvent.SelectAddressEvent) o).getAddress();
                    // Ignores the event while the view or label is missing.
                    if (vu != null && vu.addressTv !=null) {
                        vu.addressTv.setText(address);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored address each time the fragment resumes, replacing any text a
        // SelectAddressEvent set in the meantime.
        if (vu != null && vu.addressTv !=null) {
            //默认配送地址显示初始值
            Object address = SpHelper.getIns().get(getContext(), "foodAddress" + UserService.getIns().getAccount(getContext()), "请选择地址");
            vu.addressTv.setText(((String) address));
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getView().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vu.dateRecycleView.setLayoutManager(layoutManager);
        // The adapter is kept on vu, not in this class, and onSelect reaches it there.
        vu.dateAdapter = new OrderFoodFragmentVu.DateAdapter(getView().getContext());
        vu.dateAdapter.setOnSelectorListener(this);
        dataList = getFutureDateList();
        vu.dateAdapter.setData(dataList);
        vu.dateRecycleView.setAdapter(vu.dateAdapter);
        // getFutureDateList always returns seven entries, so index 0 exists.
        dataList.get(0).setChick(true);
        orderListFragment = new OrderFoodListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, orderListFragment,
                transaction.replace(R.id.fragment_container, orderListFragment));
        Bundle bundle = new Bundle();
        // Arguments are attached before commit, so the list fragment has "info" when it starts.
        bundle.putSerializable("info", dataList.get(0));
        orderListFragment.setArguments(bundle);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops address events from touching a view that
        // is being destroyed.
        if (addressSubscription != null) {
            addressSubscription.unsubscribe();
            addressSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected Class<OrderFoodFragmentVu> getVuClass() {
        return OrderFoodFragmentVu.class;
    }


    @Override
    public void onSelect(View view, int position) {
        // Matches by date, so every entry whose date equals the tapped one is flagged.
        WeekDateEntity item = dataList.get(position);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getDate().equals(item.getDate())) {
                dataList.get(i).setChick(true);
            } else {
                dataList.get(i).setChick(false);
            }
        }
        vu.dateAdapter.notifyDataSetChanged();
        // A new list fragment replaces the old one on each tap, so each date's list loads from the
        // start.
        orderListFragment = new OrderFoodListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, orderListFragment,
                transaction.replace(R.id.fragment_container, orderListFragment));
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", dataList.get(position));
        orderListFragment.setArguments(bundle);
        transaction.commit();
    }

    /**
     * Offsets 0 through 6 go to DateUtil.getFutureDate, and each offset is also stored as the
     * entity's second field, so position i holds offset i.
     */
    public List<WeekDateEntity> getFutureDateList() {
        List<WeekDateEntity> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(new WeekDateEntity(DateUtil.getFutureDate(i), i));
        }
        return list;
    }


}
