/*
 * Shows company news as five tabs over a view pager, each page an InformationListFragment for one
 * category key. Tabs, pages and titles are matched by position, so the titles array and the
 * fragments list must keep the same order and length. Tapping the search box opens a separate
 * search screen, and each resume asks OaHelper to refresh its red-dot tips.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FmPagerAdapter;
import com.quanodex.xinghuo.manager.frg.home.InformationListFragment;
import com.quanodex.xinghuo.manager.frg.home.InformationSearchFragment;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.home.InformationManagerFragmentVu;

import java.util.ArrayList;

import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IFragmentInViewPagerLoadData;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 企业消息
 */
public class InformationManagerFragment extends BaseBannerOnePagePresenterFragment<InformationManagerFragmentVu> implements IOnParamChangedListener<Integer> {
    /**
     * Filled once by initTabView; onParamChanged walks this list to trigger reloads.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FmPagerAdapter pagerAdapter;
    /**
     * The title at index i labels the page at index i in fragments.
     */
    private String[] titles = {"推荐", "通知公告", "企业新闻", "事业部动态", "企业文化"};

    @Override
    protected void onBindVu() {
        super.onBindVu();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabView();
        vu.mSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = EmptyActivity.newIntent(getContext(), InformationSearchFragment.class);
                getContext().startActivity(intent);
            }
        });
        // With focus turned off, a tap runs the click listener and opens the search screen rather
        // than editing in place.
        vu.mSearchEditText.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        OaHelper.getInstance().getRedDotTip();
    }

    private void initTabView() {
        for (int i = 0; i < titles.length; i++) {
            vu.tablayout.addTab(vu.tablayout.newTab());
        }

        fragments.add(InformationListFragment.newFragment("NEWS_BANNER"));
        fragments.add(InformationListFragment.newFragment("INFORM_NOTICE"));
        fragments.add(InformationListFragment.newFragment("GROUP_NEWS"));
        fragments.add(InformationListFragment.newFragment("BRANCH_MAJOREVENT"));
        fragments.add(InformationListFragment.newFragment("SPARK_JOURNAL"));

        pagerAdapter = new FmPagerAdapter(fragments, getChildFragmentManager());
        vu.viewpager.setAdapter(pagerAdapter);
        //所有页面缓存起来，第一次加载时生成所有页面
        vu.viewpager.setOffscreenPageLimit(fragments.size());
        vu.tablayout.setupWithViewPager(vu.viewpager);

        // getTabAt(i) must not return null, so there must be at least titles.length tabs after
        // setupWithViewPager; five pages and five titles meet that.
        for (int i = 0; i < titles.length; i++) {
            vu.tablayout.getTabAt(i).setText(titles[i]);
        }
        CommonUtil.setTabWidth(vu.tablayout, 50);
    }

    @Override
    protected Class<InformationManagerFragmentVu> getVuClass() {
        return InformationManagerFragmentVu.class;
    }

    @Override
    public void onParamChanged(Integer pageIndex) {
        // Only index 2 triggers a reload, passing true to onRunLoad of every page that implements
        // IFragmentInViewPagerLoadData. A null pageIndex throws when it is unboxed.
        if (pageIndex == 2) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof IFragmentInViewPagerLoadData) {
                    IFragmentInViewPagerLoadData.class.cast(fragments.get(i)).onRunLoad(true);
                }
            }
        }
    }

    @Override
    protected int getFragmentVisibleType() {
        // Tells the base class to track visibility through the view pager's user-visible hint.
        return VIEWPAGER_USER_VISIBLE_HINT;
    }
}
