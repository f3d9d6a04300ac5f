/*
 * Shows the details of one one-to-one course and lets the user confirm the fee deduction for it.
 * onCreate settles the course id, and onActivityCreated fetches the course details through a
 * delegate. populateData then fills the view, records the real hours and only then attaches the
 * cancel and submit listeners, so a submit can only follow a completed load. Submitting sends a
 * "confirmationFee" request built from the id and the hours. On success the activity gets
 * RESULT_OK and closes. Both delegates are released in onDestroy.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CourseDetails;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailDeductionVu;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailVu;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import calsadex.mvp.vu.IProgressListener;

import rx.Observable;

public class OneToOneCourseDetailDeductionFragment extends BaseBannerOnePagePresenterFragment<OneToOneCourseDetailDeductionVu> {
    /**
     * Bundle key under which the course id is saved, so a recreated fragment keeps the same
     * course.
     */
    private static final String COURSE_ID = "courseId_key";

    private String courseId;
    private ICommonViewDelegate<CourseDetails> iCommonViewDelegateData;
    private ICommonViewDelegate<EduCommResponse> iCommonViewDelegateDeduction;
    private CourseDetails courseDetails;
    /**
     * Built with Double's text form, so 1.5 becomes "1.5" and 2 becomes "2.0"; it is sent with the
     * course id on submit.
     */
    private String realHours;

    @Override
    protected Class getVuClass() {
        return OneToOneCourseDetailDeductionVu.class;
    }
    /**
     * Used for both the banner back button and the view's cancel action; it closes the activity
     * without setting a result.
     */
    private View.OnClickListener onBackClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getActivity().finish();
        }
    };
    private View.OnClickListener onSubmitClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            final FragmentActivity activity = getActivity();
            final IProgressListener iProgressListener = vu.getIProgressListener();
            // The parameter joins id and hours with a dash, e.g. courseId "123" and realHours
            // "1.5" give "123-1.5".
            Observable<EduCommResponse> observable = ManagerApi.getIns().oneToOneSubmit(
                    StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                    "confirmationFee",
                    courseId + "-" + realHours
            );
            final SwipeRefreshLayout swipeRefreshLayout = vu.getSwipeRefreshLayout();
            // Each click builds a new delegate and overwrites the field, so onDestroy reaches the
            // most recent one.
            iCommonViewDelegateDeduction  = new ICommonViewDelegate<EduCommResponse>(activity,
                    OneToOneCourseDetailDeductionFragment.this, iProgressListener, observable,swipeRefreshLayout,false) {


                @Override
                protected void disposeResults(EduCommResponse data) {
                    // An unsuccessful response leaves the screen open, with no result set.
                    if (data.isSuccess()) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            };
            iCommonViewDelegateDeduction.loadData(false,true);
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY)) {
            courseId = intent.getStringExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY);
        }
        // The saved state is read after the intent, so a restored id takes precedence over the
        // launching one.
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            courseId = savedInstanceState.getString(COURSE_ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.getBannerOnePageImpl().setTitleLable(R.string.oneToOnecourseDetails);
        vu.getBannerOnePageImpl().setBackBtnClickListener(onBackClickListener);
        // The details request is built here with the id fixed in onCreate, and its result goes to
        // populateData.
        iCommonViewDelegateData = new ICommonViewDelegate<CourseDetails>(getActivity(), this, vu.getIProgressListener(),
                ManagerApi.getIns().getCourseDetails(
                        StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                        courseId
                ),
                vu.getSwipeRefreshLayout()
        ) {
            @Override
            protected void disposeResults(CourseDetails data) {
                populateData(data);
            }
        };
        iCommonViewDelegateData.loadData(true);
    }

    /**
     * Runs when the details arrive; it keeps the entity, fills the view and wires cancel and
     * submit at this point.
     */
    private void populateData(CourseDetails data) {
        this.courseDetails = data;
        vu.setStuName(courseDetails.getStudentName());
        vu.setTeachName(courseDetails.getTeacherName());
        vu.setImageView(courseDetails.getAttendacePicName());
        vu.setCancelListener(onBackClickListener);
        vu.setSubmitListener(onSubmitClickListener);
        // Reads as grade-subject followed by the formatted minutes, e.g. grade "G3" and subject
        // "Math" give "G3-Math " plus the minutes text; null minutes count as 0.
        vu.setExtraInfo(courseDetails.getGrade() + "-" + courseDetails.getSubject()+" " + OneToOneCourseDetailVu.getMinutesString(courseDetails.getRealNatureMinutes() == null ? 0 :courseDetails.getRealNatureMinutes()));

        // When the course reports no real hours, realHours keeps whatever value it had before.
        if (courseDetails.getRealHours() != null) {
            realHours = "" + courseDetails.getRealHours().doubleValue();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(COURSE_ID, courseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy before onActivityCreated built the data delegate, or
        // before any submit built the deduction delegate.
        if (iCommonViewDelegateData != null) iCommonViewDelegateData.onDestroy();
        if (iCommonViewDelegateDeduction != null) iCommonViewDelegateDeduction.onDestroy();
    }

}
