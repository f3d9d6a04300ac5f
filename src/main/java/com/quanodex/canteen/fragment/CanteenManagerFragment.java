/*
 * Runs a two-page canteen screen (ordering and orders) in a ViewPager with a back button, a record
 * icon that opens AccountBillActivity, and a red dot for unpaid orders. onActivityCreated does the
 * setup in order: it builds the tabs and pager, subscribes twice to the shared XhBusProvider bus,
 * then starts two CanteenApi requests that deliver results on the main thread. The unpaid-count
 * result sets the red dot directly, broadcasts an UnPayShow event on the same bus, and stores the
 * flag in SpHelper per account. Both bus subscriptions are released in onDestroyView.
 */
package com.quanodex.canteen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scanlibrary.R;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.vu.CanteenManagerFragmentVu;
import com.quanodex.xinghuo.manager.adapter.FmPagerAdapter;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.ArrayList;

import calsadex.app.server.bean.response.canteen.CanteenSystemConfig;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 学食
 * 点餐页面，有两个Fragment
 */
public class CanteenManagerFragment extends BaseBannerOnePagePresenterFragment<CanteenManagerFragmentVu> implements ViewPager.OnPageChangeListener {

    /**
     * Filled once in initTabView: index 0 is OrderFoodFragment and index 1 is FormFoodFragment,
     * and onPageSelected relies on index 1 being the orders page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FmPagerAdapter pagerAdapter;
    /**
     * Its length sets how many tabs are labelled, so it has to line up with the entries in
     * fragments.
     */
    private String[] titles = {"点餐", "订单"};
    /**
     * Stays null until billTipPop runs, which happens only when the bill status reports exist.
     */
    private PopupWindow mPopupWindow;
    /**
     * Page to open first, read from the host activity's "selectedTab" intent extra with 0 as
     * default.
     */
    private int mSelectedTab = 0;
    /**
     * Kept so onDestroyView can unsubscribe from the bus and stop callbacks into a destroyed view.
     */
    private Subscription mUnPaySubscription;
    private Subscription mTabSubscription;

    @Override
    protected void onBindVu() {
        super.onBindVu();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Has to be read before initTabView, which passes it to setCurrentItem.
        mSelectedTab = getActivity().getIntent().getIntExtra("selectedTab", 0);
        vu.backIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });
        // The pager and its adapter are set up before notifyTab subscribes, so a SwitchTab event
        // that arrives later finds a populated pager.
        initTabView();

        notifyTab();
        //是否按需显示未支付红点
        observeUnPayShow();

        vu.recordIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //关闭提示气泡
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                intentBillActivity();
            }
        });
        vu.setOnListener();
        //查询流水状态，决定是否弹出流水提示气泡
        loadBillHasRead();
        //请求未支付订单数量，来确定是否显示
        loadUnpaidCount();

    }

    /**
     * 收到未支付事件时，判断是否显示未支付红点
     */
    private void observeUnPayShow() {
        // The bus delivers every event type, and only UnPayShow is handled here; the isAlive check
        // stops view updates once the fragment is gone.
        mUnPaySubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (!isAlive()) {
                    return;
                }
                if (event instanceof XhEvent.UnPayShow) {
                    if (vu != null) {
                        int visibility = ((XhEvent.UnPayShow) event).mIsShowUnpay ? View.VISIBLE : View.GONE;
                        vu.unpaidRotTv.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(vu.unpaidRotTv, visibility);
                    }
                }
            }
        });
    }

    /**
     * 取得最新的未支付订单数量，来确定是否显示这个红点
     */
    private void loadUnpaidCount() {
        // The request runs on the io scheduler and the callbacks run on the main thread; on error
        // the dot is hidden.
        CanteenApi.getIns().getUnpaidCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CanteenSystemConfig>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isAlive()) {
                    return;
                }
                vu.unpaidRotTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.unpaidRotTv, View.GONE);
            }

            @Override
            public void onNext(CanteenSystemConfig entity) {
                if (!isAlive()) {
                    return;
                }
                // With unpaid_count 3 the dot is VISIBLE and UnPayShow(true) is sent; with 0 it is
                // GONE and UnPayShow(false) is sent, and observeUnPayShow then applies the same
                // visibility again.
                int visibility = entity.unpaid_count > 0 ? View.VISIBLE : View.GONE;
                vu.unpaidRotTv.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(vu.unpaidRotTv, visibility);
                XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(entity.unpaid_count > 0));
                //将该标识存入本地
                SpHelper.getIns().put(getContext(), "hasUnPayOrder" + UserService.getIns().getAccount(getContext()), entity.unpaid_count > 0);
            }
        });
    }

    /**
     * 进入流水页面
     */

    public void intentBillActivity() {
        Intent intent = new Intent(getContext(), AccountBillActivity.class);
        startActivity(intent);
    }

    /**
     * 页面初始化时查询流水状态，存在时弹出流水提示气泡
     */
    private void loadBillHasRead() {
        // An error leaves the bubble unshown, because onError does nothing.
        CanteenApi.getIns().getBillStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CanteenSystemConfig>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CanteenSystemConfig entity) {
                if (!isAlive()) {
                    return;
                }
                if (entity.exist) {
                    billTipPop();
                }
            }
        });
    }


    /**
     * 流水气泡对象
     */
    private void billTipPop() {
        View contentView = LayoutInflater.from(getContext()).inflate(com.quanodex.xinghuo.manager.R.layout.bill_tip_pop, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) passes UNSPECIFIED specs, so the content's natural width is known before
        // the popup is shown.
        mPopupWindow.getContentView().measure(0, 0);

        int width = vu.recordIv.getWidth();
        int widthPop = mPopupWindow.getContentView().getMeasuredWidth();
        int xOff = width / 2;
        Log.d("xoff", "xOff:" + xOff);
        //气泡右边缘对齐图标中心后，再向右偏移40像素
        int xOffMy = -widthPop + xOff + 40;
        mPopupWindow.showAsDropDown(vu.recordIv, xOffMy, 0);
        VdsAgent.showAsDropDown(mPopupWindow, vu.recordIv, xOffMy, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 切换到订单页时，若申诉提示尚未看过则显示遮罩层，否则隐藏
     */
    @Override
    public void onPageSelected(int position) {
        // The mask shows only when page 1 is selected and the per-account "canteenAppealTip" flag
        // is false or unset; for every other case it is GONE.
        int visibility = position == 1 && !(Boolean) SpHelper.getIns().get(getContext(),
                "canteenAppealTip" + UserService.getIns().getAccount(getContext()), false) ? View.VISIBLE : View.GONE;
        vu.mMaskLayer.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(vu.mMaskLayer, visibility);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 监听tab切换事件
     */
    private void notifyTab() {
        // mShowTab is passed straight to setCurrentItem, which ViewPager clamps to the valid page
        // range.
        mTabSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (!isAlive()) {
                    return;
                }
                if (event instanceof XhEvent.SwitchTab) {
                    if (vu != null && vu.viewPager != null) {
                        vu.viewPager.setCurrentItem(((XhEvent.SwitchTab) event).mShowTab);
                    }
                }
            }
        });
    }

    /**
     * 初始化顶部TabLayout,ViewPager
     */
    private void initTabView() {
        for (int i = 0; i < titles.length; i++) {
            vu.tablayout.addTab(vu.tablayout.newTab());
        }

        fragments.add(OrderFoodFragment.newFragment());
        fragments.add(FormFoodFragment.newFragment());
        pagerAdapter = new FmPagerAdapter(fragments, getChildFragmentManager());
        vu.viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so both pages stay in memory while the user switches
        // tabs.
        vu.viewPager.setOffscreenPageLimit(fragments.size());
        vu.tablayout.setupWithViewPager(vu.viewPager);

        // Labels are applied after setupWithViewPager, which rebuilds the tabs from the adapter;
        // titles[i] labels page i.
        for (int i = 0; i < titles.length; i++) {
            vu.tablayout.getTabAt(i).setText(titles[i]);
        }
        vu.viewPager.setCurrentItem(mSelectedTab);
        // The listener is attached after the initial setCurrentItem, so the mask logic in
        // onPageSelected runs only on later page changes.
        vu.viewPager.addOnPageChangeListener(this);
        CommonUtil.setTabWidth(vu.tablayout, 30);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribed before super.onDestroyView so that no bus event reaches the views while
        // they are torn down.
        if (mUnPaySubscription != null && !mUnPaySubscription.isUnsubscribed()) {
            mUnPaySubscription.unsubscribe();
        }
        if (mTabSubscription != null && !mTabSubscription.isUnsubscribed()) {
            mTabSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected Class<CanteenManagerFragmentVu> getVuClass() {
        return CanteenManagerFragmentVu.class;
    }
}
