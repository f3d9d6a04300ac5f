/*
 * Shows one HR application list page on the home screen. The page type comes from the fragment
 * arguments and drives three things: the "more" label, the list request and the link the "more"
 * text opens. The list starts in its empty state. It is reloaded each time the fragment is shown,
 * and also when a home page refresh event arrives while it is showing. A successful response
 * replaces the adapter's data and switches between the list and the empty image and text; a failed
 * one leaves the screen as it was.
 */
package com.quanodex.xinghuo.manager.frg.newhome.hrapply;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.HomePageEvents;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import calsadex.app.server.bean.response.hr.apply.HrApplyList;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

/**
 * 首页模块-HR申请(单页)
 */
public class HomeHrApplyListFragment extends BaseFragment{
    private ImageView mHrApplyListEmptyIv;
    private TextView mHrApplyListEmptyTv;
    private TextView mHrApplyListMoreTv;
    private RecyclerView mHrApplyListRv;

    private HomeHrApplyListAdapter mHrApplyListAdapter;
    /**
     * Page type read from the "hrPageType" argument; it stays 0 when the fragment has no
     * arguments.
     */
    private int mHrPageType;

    /**
     * Puts the page type into the arguments Bundle, so it is still there when the FragmentManager
     * recreates the fragment.
     */
    public static HomeHrApplyListFragment newInstance(int hrPageType){
        HomeHrApplyListFragment fragment = new HomeHrApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("hrPageType",hrPageType );
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.home_hr_apply_list_fragment;
    }

    @Override
    protected int getFragmentVisibleType() {
        return VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        mHrPageType = arguments.getInt("hrPageType");
    }

    @Override
    protected void initializeViews() {
        View contentView = getView();
        mHrApplyListMoreTv = (TextView) contentView.findViewById(R.id.mHrApplyListMoreTv);
        mHrApplyListEmptyIv = (ImageView) contentView.findViewById(R.id.mHrApplyListEmptyIv);
        mHrApplyListEmptyTv = (TextView) contentView.findViewById(R.id.mHrApplyListEmptyTv);
        mHrApplyListRv = (RecyclerView) contentView.findViewById(R.id.mHrApplyListRv);

        mHrApplyListMoreTv.setText(HomeHrApplyConstant.getTypeMoreText(mHrPageType));

        // With nested scrolling off, the enclosing scroll container moves the list as part of the
        // whole page.
        mHrApplyListRv.setNestedScrollingEnabled(false);
        mHrApplyListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, so the empty layout stays visible until loadData gets a
        // non-empty response.
        mHrApplyListAdapter = new HomeHrApplyListAdapter(getContext(),mHrPageType,null);
        mHrApplyListRv.setAdapter(mHrApplyListAdapter);

        showEmptyLayout();
    }

    @Override
    protected void setViewListeners() {
        mHrApplyListMoreTv.setOnClickListener(mOnSingleClickListener );
    }

    private void showEmptyLayout(){
        mHrApplyListRv.setVisibility(View.GONE);
        mHrApplyListEmptyIv.setVisibility(View.VISIBLE);
        mHrApplyListEmptyTv.setVisibility(View.VISIBLE);
    }

    private void showNotEmptyLayout(){
        mHrApplyListRv.setVisibility(View.VISIBLE);
        mHrApplyListEmptyIv.setVisibility(View.GONE);
        mHrApplyListEmptyTv.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        loadData();
    }

    @Override
    public String getStatisticTag() {
        return "HomeHrApplyListFragment";
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(HomePageEvents.HomePageRefreshEvent.class, homePageRefreshEvent -> {
            // Pages that are not showing ignore the refresh; they reload in onShow once they
            // become visible.
            if (!isShowing())return;
            loadData();
        });
    }

    private void loadData(){
        // Requests the list for this page's server type and, on success, replaces the adapter data
        // with the response's request list. The subscriber is handed to the fragment through
        // addRetrofitSubscriber.
        final BaseSubscriber subscriber = KRetrofit.subscriber(KRetrofit.getInstance().getHrHttpServer().getHrApi().getHomeHrApplyList(HomeHrApplyConstant.getTypeServerEnum(mHrPageType),3), new BaseSubscriber<HrApplyList>() {
            @Override
            public void onSuccess(HrApplyList hrApplyList) {
                mHrApplyListAdapter.setDataAndNotify(hrApplyList.getRequestList());
                // Visibility follows the adapter's item count after the update, so an empty list
                // brings back the empty image and text.
                if (mHrApplyListAdapter.getItemCount() > 0){
                    showNotEmptyLayout();
                }else {
                    showEmptyLayout();
                }
            }
            @Override
            public void onFailed(Throwable e, String errorCode, boolean isNetError) {
            }
        });
        addRetrofitSubscriber(subscriber);
    }

    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mHrApplyListMoreTv){
                handleMoreClick();
            }
        }
    };

    private void handleMoreClick(){
       // Picks the H5 address for the current page type; an unmatched type or an empty configured
       // address opens nothing.
       String mUrl = null;
       switch (mHrPageType){
           case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_TODO:
               mUrl = HRUrlConfig.getIns().getHr_backlog_current();
               break;
           case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_NOTICE_ME:
               mUrl = HRUrlConfig.getIns().getHr_apply_current();
               break;
           case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_MINE:
               mUrl = HRUrlConfig.getIns().getHr_notice_current();
               break;
       }

       if (!TextUtils.isEmpty(mUrl)){
           final Context context = getContext();
           // The web view setting is the static value that HomeHrApplyView stored in its last
           // refreshData call.
           MenuActionHelper.jumpH5(context, mUrl,HomeHrApplyView.sAndroidWebView,null);
       }
    }

}
