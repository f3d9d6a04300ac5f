/*
 * Shows the canteen orders still awaiting payment and lets the user pay for them or cancel them.
 * onCreate shows an empty loading state, and every onResume calls loadData. loadData first asks
 * for the unpaid summary; when the unpaid count is positive, loadListData then fetches the order
 * list and fills the list and total. Otherwise the screen switches to a layout saying nothing is
 * due. While a list is shown, a delayed runnable on the shared main handler reloads at the payment
 * deadline. Pay and cancel both use the order fetched last and report results through the app
 * event bus.
 */
package com.quanodex.canteen.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.xiao.framework.view.activity.BaseActivity;
import com.quanodex.canteen.CanteenDateHelper;
import com.quanodex.canteen.CanteenEvents;
import com.quanodex.canteen.adapter.WaitingPayAdapter;
import com.quanodex.xinghuo.manager.MainHandler;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.AlertDialog;
import com.quanodex.xinghuo.manager.widget.common.CommonTipsView;

import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.server.bean.request.canteen.OrderCancelParams;
import calsadex.app.server.bean.response.canteen.CanteenSystemConfig;
import calsadex.app.server.bean.response.canteen.WaitingPayList;
import calsadex.app.server.bean.response.common.EmptyEntity;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

public class WaitingPayActivity extends BaseActivity {
    private static final String TAG = "WaitingPayActivity";
    /**
     * Container for the tips view, the list and the bottom pay bar; it is hidden only when there
     * is nothing left to pay, and mDisableLL is shown in its place.
     */
    private View mEnableCL;
    private ImageView mBackIv;
    private View mBottomPayLL;
    private TextView mTotalAmountTv;
    private TextView mPayCancelTv;
    private TextView mPayGoTv;
    private RecyclerView mPayListRv;
    private CommonTipsView mCommonTipsView;
    private View mDisableLL;
    private TextView mBackToHomeTv;

    private WaitingPayAdapter mPayListAdapter;
    /**
     * The pending deadline reload, or null. run() compares itself against this field, so a
     * runnable that was stopped or replaced does nothing.
     */
    private Runnable mRefreshRunnable;

    private LoadingDialog mLoadingDialog;

    /**
     * The order list fetched last. It is set only by loadListData and cleared whenever the unpaid
     * count comes back as zero.
     */
    private WaitingPayList mWaitingPayList;
    /**
     * Stays null until the first successful load. The failure handlers check it to decide whether
     * to replace the screen with the error page.
     */
    private CanteenSystemConfig mCanteenSystemConfig;

    /**
     * One listener serves all four buttons and picks the handler by comparing view identity.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mBackIv) {
                handleBackClick();
            } else if (v == mPayCancelTv) {
                handlePayCancelClick();
            } else if (v == mPayGoTv) {
                handlePayGoClick();
            } else if (v == mBackToHomeTv) {
                handleBackToHomeClick();
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, WaitingPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isContentFillStatusBar() {
        return true;
    }

    @Override
    protected boolean isCutoutEnable() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.canteen_waiting_pay_activity;
    }

    @Override
    protected void initializeViews() {
        mEnableCL = findViewById(R.id.mEnableCL);
        mBackIv = findViewById(R.id.mBackIv);
        mBottomPayLL = findViewById(R.id.mBottomPayLL);
        mTotalAmountTv = findViewById(R.id.mTotalAmountTv);
        mPayCancelTv = findViewById(R.id.mPayCancelTv);
        mPayGoTv = findViewById(R.id.mPayGoTv);
        mPayListRv = findViewById(R.id.mPayListRv);
        mCommonTipsView = findViewById(R.id.mCommonTipsView);
        mDisableLL = findViewById(R.id.mDisableLL);
        mBackToHomeTv = findViewById(R.id.mBackToHomeTv);

        mPayListRv.setLayoutManager(new LinearLayoutManager(this));
        mPayListAdapter = new WaitingPayAdapter();
        mPayListRv.setAdapter(mPayListAdapter);
    }

    @Override
    protected void setViewListeners() {
        mBackIv.setOnClickListener(mOnSingleClickListener);
        mPayCancelTv.setOnClickListener(mOnSingleClickListener);
        mPayGoTv.setOnClickListener(mOnSingleClickListener);
        mBackToHomeTv.setOnClickListener(mOnSingleClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout starts hidden here, and the data is fetched in onResume, so returning from
        // the payment page refreshes the list.
        showLoadingLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadData();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending reload so the main handler no longer holds a reference to this
        // screen once it is destroyed.
        stopRefreshRunnable();
        super.onDestroy();
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Closes this screen when another part of the app posts that the unpaid flow has finished.
        registerEvent(CanteenEvents.UnPayFinishEvent.class, event -> finish());
    }

    /**
     * Keeps the outer container visible but hides every child, giving a blank page while the
     * request runs. Each setVisibility call is paired with a VdsAgent call reporting the same
     * change.
     */
    private void showLoadingLayout() {
        mEnableCL.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mEnableCL, View.VISIBLE);
        mDisableLL.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mDisableLL, View.GONE);
        mCommonTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.GONE);
        mBottomPayLL.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mBottomPayLL, View.GONE);
        mPayListRv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mPayListRv, View.GONE);
    }

    private void showFailedLayout(String failText) {
        mEnableCL.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mEnableCL, View.VISIBLE);
        mDisableLL.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mDisableLL, View.GONE);
        mCommonTipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.VISIBLE);
        mBottomPayLL.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mBottomPayLL, View.GONE);
        mPayListRv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mPayListRv, View.GONE);

        // The retry button puts the page back into the loading state and repeats the full two-step
        // load.
        mCommonTipsView.setData(R.drawable.no_net, failText, "重新加载");
        mCommonTipsView.setBtnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoadingLayout();
                loadData();
            }
        });
    }

    private void showSuccessEnableLayout() {
        mEnableCL.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mEnableCL, View.VISIBLE);
        mDisableLL.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mDisableLL, View.GONE);
        mCommonTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.GONE);
        mBottomPayLL.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mBottomPayLL, View.VISIBLE);
        mPayListRv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mPayListRv, View.VISIBLE);
    }

    /**
     * Only swaps the two top-level containers. The children of mEnableCL keep whatever visibility
     * they had, but they are hidden along with their parent.
     */
    private void showSuccessDisableLayout() {
        mEnableCL.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mEnableCL, View.GONE);
        mDisableLL.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mDisableLL, View.VISIBLE);
    }


    /**
     * The first step checks how many orders are unpaid; the list itself is fetched only when that
     * count is positive.
     */
    private void loadData() {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getCanteenHttpServer().getCanteenApi().getUnpaidInfo(), new BaseSubscriber<CanteenSystemConfig>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                // The error page appears only if nothing has ever loaded. A failed refresh after a
                // successful load leaves the existing content on screen.
                if (mCanteenSystemConfig == null) {
                    showFailedLayout(errTipsMsg);
                }
            }

            @Override
            public void onSuccess(CanteenSystemConfig response) {
                // For example, a count of 2 fetches the list, while a count of 0 shows the
                // nothing-to-pay layout and cancels any scheduled deadline reload.
                if (response.unpaid_count > 0) {
                    loadListData(response);
                } else {
                    mCanteenSystemConfig = response;
                    mWaitingPayList = null;
                    showSuccessDisableLayout();
                    stopRefreshRunnable();
                }
            }
        }));
    }

    private void loadListData(final CanteenSystemConfig canteenSystemConfig) {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getCanteenHttpServer().getCanteenApi().getWaitingPayList(), new BaseSubscriber<WaitingPayList>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                if (mCanteenSystemConfig == null) {
                    showFailedLayout(errTipsMsg);
                }
            }

            @Override
            public void onSuccess(WaitingPayList response) {
                // The summary is stored only after the list also arrives. If the list request
                // fails on the first load, the field stays null and the error page is still shown.
                mCanteenSystemConfig = canteenSystemConfig;
                mWaitingPayList = response;
                showSuccessEnableLayout();
                mPayListAdapter.setDataAndNotify(mWaitingPayList);
                // The total comes from the list's actual_pay value and is formatted by
                // getYuanMoney.
                mTotalAmountTv.setText(CanteenDateHelper.getYuanMoney(mWaitingPayList.getActual_pay()));

                // Reschedules the reload for this list's payment deadline.
                startRefreshRunnable();
            }
        }));
    }


    /**
     * Skips showing the dialog when DialogUtil reports that this activity cannot host one. The
     * dialog is reused while it exists, and the isShowing check avoids a second show.
     */
    private void showLoadingDialog() {
        if (!DialogUtil.canShowDialog(this)) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            VdsAgent.showDialog((Dialog) mLoadingDialog);
        }
    }

    private void hideLoadingDialog() {
        DialogUtil.dismissDialog(mLoadingDialog);
        // Dropping the reference makes the next showLoadingDialog build a fresh dialog.
        mLoadingDialog = null;
    }

    private void handleBackClick() {
        finish();
    }

    private void handleBackToHomeClick() {
        // Refreshes the stored unpaid state before leaving, then asks the home screen to switch to
        // tab 0 and reload its form list.
        CanteenDateHelper.getIns().updateUnPayState(this);
        finish();
        XhBusProvider.INSTANCE.send(new XhEvent.SwitchTab(0));
        XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
    }

    /**
     * Nothing is cancelled unless the user confirms; the negative button only reports the click.
     */
    private void handlePayCancelClick() {
        new AlertDialog(this).builder()
                .setTitle("取消该订单？")
                .setPositiveButton("确定", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        cancelPayOrder();
                    }
                })
                .setNegativeButton("我再想想", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                }).show();
    }

    private void cancelPayOrder() {
        showLoadingDialog();

        // The order is identified by the exchange number of the list loaded last.
        OrderCancelParams params = new OrderCancelParams(mWaitingPayList.getExchange_no());
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getCanteenHttpServer().getCanteenApi().cancelOrder(params), new BaseSubscriber<EmptyEntity>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                hideLoadingDialog();
                XToast.show(WaitingPayActivity.this, errTipsMsg, Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(EmptyEntity response) {
                hideLoadingDialog();
                // A successful call can still carry a failed result, so isOk decides between
                // showing the server message and treating the cancel as done.
                if (!response.isOk()) {
                    XToast.show(WaitingPayActivity.this, response.getMsg(), Toast.LENGTH_LONG);
                } else {
                    XToast.show(WaitingPayActivity.this, "取消成功", Toast.LENGTH_SHORT);
                    CanteenDateHelper.getIns().updateUnPayState(WaitingPayActivity.this);
                    finish();
                    // After a cancel, the app switches to tab 1 and asks for order data and the
                    // form list to reload.
                    XhBusProvider.INSTANCE.send(new XhEvent.SwitchTab(1));
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadOrderData());
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                }
            }
        }));
    }

    /**
     * Re-checks the unpaid count before paying, so orders that are no longer unpaid do not open
     * the payment page.
     */
    private void handlePayGoClick() {
        showLoadingDialog();

        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getCanteenHttpServer().getCanteenApi().getUnpaidInfo(), new BaseSubscriber<CanteenSystemConfig>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                hideLoadingDialog();
                XToast.show(WaitingPayActivity.this, errTipsMsg, Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(CanteenSystemConfig response) {
                hideLoadingDialog();
                if (response.unpaid_count > 0) {
                    // Opens the pay_url from the list loaded earlier in a web page, passing the
                    // "hrmsHrNotFullScreen" flag.
                    MenuActionHelper.jumpH5(WaitingPayActivity.this, mWaitingPayList.getPay_url(), "hrmsHrNotFullScreen", null);
                } else {
                    mCanteenSystemConfig = response;
                    mWaitingPayList = null;
                    showSuccessDisableLayout();
                    stopRefreshRunnable();
                }
            }
        }));
    }

    private void startRefreshRunnable() {
        // Cancels any earlier reload first, so at most one reload is ever pending.
        stopRefreshRunnable();
        // pay_end_time is in seconds and is converted to milliseconds. For example, a deadline 600
        // s from now gives a delay of 600000 ms. A deadline that has already passed gives a delay
        // of zero or less, so no reload is scheduled.
        long delayMillis = mWaitingPayList.getPay_end_time() * 1000L - System.currentTimeMillis();
        if (delayMillis > 0) {
            mRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs only while the activity is alive and only if this runnable is still the
                    // current one. The field is cleared before loadData so that later
                    // stopRefreshRunnable calls find nothing to remove.
                    if (isAlive() && mRefreshRunnable == this) {
                        mRefreshRunnable = null;
                        loadData();
                    }
                }
            };
            MainHandler.getInstance().postDelayed(mRefreshRunnable, delayMillis);
        }
    }

    private void stopRefreshRunnable() {
        // Removing the callback and clearing the field together keeps the identity check in run()
        // consistent.
        if (mRefreshRunnable != null) {
            MainHandler.getInstance().removeCallbacks(mRefreshRunnable);
            mRefreshRunnable = null;
        }
    }

}
