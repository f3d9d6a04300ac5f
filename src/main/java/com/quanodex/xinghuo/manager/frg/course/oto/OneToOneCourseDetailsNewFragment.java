/*
 * Chooses one of three role objects by comparing the host activity's "user" intent extra with
 * CourseTabEnum values. It passes the action field to that role in onCreate and forwards
 * onActivityCreated to the same role object. The fragment gets its view class from getVuClass and
 * declines every key event.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailVu;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

/**老师考勤<br>
 * 学管验证<br>
 * 班主任扣课消课
 */
public class OneToOneCourseDetailsNewFragment extends BaseBannerOnePagePresenterFragment<OneToOneCourseDetailVu> implements EmptyActivity.IFragmentOnKeyDownHandler {

    /**
     * The value stored under this key is compared with the CourseTabEnum values in onCreate.
     */
    public static final String USER = "user";
    private OtOCourseActionI otOCourseActionI;
    private SprakOtORoleBaseImpl mSparkOtoRole;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read from the host activity's intent, not from fragment arguments, so the
        // activity must be started with it.
        String  userName = getActivity().getIntent().getStringExtra(USER);
        if(StringUtils.isEquals(userName, CourseStatusHelp.CourseTabEnum.TEACHERATTENDANCE.getValue())){
            mSparkOtoRole = new SparkOtOTeacherAttendance();
        }else if(StringUtils.isEquals(userName, CourseStatusHelp.CourseTabEnum.STUDYMANEGERVERIFY.getValue())){
//            学管验证
            mSparkOtoRole = new SparkOtOStudyManegerVerify();
        }else if(StringUtils.isEquals(userName, CourseStatusHelp.CourseTabEnum.CLASSTEACHERDEDUCTION.getValue())){
//            班主任扣课消课
            mSparkOtoRole= new SparlOtOClassTeacherDeduction();
        }
        // Accept runs in onCreate, before onActivityCreated forwards to the same role object.
        mSparkOtoRole.Accept(otOCourseActionI);
    }

    @Override
    protected Class<OneToOneCourseDetailVu> getVuClass() {
        return OneToOneCourseDetailVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The forward happens after super.onActivityCreated, so the base fragment's step runs
        // first.
        mSparkOtoRole.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports every key as not handled by this fragment.
        return false;
    }
}
