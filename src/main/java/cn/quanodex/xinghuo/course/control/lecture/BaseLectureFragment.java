/*
 * Abstract base for a lecture screen that manages the lecture's bottom panel. onCreate reads the
 * lecture and preview flag from the arguments, records the lecture as the last one studied in its
 * course unless previewing, and registers with EventBus. onCreateView takes the subclass's content
 * view, wires the panel (position, title, progress icon and a two-tab ViewPager from
 * LectureDetailAdapter), and hides the panel in landscape. The progress status lives in mLecture:
 * markProgressStatus changes it locally, uploads it when a user is logged in, posts an
 * AutoMarkProgressEvent and queues a course progress job, while MarkProgressEvent posts for the
 * same lecture update the icon.
 */
package cn.quanodex.xinghuo.course.control.lecture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.BaseActivity;
import cn.quanodex.xinghuo.course.common.fragment.BaseFragment;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.UpdateCourseStudyProgressJob;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.DisplayUtil;
import cn.quanodex.xinghuo.course.util.view.AnimationUtil;
import cn.quanodex.xinghuo.course.util.view.ToolBarUtil;

import de.greenrobot.event.EventBus;

/**
 * Base Fragment Of Lecture
 * Manage BottomPanelLayout
 */

public abstract class BaseLectureFragment extends BaseFragment {

    /**
     * Passed as the request tag when uploading lecture progress.
     */
    private static final String TAG = BaseLectureFragment.class.getSimpleName();

    /**
     * cache content view for onCreateView and onDestroyView
     */
    protected View mContentView;

    /**
     * for recording course study history
     */
    protected SharedPreferences mCourseHistoryPreferences;

    /**
     * UI widgets
     *
     */
    protected RelativeLayout mPanelRoot;
    protected LinearLayout mPanelContentLayout;
    protected ViewPager mViewPager;
    protected ScrollableIndicator mIndicator;
    protected ImageView mExpandIndicator;
    protected ImageView mProgressView;
    protected TextView mDisplayPosText;
    protected TextView mTitleText;
    protected View mLectureStudyRoot;
    protected View mTitleLayout;

    /**
     * Arguments
     *
     */
    protected static final String KEY_LECTURE = "lecture";
    /**
     * Bundle keys read by initArguments; the fragment must be created with an arguments bundle,
     * since initArguments reads it without a null check.
     */
    protected static final String KEY_IS_PREVIEW = "is_preview";
    protected Lecture mLecture;
    /**
     * When true, study history is not recorded, and the flag is handed to the detail adapter for
     * its discussion tab.
     */
    protected boolean mIsPreview = false;

    /**
     * Lecture Detail TAB
     *
     */
    protected LectureDetailAdapter mLectureDetailAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read first because updateStudyHistory and, later, initBottomPanel
        // depend on mLecture and mIsPreview.
        initArguments();

        if (!mIsPreview) {
            updateStudyHistory();
        }

        // Paired with the unregister in onDestroy, so onEvent is delivered from creation until
        // destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default onCreateContentView returns null, and initBottomPanel then fails on
        // findViewById, so subclasses must override it with a layout containing the panel views.
        this.mContentView = onCreateContentView(inflater, container, savedInstanceState);

        // init bottomPanelLayout
        initBottomPanel(this.mContentView);

        // Runs after initBottomPanel because setFullScreenMode hides mPanelRoot, which is only
        // assigned there.
        if (!DisplayUtil.isScreenPortrait(getActivity())) {
            setFullScreenMode();
        }
        return this.mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the view tree is not held once the view is destroyed.
        this.mContentView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is told about the attach only when it implements FragmentAttachListener; other
        // hosts are ignored.
        if (activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) activity).onFragmentAttach(this);
        }
    }

    /**
     * Called by EventBus when a MarkProgressEvent is posted. For this fragment's lecture it updates
     * the icon and writes the new status back into mLecture.
     */
    public void onEvent(LectureEvent.MarkProgressEvent event) {
        // Matched by id because the event carries its own Lecture instance; events for other
        // lectures are ignored.
        if (TextUtils.equals(event.getLecture().getId(), mLecture.getId())) {
            setProgressStatus(event.getLecture().getStatus());
        }
    }

    protected void setFullScreenMode(){
        mPanelRoot.setVisibility(View.GONE);
        if (null != getActivity()) {
            // Casts assume the host is both an AppCompatActivity and a BaseActivity, otherwise a
            // ClassCastException is thrown.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }
            ((BaseActivity) getActivity()).setStatusBarTintEnable(false, R.color.xinghuo_transparent);
        }
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Init Bottom Panel Layout, do initialize for ui widgets
     */
    protected void initBottomPanel(View contentView) {
        mLectureStudyRoot = contentView.findViewById(R.id.lecture_fragment_root);
        mDisplayPosText = (TextView) contentView.findViewById(R.id.lecture_study_display_pos);
        mTitleText = (TextView) contentView.findViewById(R.id.lecture_study_title);
        mProgressView = (ImageView) contentView.findViewById(R.id.lecture_study_progress);
        mTitleLayout = contentView.findViewById(R.id.lecture_study_title_layout);

        mPanelContentLayout = (LinearLayout) contentView.findViewById(R.id.lecture_study_panel_root);
        mPanelRoot = (RelativeLayout) contentView.findViewById(R.id.lecture_study_bottom_bar);
        mViewPager = (ViewPager) contentView.findViewById(R.id.lecture_study_lecture_detail_viewpager);
        mIndicator = (ScrollableIndicator) contentView.findViewById(R.id.lecture_study_detail_indicator);
        mExpandIndicator = (ImageView) contentView.findViewById(R.id.lecture_study_expand_indicator);

        // Uses the child fragment manager so the tab fragments are nested in this fragment rather
        // than in the activity.
        mLectureDetailAdapter = new LectureDetailAdapter(getActivity(), getChildFragmentManager(), mLecture, mIsPreview);
        mViewPager.setAdapter(mLectureDetailAdapter);
        mIndicator.setViewPager(mViewPager);

        // Status 0 shows the not-started icon, 1 the complete icon, and any other value such as
        // 0.5 the studying icon; a null lecture counts as 0.
        double status = mLecture == null ? 0 : mLecture.getStatus();

        if (status == 0) {
            mProgressView.setBackgroundResource(R.drawable.xinghuo_lecture_study_p_n_s_black);
        } else if (status == 1) {
            mProgressView.setBackgroundResource(R.drawable.xinghuo_lecture_study_progress_complete);
        } else {
            mProgressView.setBackgroundResource(R.drawable.xinghuo_lecture_study_progress_studying);
        }

        // The index is zero-based, so index 0 is shown as "1".
        mDisplayPosText.setText((mLecture.getIndex() + 1) + "");
        mTitleText.setText(mLecture.getTitle());

    }

    /**
     * Arguments
     *
     * mIsPreview
     * mLecture
     *
     */
    protected void initArguments() {
        Bundle bundle = getArguments();
        // A missing preview key falls back to false.
        mIsPreview = bundle.getBoolean(KEY_IS_PREVIEW, false);
        mLecture = bundle.getParcelable(KEY_LECTURE);
    }

    protected void updateStudyHistory() {
        if (null != mLecture && null != getActivity()) {
            // The preferences map each course id to the id of its last opened lecture; opening
            // lecture "l5" of course "c1" overwrites any earlier entry for "c1", so only the
            // latest lecture per course is kept.
            mCourseHistoryPreferences = getActivity().getSharedPreferences("preference_course_history", Context.MODE_PRIVATE);
            // Lectures without a course id are not recorded.
            if (!TextUtils.isEmpty(mLecture.getCourseId())) {
                SharedPreferences.Editor editor = mCourseHistoryPreferences.edit();
                editor.putString(mLecture.getCourseId(), mLecture.getId());
                // apply writes to disk asynchronously and does not report failure.
                editor.apply();
            }
        }
    }

    /**
     * The icon and mLecture are updated first, whether or not a user is logged in; only the upload
     * depends on login, while the event and the progress job are always issued.
     */
    protected void markProgressStatus(double progress, int action) {
        setProgressStatus(progress);
        UserInfoEntity user = AccountManager.getInstance().getLoginUserInfo();
        if (null != user) {
            // Sends mLecture, which already carries the new status set by setProgressStatus.
            LectureApi.getInstance().uploadLectureProgress(mLecture, action, TAG);
        }
        EventBus.getDefault().post(new LectureEvent.AutoMarkProgressEvent(mLecture));
        // 自动学完 更新进度条
        KJobManager.getInstance().addJob(new UpdateCourseStudyProgressJob(mLecture.getCourseId()));
    }

    public void showDetailPanel() {
        mIndicator.setVisibility(View.VISIBLE);
        mExpandIndicator.setBackgroundResource(R.drawable.xinghuo_ic_action_collapse);
        // Space for the panel is the root height minus the title height minus the action bar
        // height, e.g. 1200 - 60 - 112 = 1028 pixels; the heights are only nonzero after layout.
        final int availableHeight = mLectureStudyRoot.getHeight() - mTitleText.getHeight() - ToolBarUtil.getActionBarHeight(getActivity());
        AnimationUtil.show(mPanelContentLayout, availableHeight);
    }

    public void hideDetailPanel() {
        mExpandIndicator.setBackgroundResource(R.drawable.xinghuo_ic_action_expand);
        AnimationUtil.dismiss(mPanelContentLayout);
        mIndicator.setVisibility(View.GONE);
    }

    private void setProgressStatus(double progress) {
        // Only two icons are used here, so a status of 0 shows the studying icon, unlike
        // initBottomPanel.
        if (progress == 1) {
            mProgressView.setBackgroundResource(R.drawable.xinghuo_lecture_study_progress_complete);
        } else {
            mProgressView.setBackgroundResource(R.drawable.xinghuo_lecture_study_progress_studying);
        }
        mLecture.setStatus(progress);
    }


}
