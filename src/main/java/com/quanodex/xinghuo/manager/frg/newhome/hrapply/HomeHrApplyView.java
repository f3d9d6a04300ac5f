/*
 * Home card that holds the HR application tabs: a title, a TabLayout and a ViewPager of list
 * pages. The host fragment must first pass itself in through onViewCreate; before that, and after
 * onViewDestroy, isAlive is false and refreshData does nothing. refreshData stores the title and
 * the web view setting, builds the pager once, then fetches the three counts. Those counts become
 * the tab labels and can pick the starting page. onViewDestroy detaches the adapter, so a later
 * refreshData, after a new onViewCreate, builds a fresh pager.
 */
package com.quanodex.xinghuo.manager.frg.newhome.hrapply;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeCardTitleView;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeViewInterface;

import calsadex.app.server.bean.response.hr.apply.HrApplyCountEntity;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

/**
 * 首页模块-HR申请
 */
public class HomeHrApplyView extends FrameLayout implements HomeViewInterface{

    private HomeCardTitleView mHomeCardTitleView;
    private TabLayout mHrApplyTabLayout;
    private ViewPager mHrApplyVp;

    private HomeHrApplyPagerAdapter mPagerAdapter;
    private BaseFragment mBaseFragment;

    /**
     * Static, so it is shared with every HomeHrApplyListFragment and by all instances of this
     * view; the last refreshData call wins.
     */
    protected static String sAndroidWebView;

    private String mTypeName;//模块名

    /**
     * Last counts received, reused to label the tabs when the pager is rebuilt; null until the
     * first successful response.
     */
    private HrApplyCountEntity mHrApplyCountEntity;

    public HomeHrApplyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeHrApplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHrApplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeHrApplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.home_hr_apply_view,this);

        mHomeCardTitleView = (HomeCardTitleView) findViewById(R.id.mHomeCardTitleView);
        mHrApplyTabLayout = (TabLayout) findViewById(R.id.mHrApplyTabLayout);
        mHrApplyVp = (ViewPager) findViewById(R.id.mHrApplyVp);

        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        mHrApplyVp.setOffscreenPageLimit(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_TYPE_ARRAY.length);
        // The pager's own state is not saved or restored along with the rest of the view
        // hierarchy.
        mHrApplyVp.setSaveFromParentEnabled(false);
    }

    @Override
    public void onViewCreate(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    @Override
    public void onViewDestroy() {
        // Clearing mPagerAdapter as well lets initViewPager build a new pager on the next refresh.
        mHrApplyVp.setAdapter(null);
        mPagerAdapter = null;
        mBaseFragment = null;
    }

    @Override
    public boolean isAlive() {
        return mBaseFragment != null && mBaseFragment.isAlive();
    }

    private void initViewPager(){
        // Runs once per adapter; later refreshes only reload the counts.
        if (mPagerAdapter != null)return;

        mHrApplyTabLayout.removeAllTabs();
        for (int i = 0; i < HomeHrApplyPagerAdapter.HR_APPLY_PAGE_TYPE_ARRAY.length; i++) {
            mHrApplyTabLayout.addTab(mHrApplyTabLayout.newTab());
        }

        // The child fragment manager ties the list pages to the host fragment. This needs
        // mBaseFragment, which refreshData guarantees by checking isAlive first.
        mPagerAdapter = new HomeHrApplyPagerAdapter(mBaseFragment.getChildFragmentManager());
        mHrApplyVp.setAdapter(mPagerAdapter);
        mHrApplyTabLayout.setupWithViewPager(mHrApplyVp);


        //默认setData
        setDataAndUpdateUI(mHrApplyCountEntity,false);
    }

    public void refreshData(String typeName,String androidWebView,final boolean autoSelectPage){
        if (!isAlive())return;
        // Stored before the pager is built, so any list page's "more" link can read it.
        sAndroidWebView = androidWebView;
        setTypeName(typeName);
        initViewPager();

        BaseSubscriber subscriber = KRetrofit.subscriber(KRetrofit.getInstance().getHrHttpServer().getHrApi().getHomeHrApplyCount(), new BaseSubscriber<HrApplyCountEntity>() {
            @Override
            public void onSuccess(HrApplyCountEntity hrApplyCountEntity) {
                setDataAndUpdateUI(hrApplyCountEntity,autoSelectPage);
            }

            @Override
            public void onFailed(Throwable e, String errorCode, boolean isNetError) {

            }
        });
        // The request is registered with the host fragment rather than with this view.
        mBaseFragment.addRetrofitSubscriber(subscriber);
    }

    private void setTypeName(String typeName){
        mTypeName = typeName;
        mHomeCardTitleView.setName(typeName);
    }

    private void setDataAndUpdateUI(@Nullable HrApplyCountEntity entity, boolean autoSelectPage){
        // The response can arrive after onViewDestroy; isAlive is then false, which stops the
        // update from touching views that are no longer in use.
        if (!isAlive())return;
        mHrApplyCountEntity = entity;

        int todoNum = mHrApplyCountEntity == null? 0:mHrApplyCountEntity.getTodoNum();
        int toReadNum = mHrApplyCountEntity == null? 0:mHrApplyCountEntity.getToReadNum();
        int unfinishedNum = mHrApplyCountEntity == null? 0:mHrApplyCountEntity.getUnfinishedNum();

        // Counts over 999 are capped in the label: 1200 shows "999+" and 42 shows "42".
        String todoText = todoNum > 999? "999+":String.valueOf(todoNum);
        String toReadText = toReadNum > 999? "999+":String.valueOf(toReadNum);
        String unfinishedText = unfinishedNum > 999? "999+":String.valueOf(unfinishedNum);

        // Indexes 0 to 2 rely on the three tabs created in initViewPager.
        mHrApplyTabLayout.getTabAt(0).setText(HomeHrApplyConstant.getTypeName(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_TYPE_ARRAY[0]) + "(" + todoText + ")");
        mHrApplyTabLayout.getTabAt(1).setText(HomeHrApplyConstant.getTypeName(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_TYPE_ARRAY[1]) + "(" + toReadText +")");
        mHrApplyTabLayout.getTabAt(2).setText(HomeHrApplyConstant.getTypeName(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_TYPE_ARRAY[2]) + "(" + unfinishedText + ")");

        if (autoSelectPage){
            if (todoNum > 0){
                mHrApplyVp.setCurrentItem(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_TODO,false);
            }else if (toReadNum > 0){
                mHrApplyVp.setCurrentItem(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_NOTICE_ME,false);
            }else if (unfinishedNum > 0){
                mHrApplyVp.setCurrentItem(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_MINE,false);
            }else {
                mHrApplyVp.setCurrentItem(HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_TODO,false);
            }
        }
    }

}
