/*
 * Shows the delivery address passed in the "address" intent extra, together with a list of
 * addresses loaded through IRecyclerViewDelegate2. On each load, getApiObservable fetches the list
 * from CanteenApi, removes the current address from its group while firstCom is set, and then
 * updates the header on the UI thread. The header shows the address as selected if it was found;
 * otherwise it shows the choose-address state and resets the stored foodAddress. A bus
 * subscription closes the screen on SelectAddressEvent, first opening CanteenManagerFragment in
 * EmptyActivity if no address was passed in. The fields address, firstCom and addressValid are
 * shared state between these steps.
 */
package com.quanodex.canteen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.CanteenAddress;
import com.quanodex.canteen.vu.ChooseDeliveryAddressFragmentVu;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.List;

import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选择配送地址
 */
public class ChooseDeliveryAddressFragment extends BaseBannerOnePagePresenterFragment<ChooseDeliveryAddressFragmentVu> {

    /**
     * callServer ignores startIndex and offset, so every load returns the whole address list.
     */
    private IRecyclerViewDelegate2<CanteenAddress.AddrArray> recyclerViewDelegate;
    /**
     * Null or empty means no address chosen yet, which decides both the header shown and what
     * happens on SelectAddressEvent.
     */
    private String address;
    //首次加载标识
    private boolean firstCom;
    /**
     * Set by the flatMap when the current address is found in the list, and cleared on the UI
     * thread once the header shows it.
     */
    private boolean addressValid = false;
    private Subscription addressSubscription;

    @Override
    protected void onBindVu() {
        super.onBindVu();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(com.scanlibrary.R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        vu.backIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });

        address = getActivity().getIntent().getStringExtra("address");
        firstCom = true;
        // Shows the header from the intent value at once; the list load may later switch it to the
        // empty state.
        refreshAddressView();

        loadData();

        notifyAddress();
    }

    private void refreshAddressView() {
        hasAddressSelected();
        if (StringUtil.isEmpty(address)) {
            emptyAddressSelected();
        } else {
            hasAddressSelected();
        }
    }

    /**
     * 没有选择地址的默认界面
     */
    private void emptyAddressSelected() {
        vu.firstTipTv.setText("请选择地址");
        vu.currentAddress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vu.currentAddress, View.GONE);
        vu.addressTipTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vu.addressTipTv, View.GONE);
    }

    /**
     * 已选择地址的展现界面
     */
    private void hasAddressSelected() {
        vu.firstTipTv.setText("当前配送地址");
        vu.currentAddress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(vu.currentAddress, View.VISIBLE);
        vu.addressTipTv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(vu.addressTipTv, View.VISIBLE);
        vu.currentAddress.setTextColor(Color.parseColor("#ff4da4fa"));
        vu.currentAddress.setText(address);
        vu.addressTipTv.setText("配送地址");
    }

    /**
     * 监听地址选择事件：原本没有地址时打开点餐页面并关闭此页面，否则直接关闭此页面
     */
    private void notifyAddress() {
        addressSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Only the event's type is checked, and its contents are not read.
                if (event instanceof XhEvent.SelectAddressEvent) {
                    if (StringUtil.isEmpty(address)) {
                        if (getActivity() != null) {
                            // The screen was opened without an address, so the ordering screen is
                            // opened in EmptyActivity before this one closes.
                            Intent intent = EmptyActivity.newIntent(getContext(), CanteenManagerFragment.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载地址列表，若当前地址在列表中，更新配送展示，并从集合中移除该值
     */
    private void loadData() {
        recyclerViewDelegate = new IRecyclerViewDelegate2<CanteenAddress.AddrArray>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(),
                vu.getAdapter(),
                vu.getmRecyclerView(), getActivity(), this,
                vu.getAdapter()
        ) {
            @Override
            public Observable<List<CanteenAddress.AddrArray>> callServer(int startIndex, int offset) {
                return getApiObservable();
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.onActivityCreate();
    }

    private Observable<List<CanteenAddress.AddrArray>> getApiObservable() {
        return CanteenApi.getIns().getAddrList().flatMap(new Func1<CanteenAddress, Observable<List<CanteenAddress.AddrArray>>>() {
            @Override
            public Observable<List<CanteenAddress.AddrArray>> call(CanteenAddress canteenAddress) {
                CanteenAddress.AddrArray mData;
                // Example: with address "A-101" and a group [A-100, A-101, A-102], A-101 is
                // removed and break ends the scan of that group only; the outer loop goes on to
                // the remaining groups.
                for (int i = 0; i < canteenAddress.addr_list.size(); i++) {
                    mData = canteenAddress.addr_list.get(i);
                    for (int j = 0; j < mData.addrArray.size(); j++) {
                        // An empty address never matches, so addressValid stays false and the
                        // empty state is shown.
                        if (!TextUtils.isEmpty(address)) {
                            if (address.equals(mData.addrArray.get(j).addr)) {
                                if (firstCom) {
                                    addressValid = true;
                                    mData.addrArray.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The flatMap runs on whichever thread the API emits on, so view changes are
                // posted with runOnUiThread and skipped if the fragment is detached.
                final Activity activity = getActivity();
                if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addressValid) {
                            //走到这里说明address是有地址的

                            hasAddressSelected();

                            // Reset so that the next refresh starts from false.
                            addressValid = false;
                        } else {
                            //此时需要显示未选择地址
                            emptyAddressSelected();
                            //将本地保存的配送地址重置为未选择
                            SpHelper.getIns().put(activity, "foodAddress" + UserService.getIns().getAccount(activity), "请选择地址");
                        }
                    }
                });
                }
                // The delegate receives the list after any matching address has been removed.
                return Observable.just(canteenAddress.addr_list);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (addressSubscription != null) {
            addressSubscription.unsubscribe();
            addressSubscription = null;
        }
    }

    @Override
    protected Class<ChooseDeliveryAddressFragmentVu> getVuClass() {
        return ChooseDeliveryAddressFragmentVu.class;
    }
}
