/*
 * Home-screen card form of the daily menu, tied to a BaseFragment's lifecycle through
 * HomeViewInterface. refreshData can first show the menu cached in HomeMenuSp. It then requests
 * the user's menu, caches it, and requests red-dot counts. It stores those in MenuRedDotsHelper
 * and only then rebinds the grid, so the list and its badges appear together. Both network
 * subscribers are registered with the fragment. onViewCreate must come before refreshData, because
 * isAlive is false until it runs and again after onViewDestroy, and refreshData does nothing while
 * isAlive is false.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu.daily;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeCardTitleView;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeViewInterface;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;
import com.quanodex.xinghuo.manager.frg.newhome.menu.all.AllMenuFragment;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeMenuSp;

import java.util.ArrayList;

import calsadex.app.server.bean.response.common.BaseResultEntity;
import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;
import calsadex.app.server.bean.response.oa.menu.MenuApp;
import calsadex.app.server.bean.response.oa.menu.MenuAppList;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;
import calsadex.mvp.ac.EmptyActivity;

public class HomeDailyMenuView extends FrameLayout implements HomeViewInterface {
    private static final String TAG = "DailyMenuView";

    private HomeCardTitleView mHomeCardTitleView;
    private View mEmptyTipsLL;
    private View mEmptyAddLL;
    private GridView mMenuGv;
    private DailyMenuAdapter mMenuAdapter;
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The title view's "all" text is fetched on each click and compared by identity with
            // the clicked view.
            if (v == mHomeCardTitleView.getCardTitleAllTv()) {
                handleAllMenuClick();
            } else if (v == mEmptyAddLL) {
                handleEmptyAddClick();
            }
        }
    };
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            handleMenuItemClick(mMenuAdapter.getItem(position));
        }
    };

    public HomeDailyMenuView(Context context) {
        super(context);
        init(context);
    }

    public HomeDailyMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeDailyMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeDailyMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The two-argument inflate with a non-null root attaches the layout to this view. Unlike
        // DailyMenuView, init binds no data, and the adapter is first created in onViewCreate.
        LayoutInflater.from(context).inflate(R.layout.menu_home_daily_view, HomeDailyMenuView.this);
        mHomeCardTitleView = (HomeCardTitleView) findViewById(R.id.mHomeCardTitleView);
        mEmptyTipsLL = findViewById(R.id.mEmptyTipsLL);
        mEmptyAddLL = findViewById(R.id.mEmptyAddLL);
        mMenuGv = (GridView) findViewById(R.id.mMenuGv);

        mHomeCardTitleView.getCardTitleAllTv().setOnClickListener(mOnSingleClickListener);
        mEmptyAddLL.setOnClickListener(mOnSingleClickListener);
        mMenuGv.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void onViewCreate(BaseFragment fragment) {
        mBaseFragment = fragment;
        setDataAndUpdateUI(null);
    }

    @Override
    public void onViewDestroy() {
        mBaseFragment = null;
    }

    @Override
    public boolean isAlive() {
        // Both a registered fragment and that fragment's own alive state are required.
        return mBaseFragment != null && mBaseFragment.isAlive();
    }

    private BaseFragment mBaseFragment;

    /**
     * With useCache true, the grid is filled right away from the stored menu, or shows the empty
     * state if nothing is stored. The network result then replaces it. With false, the current
     * content stays until the requests finish.
     */
    public void refreshData(boolean useCache) {
        if (!isAlive()) {
            return;
        }

        if (useCache) {
            MenuAppList cache = HomeMenuSp.getMyMenu();
            setDataAndUpdateUI(cache == null ? null : cache.getApps());
        }

        BaseSubscriber subscriber = KRetrofit.subscriber(
                KRetrofit.getInstance().getOaHttpServer().getOaApi().getMyDefaultMenuAppList(),
                new BaseSubscriber<MenuAppList>() {
                    @Override
                    public void onSuccess(final MenuAppList response) {
                        // The menu is cached before the red-dot request, so the next cached load
                        // has it even if that request fails.
                        HomeMenuSp.setMyMenu(response);
                        // load red dots before showing the menu; show it even if that fails
                        BaseSubscriber subscriber = KRetrofit.subscriber(
                                KRetrofit.getInstance().getGateHttpServer().getGateApi().getMenuRedDots(),
                                new BaseSubscriber<BaseResultEntity<ArrayList<MenuRedDotItem>>>() {
                                    @Override
                                    public void onFailed(Throwable e, String errMessage, boolean isNetWorkError) {
                                        // A red-dot failure still shows the fresh menu, with
                                        // whatever badge data the helper already held.
                                        setDataAndUpdateUI(response == null ? null : response.getApps());
                                    }

                                    @Override
                                    public void onSuccess(BaseResultEntity<ArrayList<MenuRedDotItem>> menuRedDots) {
                                        // Only an OK result updates the helper. Otherwise the
                                        // earlier badge data stays and the menu is still shown.
                                        if (menuRedDots.isOk()) {
                                            MenuRedDotsHelper.getInstance().update(menuRedDots.getResultData());
                                        }
                                        setDataAndUpdateUI(response == null ? null : response.getApps());
                                    }
                                });
                        // The nested request is registered with the fragment in the same way as
                        // the outer one.
                        mBaseFragment.addRetrofitSubscriber(subscriber);
                    }

                    // A failed menu request leaves the grid as it is, either cached or from an
                    // earlier refresh.
                    @Override
                    public void onFailed(Throwable e, String errMessage, boolean isNetWorkError) {
                    }
                });
        mBaseFragment.addRetrofitSubscriber(subscriber);
    }

    /**
     * Same rules as DailyMenuView.updateData: the adapter is created once and then reused, and an
     * empty or null list switches to the empty tips.
     */
    private void setDataAndUpdateUI(ArrayList<MenuApp> menuAppList) {
        if (mMenuAdapter == null) {
            mMenuAdapter = new DailyMenuAdapter(menuAppList);
            mMenuGv.setAdapter(mMenuAdapter);
        } else {
            mMenuAdapter.setDataAndNotify(menuAppList);
        }
        if (mMenuAdapter.getCount() > 0) {
            mEmptyTipsLL.setVisibility(GONE);
            mMenuGv.setVisibility(VISIBLE);
        } else {
            mEmptyTipsLL.setVisibility(VISIBLE);
            mMenuGv.setVisibility(GONE);
        }
    }

    /**
     * Rebinds the visible cells so their badges are read again from MenuRedDotsHelper. It does
     * nothing before onViewCreate has created the adapter.
     */
    public void notifyMsgRedDots() {
        if (mMenuAdapter != null) {
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    private void handleAllMenuClick() {
        Context context = getContext();
        Intent intent = EmptyActivity.newIntent(context, AllMenuFragment.class);
        // The title's "all" link passes false, while the empty-state add button passes true.
        intent.putExtra("is_edit_default", false);
        context.startActivity(intent);
    }

    private void handleEmptyAddClick() {
        Context context = getContext();
        Intent intent = EmptyActivity.newIntent(context, AllMenuFragment.class);
        intent.putExtra("is_edit_default", true);
        context.startActivity(intent);
    }

    private void handleMenuItemClick(MenuApp menu) {
        // The tapped MenuApp is passed unchanged to MenuActionHelper, which decides the action.
        MenuActionHelper.handleMenuClick(getContext(), menu);
    }
}
