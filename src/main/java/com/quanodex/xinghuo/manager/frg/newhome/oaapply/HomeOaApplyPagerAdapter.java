/*
 * Supplies one HomeOaApplyListFragment per page type to the OA pager, in the order of
 * OA_APPLY_PAGE_TYPE_ARRAY, and resumes only the current page.
 */
package com.quanodex.xinghuo.manager.frg.newhome.oaapply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class HomeOaApplyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This order sets the tab order; the index constants below and HomeOaApplyView's index-based
     * tab labels depend on it.
     */
    protected static final int[] OA_APPLY_PAGE_TYPE_ARRAY = new int[]{
            HomeOaApplyConstant.OA_PAGE_TYPE_TODO,
            HomeOaApplyConstant.OA_PAGE_TYPE_NOTICE_ME,
            HomeOaApplyConstant.OA_PAGE_TYPE_MINE
    };
    protected static final int OA_APPLY_PAGE_INDEX_TODO = 0; // 待办
    protected static final int OA_APPLY_PAGE_INDEX_NOTICE_ME = 1; // 知会我的
    protected static final int OA_APPLY_PAGE_INDEX_MINE = 2; // 我的申请

    public HomeOaApplyPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return HomeOaApplyListFragment.newInstance(OA_APPLY_PAGE_TYPE_ARRAY[position]);
    }

    @Override
    public int getCount() {
        return OA_APPLY_PAGE_TYPE_ARRAY.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE; // 刷新时重新创建页面
    }
}
