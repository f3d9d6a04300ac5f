/*
 * Home card that shows the OA title, a three-tab TabLayout with counts and a ViewPager of the
 * per-type list pages. The host must call onViewCreate with its fragment first, because
 * refreshData needs that fragment to be alive. refreshData builds the pager once, stores the
 * web-view setting the list pages use when opening H5, and fetches the counts. Count results
 * relabel the tabs and can switch to the first non-empty page. onViewDestroy detaches the pager,
 * so a later refreshData builds it again.
 */
package com.quanodex.xinghuo.manager.frg.newhome.oaapply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeCardTitleView;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeViewInterface;

import calsadex.app.server.bean.response.oa.apply.OaApplyCountEntity;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

public class HomeOaApplyView extends FrameLayout implements HomeViewInterface {

    private static final String TAG = "HomeOaApplyView";

    private HomeCardTitleView mHomeCardTitleView;
    private TabLayout mOaApplyTabLayout;
    private ViewPager mOaApplyVp;
    private String mTypeName;
    private HomeOaApplyPagerAdapter mPagerAdapter;
    private BaseFragment mBaseFragment;
    private OaApplyCountEntity mOaApplyCountEntity;
    /**
     * Static, so every list adapter and list fragment in the package shares it; only refreshData
     * writes it.
     */
    protected static String sAndroidWebView;

    public HomeOaApplyView(Context context) {
        super(context);
        init(context);
    }

    public HomeOaApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeOaApplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public HomeOaApplyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_oa_apply_view, this);
        mHomeCardTitleView = findViewById(R.id.mHomeCardTitleView);
        mOaApplyTabLayout = findViewById(R.id.mOaApplyTabLayout);
        mOaApplyVp = findViewById(R.id.mOaApplyVp);
        // Keeps all three pages attached, so switching tabs does not destroy them.
        mOaApplyVp.setOffscreenPageLimit(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_TYPE_ARRAY.length);

        // ViewPager 不随父布局保存和恢复状态
        mOaApplyVp.setSaveFromParentEnabled(false);
    }

    @Override
    public void onViewCreate(BaseFragment baseFragment) {
        // Must be called before refreshData; until then isAlive is false and refreshData returns
        // early.
        mBaseFragment = baseFragment;

    }

    @Override
    public void onViewDestroy() {
        // Clearing mPagerAdapter lets initViewPager run again on the next refreshData, and
        // clearing mBaseFragment makes isAlive false so late count responses are dropped.
        mOaApplyVp.setAdapter(null);
        mPagerAdapter = null;
        mBaseFragment = null;
    }

    @Override
    public boolean isAlive() {
        return mBaseFragment != null && mBaseFragment.isAlive();
    }

    private void initViewPager() {
        // Builds the pager only once per view lifetime; onViewDestroy resets this guard.
        if (mPagerAdapter != null) return;

        mOaApplyTabLayout.removeAllTabs();
        for (int i = 0; i < HomeOaApplyPagerAdapter.OA_APPLY_PAGE_TYPE_ARRAY.length; i++) {
            mOaApplyTabLayout.addTab(mOaApplyTabLayout.newTab());
        }
        // Uses the child fragment manager, so the pages belong to the host fragment.
        mPagerAdapter = new HomeOaApplyPagerAdapter(mBaseFragment.getChildFragmentManager());
        mOaApplyVp.setAdapter(mPagerAdapter);
        mOaApplyTabLayout.setupWithViewPager(mOaApplyVp);
        // Labels the new tabs from the last cached counts (all zero before the first response) and
        // leaves the current page unchanged.
        setDataAndUpdateUI(mOaApplyCountEntity, false);
    }

    public  void refreshData(String typeName,String androidWebView,boolean autoSelectPager) {

        if (!isAlive()) return;
        sAndroidWebView = androidWebView;
        setTypeName(typeName);
        initViewPager();
        BaseSubscriber<OaApplyCountEntity> subscriber = KRetrofit.subscriber(KRetrofit.getInstance().getOaHttpServer().getOaApi().getHomeOaApplyCount(), new BaseSubscriber<OaApplyCountEntity>() {
            @Override
            public void onSuccess(OaApplyCountEntity response) {
                setDataAndUpdateUI(response,autoSelectPager);
            }

            @Override
            public void onFailed(Throwable e, String errTipsMsg, boolean isServerError) {

            }
        });
        mBaseFragment.addRetrofitSubscriber(subscriber);
    }

    private void setTypeName(String typeName) {
        mTypeName = typeName;
        mHomeCardTitleView.setName(typeName);
    }

    private void setDataAndUpdateUI(OaApplyCountEntity oaApplyCountEntity, boolean autoSelectPage) {
        // Also reached from initViewPager and from responses that arrive late, so it checks
        // liveness itself.
        if (!isAlive()) return;

        mOaApplyCountEntity = oaApplyCountEntity;

        // A null entity counts as zero for all three tabs.
        int countTodo = (mOaApplyCountEntity == null) ? 0 : mOaApplyCountEntity.getCountTodo();
        int countNotice = (mOaApplyCountEntity == null) ? 0 : mOaApplyCountEntity.getCountNotice();
        int countMy = (mOaApplyCountEntity == null) ? 0 : mOaApplyCountEntity.getCountMy();

        // Counts above 999 are capped in the label: 1200 gives "待处理(999+)" and 42 gives "待处理(42)".
        String countTodoStr = countTodo > 999 ? "999+" : String.valueOf(countTodo);
        String countNoticeStr = countNotice > 999 ? "999+" : String.valueOf(countNotice);
        String countMyStr = countMy > 999 ? "999+" : String.valueOf(countMy);

        // Tab indexes 0 to 2 line up with the positions in the page type array; initViewPager runs
        // before the count request is made, so the tabs exist when a response arrives.
        mOaApplyTabLayout.getTabAt(0).setText(HomeOaApplyConstant.getTypeName(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_TYPE_ARRAY[0]) + "(" + countTodoStr + ")");
        mOaApplyTabLayout.getTabAt(1).setText(HomeOaApplyConstant.getTypeName(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_TYPE_ARRAY[1]) + "(" + countNoticeStr + ")");
        mOaApplyTabLayout.getTabAt(2).setText(HomeOaApplyConstant.getTypeName(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_TYPE_ARRAY[2]) + "(" + countMyStr + ")");

        // Picks the first non-zero count in the order to-do, notify-me, mine, so counts 0, 4, 2
        // select notify-me; all zero falls back to to-do, and the switch is not animated.
        if (autoSelectPage) {
            if (countTodo > 0) {
                mOaApplyVp.setCurrentItem(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_INDEX_TODO, false);
            } else if (countNotice > 0) {
                mOaApplyVp.setCurrentItem(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_INDEX_NOTICE_ME, false);
            } else if (countMy > 0) {
                mOaApplyVp.setCurrentItem(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_INDEX_MINE, false);
            } else {
                mOaApplyVp.setCurrentItem(HomeOaApplyPagerAdapter.OA_APPLY_PAGE_INDEX_TODO, false);
            }
        }

    }
}
