/*
 * Shows one short OA list (to-do, notify-me or mine) as a page inside HomeOaApplyView's pager,
 * with the type picked from the fragment arguments. initData reads that type, then initializeViews
 * builds the adapter for it and starts in the empty layout. Each time the page is shown, and on a
 * home refresh event while it is shown, loadData requests up to LIST_MAX_SIZE items for that type.
 * The result size switches the page between the list and the empty placeholder, and the "more"
 * text opens the full H5 list for the same tab.
 */
package com.quanodex.xinghuo.manager.frg.newhome.oaapply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.HomePageEvents;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import calsadex.app.server.bean.response.oa.apply.OaApplyList;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

import rx.Observable;

/** OA申请列表界面，可以让HomeOaApplyView使用这个列表界面，然后适用于 待办、知会我的、我的申请 */
public class HomeOaApplyListFragment extends BaseFragment {

    private static final String TAG = "HomeOaApplyListFragment";

    private TextView mOaApplyListMoreTv;
    private ImageView mOaApplyListEmptyIv;
    private TextView mOaApplyListEmptyTv;
    private RecyclerView mOaApplyListRv;
    private int mOaPageType;
    private HomeOaApplyListAdapter mOaApplyListAdapter;

    /**
     * The page type travels in the arguments bundle so it is still there when the pager recreates
     * the fragment; initData reads it back under the same key.
     */
    public static HomeOaApplyListFragment newInstance(@HomeOaApplyConstant.OaPageType int oaPageType) {
        HomeOaApplyListFragment fragment = new HomeOaApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("oaPageType", oaPageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the field keeps its default 0, which is the to-do type; a missing key
        // also yields 0 from getInt.
        if (null == arguments) return;
        mOaPageType = arguments.getInt("oaPageType");
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.home_oa_apply_list_fragment;
    }

    @Override
    protected void initializeViews() {
        View view = getView();
        mOaApplyListMoreTv = view.findViewById(R.id.mOaApplyListMoreTv);
        mOaApplyListEmptyIv = view.findViewById(R.id.mOaApplyListEmptyIv);
        mOaApplyListEmptyTv = view.findViewById(R.id.mOaApplyListEmptyTv);
        mOaApplyListRv = view.findViewById(R.id.mOaApplyListRv);

        // Relies on initData having set mOaPageType before the views are initialized.
        mOaApplyListMoreTv.setText(HomeOaApplyConstant.getTypeMoreText(mOaPageType));

        // 关闭嵌套滚动，由外层容器负责滚动
        mOaApplyListRv.setNestedScrollingEnabled(false);

        mOaApplyListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with a null list, which the adapter replaces with an empty one.
        mOaApplyListAdapter = new HomeOaApplyListAdapter(getContext(), mOaPageType, null);
        mOaApplyListRv.setAdapter(mOaApplyListAdapter);

        // The page shows the empty state until the first successful load.
        showEmptyLayout();


    }

    @Override
    protected int getFragmentVisibleType() {
        // Matches the BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT flag that HomeOaApplyPagerAdapter
        // passes to its superclass.
        return VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT;
    }

    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mOaApplyListMoreTv) {
                handleMoreClick();
            }
        }
    };

    @Override
    protected void setViewListeners() {
        mOaApplyListMoreTv.setOnClickListener(mOnSingleClickListener);
    }

    private void showEmptyLayout() {
        mOaApplyListRv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mOaApplyListRv, View.GONE);
        mOaApplyListEmptyIv.setVisibility(View.VISIBLE);
        mOaApplyListEmptyTv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mOaApplyListEmptyTv, View.VISIBLE);
    }

    private void showNotEmptyLayout() {
        mOaApplyListRv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mOaApplyListRv, View.VISIBLE);
        mOaApplyListEmptyIv.setVisibility(View.GONE);
        mOaApplyListEmptyTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mOaApplyListEmptyTv, View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reloads each time the page is shown, so switching to a tab refreshes its list.
        loadData();
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(HomePageEvents.HomePageRefreshEvent.class, event -> {
            // Pages not currently shown skip the refresh event and reload on their next onShow
            // instead.
            if (isShowing()) {
                loadData();
            }
        });
    }

    private void loadData() {
        // Stays null for an unknown page type, in which case nothing is requested.
        Observable<OaApplyList> observable = null;
        switch (mOaPageType) {
            case HomeOaApplyConstant.OA_PAGE_TYPE_TODO:
                observable = KRetrofit.getInstance().getOaHttpServer().getOaApi()
                        .getHomeOaApplyTodoList(0, HomeOaApplyConstant.LIST_MAX_SIZE, "", 0, 1, 0, "", "");
                break;
            case HomeOaApplyConstant.OA_PAGE_TYPE_NOTICE_ME:
                observable = KRetrofit.getInstance().getOaHttpServer().getOaApi()
                        .getHomeOaApplyNoticeMeList(0, HomeOaApplyConstant.LIST_MAX_SIZE, "", 0, 1, 0, "", "");
                break;
            case HomeOaApplyConstant.OA_PAGE_TYPE_MINE:
                observable = KRetrofit.getInstance().getOaHttpServer().getOaApi()
                        .getHomeOaApplyMineList(0, HomeOaApplyConstant.LIST_MAX_SIZE, "", 0, 0, 0, "", "");
                break;
        }
        if (null == observable) return;
        addRetrofitSubscriber(KRetrofit.subscriber(observable, new BaseSubscriber<OaApplyList>() {
            @Override
            public void onSuccess(OaApplyList response) {
                // The adapter turns a null instance list into an empty one, so a null list leads
                // to the empty layout.
                mOaApplyListAdapter.setDataAndNotify(response.getInstanceList());
                if (mOaApplyListAdapter.getItemCount() > 0) {
                    showNotEmptyLayout();
                } else {
                    showEmptyLayout();
                }
            }

            @Override
            public void onFailed(Throwable e, String errTipsMsg, boolean isServerError) {

            }
        }));
    }

    private void handleMoreClick() {
        String url;
        String tab = "";
        switch (mOaPageType) {

            case HomeOaApplyConstant.OA_PAGE_TYPE_TODO:
                tab = "dispose";
                break;
            case HomeOaApplyConstant.OA_PAGE_TYPE_NOTICE_ME:
                tab = "inform";
                break;
            case HomeOaApplyConstant.OA_PAGE_TYPE_MINE:
                tab = "apply";
                break;
        }
        // Unlike a row tap, this opens the list page, for example base URL +
        // "apply-lists?tab=inform" on the notify-me page.
        url = HRUrlConfig.getIns().getOaCardBaseListUrl() + "apply-lists?tab=" + tab;
        MenuActionHelper.jumpH5(getContext(),url,HomeOaApplyView.sAndroidWebView,null);
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }
}
