/*
 * Hosts a calendar strip and a course table for one student as two child fragments and keeps them
 * in step. onActivityCreated adds a CalendarMarginWidgetsFragment wired to the anonymous click
 * handler, and a StuCourseTableFragment. A tapped calendar date is recorded, passed to the
 * optional outside listener and sent to every StuCourseTableFragment child. Search dates and the
 * today button go the other way, into the calendar fragment, and activity results go to the
 * visible children.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.ICalederItemClickListener;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.vu.stumanager.StuCourseTableWithCalendarVu;

import java.util.List;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * <pre>
 *     1. 日历CalendarMarginWidgetsFragment
 *     2. 课程表StuCourseTableFragment
 * </pre>
 */
public class StuCourseTableWithCalendarFragment extends BaseBannerOnePagePresenterFragment<StuCourseTableWithCalendarVu> implements IFragmentOnActivityResult
        , IOnParamChangedListener<String>, StuCourseFragment.ITodayClick {

    private static final String TAG = "OneToOneCouseScheduleFragment";

    private int lastVpIndex;

    private String mStyleFirstStr;

    private boolean defaultNoData=true;
    private boolean isLoadData=false;

    private CalendarMarginWidgetsFragment calenderWidgetsFragment;

    /**
     * Last date sent to the course table; it starts empty, so the first non-empty date tapped
     * passes the duplicate filter in onItemClick.
     */
    private String clickItemDateStr = "";
    private String searchParam = "";

    private IOnParamChangedListener<String> onParamChangedListener;

    public StuCourseTableWithCalendarFragment() {
    }

    /**
     * onItemClick forwards every new date to this listener; after the no-argument constructor
     * (the system recreating the fragment) it is null and date clicks are not forwarded.
     */
    public StuCourseTableWithCalendarFragment(IOnParamChangedListener<String> onParamChangedListener) {
        this.onParamChangedListener = onParamChangedListener;
    }

    private String studentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("extra_key_student_id")) {
            studentId = intent.getStringExtra("extra_key_student_id");
        }
    }

    @Override
    protected Class<StuCourseTableWithCalendarVu> getVuClass() {
        return StuCourseTableWithCalendarVu.class;
    }

    /**
     * Kept as an instance field so it already exists when onActivityCreated passes it to the
     * calendar's constructor.
     */
    private ICalederItemClickListener.ICalederItemClickImpl calederItemClickImpl = new ICalederItemClickListener.ICalederItemClickImpl() {


        private int mDateItemClickPosition = 0;
        // Asks each StuCourseTableFragment child, visible or hidden, to load clickItemDateStr, so
        // that field must be updated before this runs.
        private void notityViewPagerChildFragmentLoadData() {
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> list = fragmentManager.getFragments();
            for (Fragment f:list){
                if (f instanceof StuCourseTableFragment){
                    if (f.isVisible()){
                        StuCourseTableFragment.class.cast(f).loadData(clickItemDateStr);
                    }else{
                        StuCourseTableFragment.class.cast(f).loadData(clickItemDateStr);
                    }
                }
            }
        }

        @Override
        public void onItemClick(final String itemDateStr) {
            //点击 指定 日期时的课程列表

            if (!clickItemDateStr.equals(itemDateStr)) {//日历条目点击事件 过滤
                if (onParamChangedListener != null) {
                    onParamChangedListener.onParamChanged(itemDateStr);
                }

                clickItemDateStr = itemDateStr;
                notityViewPagerChildFragmentLoadData();//子Fragment更新数据
            }
        }

        /**
         * 日历滑动时回调当前显示的起止日期
         *
         * @param firstStr 起始日期
         * @param endStr   结束日期
         */
        @Override
        public void onItemDate(String firstStr, String endStr){
            // mStyleFirstStr starts null, so the first call stores the range; later calls with an
            // unchanged start keep the stored end. firstStr must be non-null because equals is
            // called on it.
            if (!firstStr.equals(mStyleFirstStr)) {//起始日期未变时过滤

                currentWeekFirstStr = firstStr;
                currentWeekLastStr = endStr;
                mStyleFirstStr = firstStr;
            }
        }
    };

    private String currentWeekFirstStr;
    private String currentWeekLastStr;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only when the two flags differ; their initial values true and false give an
        // XOR of true, so both children are added.
        if (!(defaultNoData ^ isLoadData)){
            return;
        }

        calenderWidgetsFragment = new CalendarMarginWidgetsFragment(calederItemClickImpl);
        getChildFragmentManager().beginTransaction().add(R.id.item_emptyContent,calenderWidgetsFragment).show(calenderWidgetsFragment).commit();

        //默认给一个Fragment
        getChildFragmentManager().beginTransaction().add(R.id.emptyContent, new StuCourseTableFragment()).commit();
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Only children that are visible and implement IViewPagerChildFragmentActivityResult
        // receive the result.
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment f:list)
        {
            if (f instanceof IViewPagerChildFragmentActivityResult&&f.isVisible())
            {
                IViewPagerChildFragmentActivityResult.class.cast(f).onChildFragmentActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    public void onParamChanged(String param) {
        // calenderWidgetsFragment is assigned in onActivityCreated, so this and todayClick must
        // only be called after it.
        calenderWidgetsFragment.onSearchDateListener(param);
    }

    @Override
    public void todayClick() {
        calenderWidgetsFragment.onToDayClick();
    }
}
