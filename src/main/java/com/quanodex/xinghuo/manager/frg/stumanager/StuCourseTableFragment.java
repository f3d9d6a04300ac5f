/*
 * Shows one student's weekly course table and opens a detail dialog when a course cell is tapped.
 * loadData(String) turns any day into the Monday-to-Sunday week that contains it and passes that
 * range to the private overload. The overload replaces the previous ICommonViewDelegate with a new
 * request for that week, and each response rebuilds the CourseTableAdapter on the view with the
 * tap listener attached.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CourseTableInfo;
import com.quanodex.xinghuo.manager.adapter.CourseTableAdapter;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.stumanager.StuCourseTableVu;
import com.quanodex.xinghuo.manager.widget.StuManagerCourseDetailDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class StuCourseTableFragment extends BaseBannerOnePagePresenterFragment<StuCourseTableVu> {
    private ICommonViewDelegate iCommonViewDelegate;
    private String stuId;
    private String date;
    private List<CourseTableInfo> data = new ArrayList<>();

    /**
     * Cells must carry their CourseTableInfo as the view tag; a tag of any other type makes the
     * cast throw ClassCastException.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            StuManagerCourseDetailDialog ad = new StuManagerCourseDetailDialog(getContext(), CourseTableInfo.class.cast(v.getTag()));
            ad.show();
            VdsAgent.showDialog((Dialog) ad);
        }
    };

    @Override
    protected Class getVuClass() {
        return StuCourseTableVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(StuCourseFragment.EXTRA_KEY_STUDENT_ID)) {
            stuId = getActivity().getIntent().getStringExtra(StuCourseFragment.EXTRA_KEY_STUDENT_ID);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void loadData(String date) {
        this.date = date;
        // Expects yyyy-MM-dd with a one-based month, which is why the month is reduced by one
        // before Calendar.set.
        int day = Integer.valueOf(date.split("-")[2]);
        int mouth = Integer.valueOf(date.split("-")[1]);
        int year = Integer.valueOf(date.split("-")[0]);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, mouth - 1, day);
        // A Sunday is first moved back to Saturday so it joins the week that began on the Monday
        // before.
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DATE, -1);
        }
        // Changing the first day of the week does not renumber DAY_OF_WEEK, where SUNDAY is 1 and
        // MONDAY is 2, and the offset below relies on that numbering.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The offset MONDAY (2) minus DAY_OF_WEEK lands on Monday: Thursday (5) moves back 3 days,
        // and Saturday (7), including a shifted Sunday, moves back 5; adding 6 then gives the
        // closing Sunday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - dayOfWeek);
        String impTimeBegin = format.format(calendar.getTime());

        calendar.add(Calendar.DATE, 6);
        String impTimeEnd = format.format(calendar.getTime());
        loadData(impTimeBegin, impTimeEnd);
    }

    /**
     * Makes the first request use the one-argument loadData of the delegate; every later week uses
     * the two-argument form.
     */
    private boolean fristLoad = true;

    private void loadData(String impTimeBegin, String impTimeEnd) {
        // The previous delegate is destroyed before a new one is created for the requested week.
        if (iCommonViewDelegate != null) iCommonViewDelegate.onDestroy();

        iCommonViewDelegate = new ICommonViewDelegate<List<CourseTableInfo>>(getActivity(), this, vu.getIProgressListener(),
                ManagerApi.getIns().getStudentCourseScheduleList2(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), stuId, impTimeBegin, impTimeEnd),
                vu.getSwipeRefreshLayout()) {
            @Override
            protected void disposeResults(List<CourseTableInfo> courseTableInfos) {
                // Results that arrive after the activity or fragment is gone are dropped before
                // they touch vu.
                if (LifeUtils.isDead(getActivity(), StuCourseTableFragment.this)) return;
                data = courseTableInfos;
                // A fresh adapter is built for each response instead of updating the previous
                // adapter's data.
                CourseTableAdapter adapter = new CourseTableAdapter();
                adapter.setData(data);
                adapter.setOnClickListener(listener);
                vu.setAdapter(adapter);
            }
        };
        if (fristLoad) {
            iCommonViewDelegate.loadData(true);
            fristLoad = false;
        } else {
            iCommonViewDelegate.loadData(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the delegate of the last requested week, if any load was started.
        if (iCommonViewDelegate != null) iCommonViewDelegate.onDestroy();
    }
}
