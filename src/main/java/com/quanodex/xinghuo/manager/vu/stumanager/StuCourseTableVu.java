/*
 * Course timetable page. Inflating the content layout also finds the CourseTableContainerView,
 * which setAdapter later feeds. The banner stub is never inflated, and the progress and
 * swipe-refresh views are looked up by id each time they are requested.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.View;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CourseTableBaseAdapter;
import com.quanodex.xinghuo.manager.widget.CourseTableContainerView;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class StuCourseTableVu extends BannerOnePageVu {

    public CourseTableContainerView course_container;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.stu_course_table_layout);
        contentStub.inflate();

        // course_container is assigned only here, so setAdapter called before the content is
        // inflated finds it null.
        findView(view);
    }

    protected void findView(View view) {
        course_container = (CourseTableContainerView) view.findViewById(R.id.course_container);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
    }

    public IProgressListener getIProgressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Looked up again on every call instead of being kept in a field.
        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }

    public void setAdapter(CourseTableBaseAdapter adapter){
        course_container.setAdapter(adapter);
    }
}
