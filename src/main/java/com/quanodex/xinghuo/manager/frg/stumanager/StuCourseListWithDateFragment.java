/*
 * Builds the dated course list screen from two children: SelectDateTipsFragment in
 * R.id.emptyContent and StuCourseListFragment in R.id.emptyContent_1. The tips fragment gets the
 * list as its date listener, so a date chosen there reaches the list's onDateChanged and reloads
 * it.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.SelectDateTipsFragment;
import com.quanodex.xinghuo.manager.vu.stumanager.StuCourseListWithDateVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 描述：带时间的学生课程列表
 */

public class StuCourseListWithDateFragment extends BaseBannerOnePagePresenterFragment<StuCourseListWithDateVu> {

    private SelectDateTipsFragment selectDateTipsFragment;
    private StuCourseListFragment stuCourseListFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // New instances are built on each activity creation and placed with replace in one commit,
        // so children already in the two containers are swapped out rather than stacked.
        stuCourseListFragment = new StuCourseListFragment();
        selectDateTipsFragment = new SelectDateTipsFragment(stuCourseListFragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FragmentTransaction tipsReplaced = transaction.replace(R.id.emptyContent, selectDateTipsFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.emptyContent, selectDateTipsFragment, tipsReplaced);
        FragmentTransaction listReplaced = tipsReplaced.replace(R.id.emptyContent_1, stuCourseListFragment);
        VdsAgent.onFragmentTransactionReplace(tipsReplaced, R.id.emptyContent_1, stuCourseListFragment, listReplaced);
        listReplaced.commit();
    }

    @Override
    protected Class<StuCourseListWithDateVu> getVuClass() {
        return StuCourseListWithDateVu.class;
    }
}
