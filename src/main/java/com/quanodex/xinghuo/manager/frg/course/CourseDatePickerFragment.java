/*
 * Shows a month calendar for course tabs and marks which days of the displayed month have classes.
 * The intent supplies the starting tab and selected date, and each month change builds the month's
 * first and last day, limits paging, and asks the server for course days. The query depends on the
 * tab, or on the selection-tab role for one-to-one courses. Results come back through the shared
 * observer on the main thread and are drawn into the current month view.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;
import android.util.Log;

import com.xiao.framework.utils.XToast;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.DateUtils;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.course.CourseDatePickerFragmentVu;
import com.quanodex.xinghuo.manager.widget.CustomScrollViewPager;

import java.util.Calendar;
import java.util.List;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDatePickerFragment extends DatePickerFragment{
    //进行tab扩展一对一课程
    private OtoParam roleParamType = OtoParam.teacherAttendance;

    private String curTab = CourseTabIndex.oto.Name;

    @Override
    protected Class<CourseDatePickerFragmentVu> getVuClass() {
        return CourseDatePickerFragmentVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure reading the extras is printed and ignored, so the default tab and the
        // superclass date stay in effect.
        try {
            if (getActivity().getIntent().hasExtra("curTab")) {
                curTab = getActivity().getIntent().getStringExtra("curTab");
            }
            if (getActivity().getIntent().hasExtra("curSelecDate")) {
                sendDate = (Calendar) getActivity().getIntent().getSerializableExtra("curSelecDate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBusinessDays(int curSelYear, int curSelMonth, int curSelDay) {
        super.updateBusinessDays(curSelYear, curSelMonth, curSelDay);
        vpCantScroll(curSelYear, curSelMonth, curSelDay);
        getCurMonthDateView().setCurTab(curTab);
        // Months are zero-based, so values 0 to 8 get a leading zero: curSelMonth 2 gives
        // "-03-01", and curSelMonth 9 gives "-10-01".
        String startDate = curSelYear + "-" + (curSelMonth < 9 ? "0" + (curSelMonth + 1) : (curSelMonth + 1)) + "-01";
        // The day part of the end date is whatever DateUtils.getMonthDays returns for the same
        // year and zero-based month.
        String endDate = curSelYear + "-" + (curSelMonth < 9 ? "0" + (curSelMonth + 1) : (curSelMonth + 1))+"-"+DateUtils.getMonthDays(curSelYear,curSelMonth);

        String currentCourseSelectTab = CourseHelper.getInstance().getCurrentCourseSelectTab();
        // Tabs other than oto are queried by tab only when the user is not limited to educational
        // specialists; a tab name matching none of the three sends no request.
        if(!CourseHelper.getInstance().isOnlyEducatSpec()&& !curTab.equals(CourseTabIndex.oto.Name)){
            if(curTab.equals(CourseTabIndex.mini.Name)){
                ManagerApi.getIns().checkHasMiniClassForPeriodDate(
                    StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), AppHelper.getIUser().getUserId(),
                    startDate, endDate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observable);
            }else if(curTab.equals(CourseTabIndex.otm.Name)){//班课
                ManagerApi.getIns().checkHasOtmClassForPeriodDate(
                    StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), AppHelper.getIUser().getUserId(),
                    startDate, endDate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observable);
            }else if(curTab.equals(CourseTabIndex.shuangshi.Name)){
                ManagerApi.getIns().checkHasShuangshiClassForPeriodDate(
                    StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), AppHelper.getIUser().getUserId(),
                    startDate, endDate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observable);
            }
        }else {
            // Translates the stored selection-tab string into the role whose enum name is sent as
            // the one-to-one query's role parameter.
            switch (currentCourseSelectTab){
                case "teacherAttendance"://老师出勤
                    roleParamType = OtoParam.teacherAttendance;
                    break;
                case "studyManegerVerify"://学管核对
                    roleParamType = OtoParam.studyManegerVerify;
                    break;
                case "classTeacherDeduction"://班主任核对
                    roleParamType = OtoParam.classTeacherDeduction;
                    break;
            }

            // Unlike the class-tab queries, this call sends the role name instead of the user id.
            ManagerApi.getIns().checkHasOneOnOneCourseForPeriodDate(
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), roleParamType.toString(),
                startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
        }
    }


    /**
     * 与当前月份相差两个月及以上且所选月份不晚于当前月份时只允许右滑，否则允许左右滑动
     * @param curSelYear
     * @param curSelMonth
     * @param curSelDay
     */
    private void vpCantScroll(int curSelYear, int curSelMonth, int curSelDay){
        // Both dates are turned into "year-month-day" strings with one-based months so that
        // DateUtil.differentMonth can compare them.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int  mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        String currSystemTimeStr = mYear +"-" +(mMonth+1)+"-"+ mDay;
        String currSelectTimeStr = curSelYear +"-" +(curSelMonth+1)+"-"+ curSelDay;
        try {
            if(DateUtil.differentMonth(currSystemTimeStr, currSelectTimeStr)>=2){
                // Compares year first and then month, so a selection in a later year counts as not
                // earlier even when its month index is smaller.
                if(curSelYear>mYear || (curSelYear==mYear && curSelMonth>=mMonth)){
                    vu.mViewPager.setAllowedSwipeDirection(CustomScrollViewPager.SwipeDirection.all);
                }else {
                    Log.d("DatePickerFragment","不可右滑");
                    vu.mViewPager.setAllowedSwipeDirection(CustomScrollViewPager.SwipeDirection.right);
                }
            }else {
                vu.mViewPager.setAllowedSwipeDirection(CustomScrollViewPager.SwipeDirection.all);
            }
        }catch (Exception e){}

    }

    /**
     * The constant names are the same as the selection-tab strings matched in updateBusinessDays
     * and are sent to the server through toString().
     */
    public enum OtoParam {
        teacherAttendance,//教师考勤
        studyManegerVerify,//学管核对
        classTeacherDeduction//班主任核对
    }

    /**
     * Name is compared with curTab to choose the query.
     */
    public enum CourseTabIndex {
        oto(0, "oto"),//一对一
        mini(1, "mini"),//小班
        otm(2, "otm"),//班课
        shuangshi(3, "shuangshi");//双师

        public int id;
        public String Name;

        CourseTabIndex(int id, String Name) {
            this.id = id;
            this.Name = Name;
        }
    }

    private final int SCROLL_PAGE = 2;

    /**
     * Shared by all four queries, so every response, whatever its tab, refreshes the same current
     * month view.
     */
    public ObserverImpl<? super List<CoursePeriodDateStyle>> observable = new ObserverImpl<List<CoursePeriodDateStyle>>(getContext()) {
        @Override
        public void onReLoginCallback() {
            if (LifeUtils.isDead(getActivity())) {
                return;
            }
            // After a re-login, the request is run again for the month view's current selection.
            updateBusinessDays(getCurMonthDateView().getmSelYear(), getCurMonthDateView().getmSelMonth(), getCurMonthDateView().getmSelDay());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onNext(List<CoursePeriodDateStyle> coursePeriodDateStyles) {
            // Drops responses that arrive after the activity is gone, so the view is never touched
            // after that point.
            if (LifeUtils.isDead(getActivity())) {
                return;
            }
            if (coursePeriodDateStyles != null) {
                getCurMonthDateView().setBusinessMonthAndRefresh(coursePeriodDateStyles);
            } else {
                XToast.show(CourseDatePickerFragment.this.getContext(), "更新数据失败");
            }
        }
    };
}
