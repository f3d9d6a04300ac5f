/*
 * Shows a message-center list with network-aware tips, an edit mode for picking messages and a
 * button that marks the picked ones read. judgeNetErrorTips sets netAvailable and the tip views,
 * and loadData reads that flag to either build a list delegate fed by getApiObservable or show the
 * offline view. That is why onShow and the connectivity receiver always call judgeNetErrorTips
 * before loadData. Selection state lives in MessageHomeManager and comes back through
 * updateReadButtonState. There, linkAllDisCheck stops a programmatic uncheck of mAllCb from being
 * forwarded as a deselect-all.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.MessageCenterItemEntity;
import com.quanodex.entity.MessageEntity;
import com.quanodex.entity.UpdateReadEndpoint;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;
import com.quanodex.xinghuo.manager.vu.msg.NewMessageCenterFragmentVu;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @类 描 述：  消息中心
 */

public class NewMessageCenterFragment extends BaseBannerOnePagePresenterFragment<NewMessageCenterFragmentVu> implements ReadStateListenser {


    /**
     * Registered on the host activity in onActivityCreated and unregistered in onDestroyView.
     */
    private NetBroadcastReceiver netreceiver;
    /**
     * Replaced by a new instance each time loadData runs online; onDestroy tears down whichever
     * instance is current.
     */
    private IRecyclerViewDelegate2<MessageCenterItemEntity> recyclerViewDelegate;

    /**
     * Written only by judgeNetErrorTips; stays false until the first check, so an earlier loadData
     * would show the offline view.
     */
    private boolean netAvailable ;
    /**
     * True until the first list response arrives in getApiObservable; it picks which offline tip
     * view judgeNetErrorTips shows.
     */
    private boolean first;
    /**
     * While true, mAllCb's checked-change listener skips selectAll, so unchecking the box to
     * reflect a partial selection does not clear that selection.
     */
    private boolean linkAllDisCheck;
    /**
     * Whether app notifications are enabled; refreshed by checkNotifySetting on every resume.
     */
    private boolean isOpened;

    public NewMessageCenterFragment() {
        netAvailable = false;
        first = true;
        //联动全选和非全选做得中间变量,其描述恰当性有待提高
        linkAllDisCheck = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NetworkHelper.onCreate(getContext());
        netreceiver = new NetBroadcastReceiver();  //实例化广播接收器
        IntentFilter filter = new IntentFilter();
        // This action string is the same value as ConnectivityManager.CONNECTIVITY_ACTION, which
        // onReceive compares against.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(netreceiver, filter);
        vu.mNoticeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtil.setNoticeOpen(getContext(), Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
        });
        // The notification tip is hidden when the user service reports notices as on, and shown
        // otherwise.
        int noticeTipVisibility = UserService.getIns().getNotice() ? View.GONE : View.VISIBLE;
        vu.mNoticeTip.setVisibility(noticeTipVisibility);
        VdsAgent.onSetViewVisibility(vu.mNoticeTip, noticeTipVisibility);
        // Registers this fragment so selection changes come back through updateReadButtonState.
        MessageHomeManager.getInstance().setReadStateListenser(this);
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
        vu.backIv.setVisibility(View.GONE);
        //编辑/完成切换按钮
        vu.rightv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The button's own text is the edit-mode state: "编辑" means not editing, and the
                // new label is passed on to switchStatus.
                if (vu.rightv.getText().equals("编辑")) {
                    vu.rightv.setText("完成");
                   vu.messageBottomRlt.setVisibility(View.VISIBLE);
                   VdsAgent.onSetViewVisibility(vu.messageBottomRlt, View.VISIBLE);
                } else {
                    vu.rightv.setText("编辑");
                    vu.messageBottomRlt.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vu.messageBottomRlt, View.GONE);
                    // Leaving edit mode unchecks select-all; onCheckedChanged then forwards
                    // selectAll(false) unless linkAllDisCheck is set.
                    if (vu.mAllCb.isChecked()) {
                        vu.mAllCb.setChecked(false);
                    }
                }
                MessageHomeManager.getInstance().switchStatus(vu.rightv.getText().toString());
            }
        });
        //全选按钮
        vu.mAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // On a tap, the checkbox toggles and fires onCheckedChanged before this click
                // callback runs, and that callback may have been skipped by the flag; clearing it
                // here makes the tap always forward the new state.
                linkAllDisCheck = false;
                if(!linkAllDisCheck){
                    MessageHomeManager.getInstance().selectAll(vu.mAllCb.isChecked());
                }

            }
        });
        vu.mAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Calls to setChecked from updateReadButtonState made with the flag set stop here,
                // so only real selection changes reach selectAll.
                if(!linkAllDisCheck){
                    MessageHomeManager.getInstance().selectAll(isChecked);
                }

            }
        });
        // Starts grey (disabled look); updateReadButtonState switches it to blue when something is
        // selected.
        vu.markReadTv.setBackgroundColor(Color.parseColor("#b2b2b2"));
        vu.markReadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The manager's current selection goes into the request body as endpointList.
                List selectMessageData = MessageHomeManager.getInstance().getSelectMessageData();
                UpdateReadEndpoint readEndpoint = new UpdateReadEndpoint();
                readEndpoint.endpointList = selectMessageData;
                commitSelectMessage(readEndpoint);
            }
        });

        vu.netTipTvBs.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonUtil.intentNetSetting(getContext());
            }
        });
        vu.mNetTip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonUtil.intentNetSetting(getContext());
            }
        });

        // A tap anywhere on the bottom bar flips select-all; clearing the flag first lets
        // onCheckedChanged forward the flip to selectAll.
        vu.messageBottomRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                linkAllDisCheck = false;
                if (vu.mAllCb.isChecked()) {
                    vu.mAllCb.setChecked(false);
                } else {
                    vu.mAllCb.setChecked(true);
                }
            }
        });
    }


    /**
     * Sends the read-status update on the IO scheduler and handles the result on the main thread.
     * On success it leaves edit mode the same way the "完成" tap does, then reloads the list; on
     * error it only shows the error message.
     */
    private void commitSelectMessage(UpdateReadEndpoint bean) {
        OaApi.getIns().updateReadStatusByEndpoint(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EduCommResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                XToast.show(getContext(), e.getMessage());
            }

            @Override
            public void onNext(EduCommResponse baseMessage) {
                // The response can arrive after the fragment has gone, so views are not touched
                // then.
                if (isDead()) {
                    return;
                }
                XToast.show(getContext(), baseMessage.getResultMessage());
                vu.messageBottomRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.messageBottomRlt, View.GONE);
                vu.rightv.setText("编辑");
                MessageHomeManager.getInstance().switchStatus("编辑");
                // With linkAllDisCheck false this unchecking also calls selectAll(false), clearing
                // the manager's selection.
                vu.mAllCb.setChecked(false);
                // Reloads only if netAvailable is still true; otherwise the offline view is shown.
                loadData();
            }
        });
    }

    /**
     * Online, it hides the offline view, enables refresh and the edit button, and starts a fresh
     * list delegate. Offline, it shows the offline view and disables both.
     */
    private void loadData() {
        if (isDead()) {
            return;
        }

        if (netAvailable) {
            vu.mBasicView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.mBasicView, View.GONE);
            vu.mSwipeRefresh.setEnabled(true);
            vu.rightv.setEnabled(true);
            recyclerViewDelegate = new IRecyclerViewDelegate2<MessageCenterItemEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
                @Override
                public Observable<List<MessageCenterItemEntity>> callServer(int pageNo, int pageSize) {
                    return getApiObservable();
                }

                @Override
                public boolean loadEndIsClearData() {
                    return true;
                }
            };
            recyclerViewDelegate.onActivityCreate();
            // isOpened comes from checkNotifySetting in onResume.
            if (!isOpened) {
                vu.mNoticeTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.mNoticeTip, View.VISIBLE);
            } else {
                vu.mNoticeTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.mNoticeTip, View.GONE);
                vu.noticeTipTvs.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.noticeTipTvs, View.GONE);
            }
        } else {
            // Only the offline branch guards against vu or its views being null.
            if (vu != null && vu.mBasicView != null) {
                vu.mBasicView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.mBasicView, View.VISIBLE);
                vu.mNetTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.mNetTip, View.VISIBLE);
                vu.mSwipeRefresh.setEnabled(false);
                vu.rightv.setEnabled(false);
            }
        }
    }

    /**
     * Unwraps the response's data list into the list type the delegate expects, and clears first
     * once a response arrives, after which offline uses mNetTip instead of netTipTvBs.
     */
    public Observable<List<MessageCenterItemEntity>> getApiObservable() {

        return OaApi.getIns().getListLatestMessage().flatMap(new Func1<MessageEntity, Observable<List<MessageCenterItemEntity>>>() {
            @Override
            public Observable<List<MessageCenterItemEntity>> call(MessageEntity messageEntity) {
                first = false;
                return Observable.just(messageEntity.getData());
            }
        });
    }
    @Override
    public void updateReadButtonState(boolean enable ,boolean allCheck,boolean allDisCheck) {
        vu.markReadTv.setEnabled(enable);
        if (allCheck) {
            linkAllDisCheck = false;
            vu.mAllCb.setChecked(true);
        } else if (!allCheck && !allDisCheck) {
            linkAllDisCheck = true;
            vu.mAllCb.setChecked(false);
        }

        if (allDisCheck) {
            linkAllDisCheck = false;
            vu.mAllCb.setChecked(false);
        }


        if (enable) {
            vu.markReadTv.setBackgroundColor(Color.parseColor("#4DA4FA"));
        } else {
            vu.markReadTv.setBackgroundColor(Color.parseColor("#b2b2b2"));
        }
    }


    //判断网络错误提醒
    private void judgeNetErrorTips() {
        // Returns early if the fragment is gone or the tip view is missing, before it touches
        // connectivity or views.
        if (isDead()) {
            return;
        }

        if (vu == null || vu.mNetTip == null) {
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Offline only when both Wi-Fi and mobile infos exist and neither is connected; a null
        // info for either type is treated as online.
        if ((wifiNetworkInfo != null && !wifiNetworkInfo.isConnected())
                && (mobileNetworkInfo != null && !mobileNetworkInfo.isConnected())) {
            vu.mNoticeTip.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.mNoticeTip, View.GONE);
            vu.noticeTipTvs.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.noticeTipTvs, View.GONE);
            netAvailable = false;
            // Before any list has loaded, the tip inside the empty area (netTipTvBs) is shown;
            // afterwards the mNetTip banner is used.
            if (first) {
                vu.mNetTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.mNetTip, View.GONE);
                vu.netTipTvBs.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.netTipTvBs, View.VISIBLE);
            } else {
                vu.mNetTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.mNetTip, View.VISIBLE);
                vu.netTipTvBs.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.netTipTvBs, View.GONE);
            }
        } else {
            // Online: the notification tips follow isOpened, and both network tips are hidden.
            netAvailable = true;

            if (!isOpened) {
                vu.mNoticeTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.mNoticeTip, View.VISIBLE);
                vu.noticeTipTvs.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.noticeTipTvs, View.VISIBLE);
            } else {
                vu.mNoticeTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.mNoticeTip, View.GONE);
            }
            vu.mNetTip.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.mNetTip, View.GONE);
            vu.netTipTvBs.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.netTipTvBs, View.GONE);
        }

    }

    //网络变化监听器
    public class NetBroadcastReceiver extends BroadcastReceiver {
        /**
         * Updates tips and netAvailable first, then reloads only while the fragment is showing and
         * its views exist.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (isDead()) {
                return;
            }

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                judgeNetErrorTips();
                if (isShowing() && vu != null && vu.mSwipeRefresh != null ) {
                    loadData();
                }
            }
        }
    }

    @Override
    protected Class<NewMessageCenterFragmentVu> getVuClass() {
        return NewMessageCenterFragmentVu.class;
    }

    @Override
    public void onDestroy() {
        // Releases the current list delegate with the fragment.
        super.onDestroy();
        if (recyclerViewDelegate != null) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated; this runs with the view teardown,
        // before onDestroy.
        super.onDestroyView();
        if (netreceiver != null) {
            getActivity().unregisterReceiver(netreceiver);
        }
    }

    /**
     * Reads whether notifications are allowed for this app; a return from the settings screen
     * opened by mNoticeTip is picked up on the next resume.
     */
    private void checkNotifySetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());
        isOpened = manager.areNotificationsEnabled();
    }


    @Override
    public void onResume() {
        super.onResume();
        checkNotifySetting();
        // Refreshes the badge count on every resume.
        OaHelper.getInstance().loadBadgeNum();
    }

    @Override
    public void onShow() {
        // judgeNetErrorTips must run before loadData because loadData branches on the netAvailable
        // value it sets.
        super.onShow();

        judgeNetErrorTips();
        if (vu != null && vu.mSwipeRefresh != null )
            loadData();

    }

    @Override
    protected int getFragmentVisibleType() {
        // Selects the base class's ViewPager user-visible-hint mode for visibility, the mode that
        // delivers onShow to this fragment.
        return VIEWPAGER_USER_VISIBLE_HINT;
    }
}
