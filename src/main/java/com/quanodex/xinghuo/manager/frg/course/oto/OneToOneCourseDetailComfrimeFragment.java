/*
 * Shows the details of a one-to-one course for confirmation and submits its audit. onCreate
 * resolves courseId from the launching intent and lets a saved-state value override it.
 * onActivityCreated then loads the course details through a delegate, and populateData fills the
 * view, stores the real hours and wires the cancel and submit buttons, so submitting becomes
 * possible only after a successful load. Submitting sends the course id and real hours; on a
 * successful response it returns RESULT_OK and closes the activity. onDestroy releases both
 * request delegates.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CourseDetails;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailComfrimeVu;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailVu;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class OneToOneCourseDetailComfrimeFragment extends BaseBannerOnePagePresenterFragment<OneToOneCourseDetailComfrimeVu> {
    private static final String COURSE_ID = "courseId_key";
    /**
     * Delegate for the details request, created in onActivityCreated.
     */
    private ICommonViewDelegate iCommonViewDelegateData;
    /**
     * Delegate for the submit request, rebuilt on every submit tap.
     */
    private ICommonViewDelegate iCommonViewDelegateComfrim;
    private String courseId;
    private CourseDetails courseDetails;
    /** 实际课时 */
    private String realHours;

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getActivity().finish();
        }
    };

    /** 提交 */
    private View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Each tap builds a fresh delegate and replaces the reference that onDestroy later
            // releases. The payload joins course id and real hours with a hyphen; for example,
            // course 12 with 1.5 hours sends 12-1.5.
            iCommonViewDelegateComfrim = new ICommonViewDelegate<EduCommResponse>(getActivity(),
                    OneToOneCourseDetailComfrimeFragment.this,
                    vu.getIProgressListener(),
                    ManagerApi.getIns()
                            .oneToOneSubmit(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), "staduyManagerAudit", courseId +
                                    "-" + realHours),
                    vu.getSwipeRefreshLayout(), false
            ) {
                @Override
                protected void disposeResults(EduCommResponse data) {
                    // On an unsuccessful response the screen stays open and no result is set.
                    if (data.isSuccess()) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            };
            iCommonViewDelegateComfrim.loadData(false, true);
        }
    };

    private void populateData(CourseDetails courseDetails) {
        this.courseDetails = courseDetails;
        vu.setStuName(courseDetails.getStudentName());
        vu.setTeachName(courseDetails.getTeacherName());
        vu.setImageView(courseDetails.getAttendacePicName());
        // The buttons are wired only here, after the details load, so neither can act before the
        // data is available.
        vu.setCancelListener(onBackClickListener);
        vu.setSubmitListener(onSubmitClickListener);
        // A missing real-minutes value is shown as zero minutes.
        vu.setExtraInfo(courseDetails.getGrade() + "-" + courseDetails.getSubject() + " " + OneToOneCourseDetailVu.getMinutesString(courseDetails.getRealNatureMinutes() == null ? 0 : courseDetails.getRealNatureMinutes()));
        // realHours is formatted from the double value, so a whole number appears as, for example,
        // 2.0 in the submit payload.
        if (courseDetails.getRealHours() != null) {
            realHours = "" + courseDetails.getRealHours().doubleValue();
        }
    }

    @Override
    protected Class<OneToOneCourseDetailComfrimeVu> getVuClass() {
        return OneToOneCourseDetailComfrimeVu.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY)) {
            courseId = intent.getStringExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY);
        }
        // After recreation, a saved value takes precedence over the intent extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            courseId = savedInstanceState.getString(COURSE_ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.getBannerOnePageImpl().setTitleLable(R.string.oneToOnecourseDetails);
        vu.getBannerOnePageImpl().setBackBtnClickListener(onBackClickListener);
        iCommonViewDelegateData = new ICommonViewDelegate<CourseDetails>(getActivity(),
                this,
                vu.getIProgressListener(),
                ManagerApi.getIns()
                        .getCourseDetails(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId),
                vu.getSwipeRefreshLayout()
        ) {
            @Override
            protected void disposeResults(CourseDetails data) {
                populateData(data);
            }
        };
        iCommonViewDelegateData.loadData(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // courseId is saved so that onCreate can restore it when the fragment is recreated.
        outState.putString(COURSE_ID, courseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either delegate may still be null; the submit delegate, for example, is null when submit
        // was never tapped.
        if (iCommonViewDelegateData != null) {
            iCommonViewDelegateData.onDestroy();
        }
        if (iCommonViewDelegateComfrim != null) {
            iCommonViewDelegateComfrim.onDestroy();
        }
    }
}
