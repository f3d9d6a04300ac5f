/*
 * Builds a pull-to-refresh home screen from a banner, a notice view, a daily menu and a
 * server-configured column of cards. The card configuration is first taken from the local
 * HomePageSp cache and then fetched from the server, and updateCard compares it with the one
 * already applied to either rebuild the card views or just refresh them in place.
 * mCardCustomConfigList and the six card view fields are the shared state: createCard fills them,
 * justRefreshCard and the RxBus handlers read them, and clearCard destroys and nulls them. Loads
 * run when the activity is created, on each show and on pull-to-refresh, which also posts
 * HomePageRefreshEvent on RxBus.
 */
package com.quanodex.xinghuo.manager.frg.newhome;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiao.framework.bus.RxBus;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DisplayUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.oa.fragment.OaApplyFragmentPilot;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.ScanActivity;
import com.quanodex.xinghuo.manager.frg.CardSettingFragment;
import com.quanodex.xinghuo.manager.frg.newhome.attendance.AttendanceEvents;
import com.quanodex.xinghuo.manager.frg.newhome.attendance.HomeAttendanceTakePhotoHelper;
import com.quanodex.xinghuo.manager.frg.newhome.attendance.HomeAttendanceView;
import com.quanodex.xinghuo.manager.frg.newhome.email.HomeEmailView;
import com.quanodex.xinghuo.manager.frg.newhome.hrapply.HomeHrApplyView;
import com.quanodex.xinghuo.manager.frg.newhome.meeting.HomeMeetingView;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuEvents;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;
import com.quanodex.xinghuo.manager.frg.newhome.menu.daily.HomeDailyMenuView;
import com.quanodex.xinghuo.manager.frg.newhome.oaapply.HomeOaApplyView;
import com.quanodex.xinghuo.manager.frg.newhome.officedoc.HomeOfficeDocView;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomePageSp;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.PermissionDialogUtil;
import com.quanodex.xinghuo.manager.vu.home.banner.HomeBannerView;
import com.quanodex.xinghuo.manager.vu.home.notice.HomeNoticeView;
import com.quanodex.xinghuo.manager.widget.XiaoHeader;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.server.bean.response.oa.home.CardCustomConfigList;
import calsadex.app.server.bean.response.oa.notice.HomeNoticeEntity;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.ac.EmptyActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页Fragment
 */
public class HomePageFragment extends BaseFragment {

    /**
     * Returned as the statistic tag and used as the log tag of every KLog call here.
     */
    private static final String TAG = "HomePageFragment";
    private ImageView mTitleScanIv;
    private ImageView mTitleApplyIv;
    private SmartRefreshLayout mSmartRefreshLayout;
    private HomeBannerView mHomeBannerView;
    private LinearLayout mCustomCardLL;
    private View mCustomCardSetLL;
    private HomeNoticeView mHomeNoticeView;
    private HomeDailyMenuView mHomeDailyMenuView;

    /**
     * Last card configuration applied by updateCard, kept so the next one can be compared with it;
     * null before the first apply, after a null config and after onDestroyView.
     */
    private CardCustomConfigList mCardCustomConfigList;
    //首页考勤View
    private HomeAttendanceView mHomeAttendanceView;
    //首页OA申请View
    private HomeOaApplyView mHomeOaApplyView;
    //首页人事申请View
    private HomeHrApplyView mHomeHrApplyView;
    //首页公文流程View
    private HomeOfficeDocView mHomeOfficeDocView;
    //首页邮件View
    private HomeEmailView mHomeEmailView;
    //首页预定会议View
    private HomeMeetingView mHomeMeetingView;

    /**
     * Tells the three clickable title and settings views apart by comparing object references with
     * the fields bound in initializeViews.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mTitleScanIv) {
                handleTitleScanClick();
            } else if (v == mTitleApplyIv) {
                handleTitleApplyClick();
            } else if (v == mCustomCardSetLL) {
                handleCustomCardClick();
            }
        }
    };

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.homepage_fragment;
    }

    @Override
    protected void initializeViews() {
        // Every lookup dereferences getView(), so this has to run after the homepage_fragment root
        // view has been inflated.
        final View view = getView();
        mTitleScanIv = (ImageView) view.findViewById(R.id.mTitleScanIv);
        mTitleApplyIv = (ImageView) view.findViewById(R.id.mTitleApplyIv);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mSmartRefreshLayout);
        mHomeBannerView = (HomeBannerView) view.findViewById(R.id.mHomeBannerView);
        mHomeDailyMenuView = (HomeDailyMenuView) view.findViewById(R.id.mHomeDailyMenuView);
        mCustomCardLL = (LinearLayout) view.findViewById(R.id.mCustomCardLL);
        mCustomCardSetLL = view.findViewById(R.id.mCustomCardSetLL);
        mHomeNoticeView = (HomeNoticeView) view.findViewById(R.id.mHomeNoticeView);
        mSmartRefreshLayout.setRefreshHeader(new XiaoHeader(getContext()));
    }

    @Override
    protected void setViewListeners() {
        mTitleScanIv.setOnClickListener(mOnSingleClickListener);
        mTitleApplyIv.setOnClickListener(mOnSingleClickListener);
        mCustomCardSetLL.setOnClickListener(mOnSingleClickListener);

        // A pull reloads the cards with isFirstShow false, so cards whose configuration is
        // unchanged are still refreshed in place. The spinner is stopped only in loadCard's
        // callbacks, so it closes when the card request returns, whatever the banner and notice
        // requests are doing.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCard(false);
                mHomeDailyMenuView.refreshData(false);

                loadBanner();
                loadNotice();

                // Posted after the local loads have been started, so other subscribers can reload
                // their own parts of the home page.
                RxBus.getInstance().post(new HomePageEvents.HomePageRefreshEvent());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cached configuration is applied first so cards appear before any network reply.
        // loadCard(true) then compares the server reply with it: if they match, isFirstShow true
        // means the cards just built are not refreshed a second time; if they differ, the cards
        // are rebuilt.
        updateCard(HomePageSp.getCardCustomConfig(), true);
        loadCard(true);

        // Red-dot state is read from preferences before the menu view is attached and asked for
        // its data.
        MenuRedDotsHelper.getInstance().initWithSp();
        mHomeDailyMenuView.onViewCreate(this);
        mHomeDailyMenuView.refreshData(true);
        loadBanner();
        loadNotice();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The banner is null until the views are bound; in that case onShow skips all reloading.
        if (mHomeBannerView == null) {
            return;
        }
        mHomeBannerView.startPlay();

        // Every show reloads cards, menu, banner and notice; isFirstShow false makes an unchanged
        // card config refresh the existing cards.
        loadCard(false);
        mHomeDailyMenuView.refreshData(false);
        loadBanner();
        loadNotice();
    }

    @Override
    public void onHide() {
        super.onHide();
        mHomeBannerView.stopPlay();
    }

    @Override
    protected int getFragmentVisibleType() {
        //标记本Fragment为主界面，告诉外部具体展示的是哪个Fragment
        return VIEWPAGER_USER_VISIBLE_HINT;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys every card view and clears the saved config, so the next updateCard sees a
        // difference and builds the cards anew.
        mHomeBannerView.release();
        clearCard();
        mCardCustomConfigList = null;
        mHomeDailyMenuView.onViewDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attendance photo helper checks the request itself; when it reports the result as its
        // own, nothing else is done with it.
        if (HomeAttendanceTakePhotoHelper.getInstance().onTakePhotoActivityResult(this, requestCode, resultCode, data)) {
            return;
        }

    }

    ///////////////////RxBus
    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // After a successful attendance punch the card reloads with the name and webview values it
        // already holds; the null check covers a config that has no attendance card.
        registerEvent(AttendanceEvents.AttendanceSuccessEvent.class, event -> {
            //打卡成功
            if (mHomeAttendanceView != null) {
                mHomeAttendanceView.refreshData(mHomeAttendanceView.getTypeName(), mHomeAttendanceView.getAndroidWebView());
            }
        });

        registerEvent(MenuEvents.AllMenuRedDotsEvent.class, event -> {
            //全部角标
            if (mHomeDailyMenuView != null) {
                // Red dots of the menu are redrawn whenever the all-menu red-dot event arrives.
                mHomeDailyMenuView.notifyMsgRedDots();
            }
        });
    }

    private void loadBanner() {
        // Subscribed directly, not through addRetrofitSubscriber, so onNext checks by itself
        // whether the activity or fragment is already dead before touching views.
        OaApi.getIns().getOAService().getHomeBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<AppNewsEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the failure is only logged; the banner keeps whatever it showed
                        // before.
                        KLog.throwable(TAG, "loadBanner", e, false);
                    }

                    @Override
                    public void onNext(final ArrayList<AppNewsEntity> appNewsEntities) {
                        if (LifeUtils.isDead(getActivity(), HomePageFragment.this)) {
                            return;
                        }

                        ArrayList<AppNewsEntity> app = appNewsEntities;
                        // A null reply is handled as an empty list, which hides the banner below.
                        if (app == null) {
                            app = new ArrayList<AppNewsEntity>();
                        }

                        //移除错误数据
                        for (int i = app.size() - 1; i >= 0; i--) {
                            final AppNewsEntity info = app.get(i);
                            if (info == null || TextUtils.isEmpty(info.getCoverFile219())) {
                                KLog.e(TAG, "home banner wrong data", false);
                                app.remove(i);
                            }
                        }

                        // With no usable items the banner is hidden and its autoplay stopped; each
                        // visibility change is also reported to VdsAgent.
                        if (app.isEmpty()) {
                            mHomeBannerView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mHomeBannerView, View.GONE);
                            mHomeBannerView.stopPlay();
                        } else {
                            mHomeBannerView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mHomeBannerView, View.VISIBLE);
                            // isShowing() is passed so the banner knows whether the fragment is
                            // currently visible when it takes the new items.
                            mHomeBannerView.updateData(app, isShowing());
                        }
                    }
                });
    }

    private void loadNotice() {
        // Tracked with addRetrofitSubscriber; a failure is only logged and the notice view keeps
        // its previous content.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance()
                .getOaHttpServer()
                .getOaApi()
                .getHomeNotice(), new BaseSubscriber<HomeNoticeEntity>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                KLog.throwable(TAG, "loadNotice", throwable, false);
            }

            @Override
            public void onSuccess(HomeNoticeEntity response) {
                mHomeNoticeView.updateData(response);
            }
        }));
    }

    /**
     * Both callbacks stop the pull-to-refresh spinner. On failure the config already applied is
     * passed again; being the same object, isCardSame is true, so existing cards are refreshed in
     * place unless isFirstShow is true, and a null config clears all cards.
     */
    private void loadCard(final boolean isFirstShow) {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance()
                .getOaHttpServer()
                .getOaApi()
                .getCardCustomConfig(), new BaseSubscriber<CardCustomConfigList>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                mSmartRefreshLayout.finishRefresh();
                updateCard(mCardCustomConfigList, isFirstShow);
            }

            @Override
            public void onSuccess(CardCustomConfigList response) {
                mSmartRefreshLayout.finishRefresh();
                // The server copy is cached so the next onActivityCreated can show these cards
                // before its own request returns.
                HomePageSp.setCardCustomConfig(response);
                updateCard(response, isFirstShow);
            }
        }));
    }

    private void updateCard(CardCustomConfigList cardCustomConfigList, boolean isFirstShow) {
        // Compared before the field is overwritten, since the old value is needed for the
        // comparison.
        final boolean isSame = isCardSame(mCardCustomConfigList, cardCustomConfigList);
        mCardCustomConfigList = cardCustomConfigList;

        // A null config removes every card and leaves the field null.
        if (cardCustomConfigList == null) {
            clearCard();
            return;
        }

        // Unchanged config on first show does nothing, because the cards were just created with
        // fresh data; unchanged otherwise refreshes in place; any change destroys all cards and
        // builds them again from the new list.
        if (isSame) {
            if (!isFirstShow) {
                justRefreshCard();
            }
        } else {
            clearCard();
            createCard();
        }
    }

    /**
     * 直接刷新Card
     */
    private void justRefreshCard() {
        // Hidden items are skipped and every card field is null-checked before use; the
        // three-argument refreshData calls get false here where createCard passes true.
        for (CardCustomConfigList.CardCustomConfigItem item : mCardCustomConfigList.getConfigList()) {
            if (!item.isShow()) {
                continue;
            }

            // An id matching none of these cases is ignored.
            switch (item.getId()) {
                case "cardHrmsApply": {
                    //人事申请
                    if (mHomeHrApplyView != null) {
                        mHomeHrApplyView.refreshData(item.getName(), item.getAndroidWebview(), false);
                    }
                    break;
                }

                case "meetingRoom": {
                    //会议
                    if (mHomeMeetingView != null) {
                        mHomeMeetingView.refreshData(item.getName(), item.getAndroidWebview(), false);
                    }
                    break;
                }

                case "cardOfficeDoc": {
                    //公文
                    if (mHomeOfficeDocView != null) {
                        mHomeOfficeDocView.refreshData(item.getName(), item.getAndroidWebview());
                    }
                    break;
                }

                case "cardEmail": {
                    //邮件
                    if (mHomeEmailView != null) {
                        mHomeEmailView.refreshData(item.getName(), false);
                    }
                    break;
                }

                case "cardApplication": {
                    //OA申请
                    if (mHomeOaApplyView != null) {
                        mHomeOaApplyView.refreshData(item.getName(), item.getAndroidWebview(), false);
                    }
                    break;
                }

                case "cardAttendance": {
                    //考勤
                    if (mHomeAttendanceView != null) {
                        mHomeAttendanceView.refreshData(item.getName(), item.getAndroidWebview());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 创建Card
     */
    private void createCard() {
        // Cards are appended in the order of the config list, not of these cases, because each
        // shown item is added to the container as it is met; each is created, added, given
        // onViewCreate and then refreshData. If an id appears twice, a second view is added and
        // the field points to the latest one.
        for (CardCustomConfigList.CardCustomConfigItem item : mCardCustomConfigList.getConfigList()) {
            if (!item.isShow()) {
                continue;
            }

            switch (item.getId()) {
                case "cardAttendance": {
                    //考勤
                    mHomeAttendanceView = new HomeAttendanceView(getContext());
                    addEachCardView(mHomeAttendanceView);
                    mHomeAttendanceView.onViewCreate(this);
                    mHomeAttendanceView.refreshData(item.getName(), item.getAndroidWebview());
                    break;
                }

                case "cardApplication": {
                    //OA申请
                    mHomeOaApplyView = new HomeOaApplyView(getContext());
                    addEachCardView(mHomeOaApplyView);
                    mHomeOaApplyView.onViewCreate(this);
                    mHomeOaApplyView.refreshData(item.getName(), item.getAndroidWebview(), true);
                    break;
                }

                case "cardHrmsApply": {
                    //人事申请
                    mHomeHrApplyView = new HomeHrApplyView(getContext());
                    addEachCardView(mHomeHrApplyView);
                    mHomeHrApplyView.onViewCreate(this);
                    mHomeHrApplyView.refreshData(item.getName(), item.getAndroidWebview(), true);
                    break;
                }

                case "cardOfficeDoc": {
                    //公文流程
                    mHomeOfficeDocView = new HomeOfficeDocView(getContext());
                    addEachCardView(mHomeOfficeDocView);
                    mHomeOfficeDocView.onViewCreate(this);
                    mHomeOfficeDocView.refreshData(item.getName(), item.getAndroidWebview());
                    break;
                }

                case "cardEmail": {
                    //邮件
                    mHomeEmailView = new HomeEmailView(getContext());
                    addEachCardView(mHomeEmailView);
                    mHomeEmailView.onViewCreate(this);
                    mHomeEmailView.refreshData(item.getName(), true);
                    break;
                }

                case "meetingRoom": {
                    //预定会议
                    mHomeMeetingView = new HomeMeetingView(getContext());
                    addEachCardView(mHomeMeetingView);
                    mHomeMeetingView.onViewCreate(this);
                    mHomeMeetingView.refreshData(item.getName(), item.getAndroidWebview(), true);
                    break;
                }
            }
        }
    }

    /**
     * 添加Card
     */
    private void addEachCardView(View view) {
        // Each card fills the width, wraps its height and sits 10dp below the previous child.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dp2px(getContext(), 10.0F);
        mCustomCardLL.addView(view, lp);
    }

    /**
     * 销毁Card
     */
    private void clearCard() {
        // Views are removed from the container first, then each card gets onViewDestroy and its
        // field is nulled, so justRefreshCard and the RxBus handlers skip it afterwards.
        mCustomCardLL.removeAllViews();

        if (mHomeAttendanceView != null) {
            mHomeAttendanceView.onViewDestroy();
            mHomeAttendanceView = null;
        }

        if (mHomeOaApplyView != null) {
            mHomeOaApplyView.onViewDestroy();
            mHomeOaApplyView = null;
        }

        if (mHomeHrApplyView != null) {
            mHomeHrApplyView.onViewDestroy();
            mHomeHrApplyView = null;
        }

        if (mHomeOfficeDocView != null) {
            mHomeOfficeDocView.onViewDestroy();
            mHomeOfficeDocView = null;
        }

        if (mHomeEmailView != null) {
            mHomeEmailView.onViewDestroy();
            mHomeEmailView = null;
        }

        if (mHomeMeetingView != null) {
            mHomeMeetingView.onViewDestroy();
            mHomeMeetingView = null;
        }
    }

    private boolean isCardSame(CardCustomConfigList aList, CardCustomConfigList bList) {
        // Same reference, including both null, counts as equal; exactly one null counts as
        // different.
        if (aList == bList) {
            return true;
        }

        if (aList == null || bList == null) {
            return false;
        }

        final int aSize = aList.getConfigList().size();
        final int bSize = bList.getConfigList().size();

        if (aSize != bSize) {
            return false;
        }

        // Items are compared pairwise by position on id, name, sort, showInHome and
        // androidWebview, so the same two cards listed in swapped order count as different and
        // lead updateCard to rebuild them.
        for (int i = 0; i < aSize; i++) {
            final CardCustomConfigList.CardCustomConfigItem aItem = aList.getConfigList().get(i);
            final CardCustomConfigList.CardCustomConfigItem bItem = bList.getConfigList().get(i);

            if (!TextUtils.equals(aItem.getId(), bItem.getId())) {
                return false;
            }
            if (!TextUtils.equals(aItem.getName(), bItem.getName())) {
                return false;
            }
            if (aItem.getSort() != bItem.getSort()) {
                return false;
            }
            if (aItem.getShowInHome() != bItem.getShowInHome()) {
                return false;
            }
            if (!TextUtils.equals(aItem.getAndroidWebview(), bItem.getAndroidWebview())) {
                return false;
            }
        }

        return true;
    }

    private void handleTitleScanClick() {
        final List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // Camera permission is requested with request code 2103; on grant, switchBaseUrl is called
        // before ScanActivity is started.
        getPermissions(permissions, 2103, new PermissionResultListener() {
            @Override
            public void onSuccess(List<String> permissions) {
                ManagerApi.getIns().switchBaseUrl(101, 201);
                final Intent intent = new Intent(getContext(), ScanActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailed(List<String> grantedPermissions, List<String> permissions) {
                //禁用
                PermissionDialogUtil.showPermissionDeniedDialog(getContext(), "提示", "没有拍照权限，请在权限管理中开启");
            }
        });
    }

    private void handleTitleApplyClick() {
        // The OA apply page is shown as a fragment hosted in EmptyActivity.
        startActivity(EmptyActivity.newIntent(getContext(), OaApplyFragmentPilot.class));
    }

    private void handleCustomCardClick() {
        // Opens the card settings page, hosted in EmptyActivity, where the card configuration is
        // edited.
        startActivity(EmptyActivity.newIntent(getContext(), CardSettingFragment.class));
    }
}
