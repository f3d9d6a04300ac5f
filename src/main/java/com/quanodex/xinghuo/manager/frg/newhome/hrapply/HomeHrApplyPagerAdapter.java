/*
 * Supplies the three HR application pages to a ViewPager, creating each list fragment from the
 * page type at that position of HR_APPLY_PAGE_TYPE_ARRAY.
 */
package com.quanodex.xinghuo.manager.frg.newhome.hrapply;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 首页模块-HR申请 ViewPager Adapter
 */
public class HomeHrApplyPagerAdapter extends FragmentStatePagerAdapter {
    protected static final int HR_APPLY_PAGE_INDEX_TODO = 0;//待办
    protected static final int HR_APPLY_PAGE_INDEX_NOTICE_ME = 1;//抄送我的
    protected static final int HR_APPLY_PAGE_INDEX_MINE = 2;//我的

    //HomeHrApplyPageIndex
    protected static final int[] HR_APPLY_PAGE_TYPE_ARRAY = {HR_APPLY_PAGE_INDEX_TODO,
            HR_APPLY_PAGE_INDEX_MINE,
            HR_APPLY_PAGE_INDEX_NOTICE_ME};

    public HomeHrApplyPagerAdapter(FragmentManager fm) {
        // Only the current page's fragment reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

   @Override
    public Fragment getItem(int position) {
        return HomeHrApplyListFragment.newInstance(HR_APPLY_PAGE_TYPE_ARRAY[position]);
    }

    @Override
    public int getCount() {
        return HR_APPLY_PAGE_TYPE_ARRAY.length;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every fragment whenever a data set
        // change is notified.
        return POSITION_NONE;
    }
}
