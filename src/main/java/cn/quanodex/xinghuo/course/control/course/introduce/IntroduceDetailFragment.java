/*
 * Shows a course's detail page: title, time range, play count, four optional text sections, and
 * the teacher's name and description. newInstance stores the Course in the fragment arguments, and
 * onCreate reads it back into mCourse. onCreateView then inflates the layout, looks up the views
 * and fills them from mCourse, so setData depends on initViews having run first. onNewBundle swaps
 * in another Course and writes it back into the arguments. It refreshes the views and scrolls to
 * the top only when the view already exists, using the mIsViewCreated flag inherited from
 * BaseFragment.
 */
package cn.quanodex.xinghuo.course.control.course.introduce;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.BaseFragment;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.widget.scrollview.NotifyingScrollView;
import cn.quanodex.xinghuo.course.common.widget.textview.ExpandableTextView;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.util.DateUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;

public final class IntroduceDetailFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the Course; getBundleArgument reads it and
     * onNewBundle overwrites it.
     */
    public static final String KEY_COURSE = "course";
    private static final String TAG = IntroduceDetailFragment.class.getSimpleName();
    /**
     * The four section bodies share one child id, expand_text_view, so initViews finds each one
     * inside its own section container.
     */
    private ExpandableTextView mSummaryTextView;
    private ExpandableTextView mGoalTextView;
    private ExpandableTextView mListenerTextView;
    private ExpandableTextView mPreparationTextView;
    private TextView mTitle;
    private TextView mTime;
    private TextView mPlayAmount;
    private View mRoot;
    private TextView mSummaryTitle;
    private TextView mGoalTitle;
    private TextView mListenerTitle;
    private TextView mPreparationTitle;
    /**
     * Whole section containers; setData hides a section when its text is null or empty.
     */
    private View mSummary;
    private View mGoal;
    private View mListener;
    private View mPreparation;
    private TextView mProviderTitleTextView;
    private TextView mProviderIntroTextView;
    private NotifyingScrollView mScrollView;
    /**
     * Course being shown, set in onCreate or by onNewBundle; setData dereferences it without a
     * check, so it must be set before the view is created.
     */
    private Course mCourse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because setData reads mCourse there.
        getBundleArgument();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(R.layout.xinghuo_introduce_course_detail_fragment, container, false);
        initViews(mRoot);
        // Fills views right after lookup, so a re-created view shows the current mCourse.
        setData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
    }

    public static IntroduceDetailFragment newInstance(final Course course) {
        final IntroduceDetailFragment fragment = new IntroduceDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_COURSE, course);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host that implements FragmentAttachListener is told about the attach; any other
        // host gets no callback.
        if (activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) activity).onFragmentAttach(this);
        }
    }

    public void onNewBundle(final Course course) {
        this.mCourse = course;
        // Keeping the arguments in sync means a re-created fragment reads the new course in
        // getBundleArgument; with no arguments, only the field changes.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable(KEY_COURSE, mCourse);
        }
        // Before the view exists there is nothing to update; onCreateView will call setData
        // itself.
        if (mIsViewCreated) {
            setData();
            reInitViews();
        }
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    /**
     *  获取bundle的参数
     */
    private void getBundleArgument() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mCourse = bundle.getParcelable(KEY_COURSE);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews(final View v) {
        mScrollView = (NotifyingScrollView) v.findViewById(R.id.scrollview);
        mTitle = (TextView) v.findViewById(R.id.detail_course_title);
        mTime = (TextView) v.findViewById(R.id.course_detail_time);
        mPlayAmount = (TextView) v.findViewById(R.id.course_detail_mark_play_amount);
        // The section id is looked up first, because every section reuses the same child ids and a
        // direct lookup would return only the first match.
        mSummaryTextView = ((ExpandableTextView) v
                .findViewById(R.id.detail_layout_summary)
                .findViewById(R.id.expand_text_view));
        mGoalTextView = ((ExpandableTextView) v
                .findViewById(R.id.detail_Layout_goal)
                .findViewById(R.id.expand_text_view));
        mListenerTextView = (ExpandableTextView) v
                .findViewById(R.id.detail_Layout_listener)
                .findViewById(R.id.expand_text_view);
        mPreparationTextView = (ExpandableTextView) v
                .findViewById(R.id.detail_Layout_prearation)
                .findViewById(R.id.expand_text_view);
        mSummary = v.findViewById(R.id.summary);
        mGoal = v.findViewById(R.id.goal);
        mListener = v.findViewById(R.id.listener);
        mPreparation = v.findViewById(R.id.preparation);
        mSummaryTitle = (TextView) v
                .findViewById(R.id.detail_layout_summary)
                .findViewById(R.id.introduce_title);
        mGoalTitle = (TextView) v
                .findViewById(R.id.detail_Layout_goal)
                .findViewById(R.id.introduce_title);
        mListenerTitle = (TextView) v
                .findViewById(R.id.detail_Layout_listener)
                .findViewById(R.id.introduce_title);
        mPreparationTitle = (TextView) v
                .findViewById(R.id.detail_Layout_prearation)
                .findViewById(R.id.introduce_title);
        mProviderTitleTextView = (TextView) v.findViewById(R.id.provider_name);
        mProviderIntroTextView = (TextView) v.findViewById(R.id.provider_intro);
        // Titles are fixed per section, so they are set once here rather than in setData.
        mSummaryTitle.setText(R.string.xinghuo_introduce_detail_summary);
        mGoalTitle.setText(R.string.xinghuo_introduce_detail_goal);
        mListenerTitle.setText(R.string.xinghuo_introduce_detail_listener);
        mPreparationTitle.setText(R.string.xinghuo_introduce_detail_preparation);
    }

    private void scrollToTop() {
        // The scroll is posted with a 300 ms delay instead of run at once, so it is not applied
        // before the views just changed by setData are laid out again.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 300);

    }

    private void reInitViews() {
        scrollToTop();
    }

    /**
     * 设置数据
     */
    private void setData() {
        mTitle.setText(mCourse.getTitle());
        // A begin time of -1 or less means no schedule, and the time row is hidden; otherwise the
        // text is the label, the start, " - " and the end, each time formatted by DateUtil.
        if (mCourse.getBeginTime() > -1) {
            String timeStr = getString(R.string.xinghuo_introduce_detail_time);
            timeStr += DateUtil.toTimeString(mCourse.getBeginTime());
            timeStr += " - ";
            timeStr += DateUtil.toTimeString(mCourse.getEndTime());
            mTime.setText(timeStr);
            mTime.setVisibility(View.VISIBLE);
        } else {
            mTime.setVisibility(View.GONE);
        }

        setMarks();
        // TextUtils.isEmpty treats null and "" alike, so a missing field hides its section instead
        // of showing an empty box.
        if (TextUtils.isEmpty(mCourse.getOverview())) {
            mSummary.setVisibility(View.GONE);
        } else {
            mSummary.setVisibility(View.VISIBLE);
            mSummaryTextView.setText(mCourse.getOverview());
        }
        if (TextUtils.isEmpty(mCourse.getGoal())) {
            mGoal.setVisibility(View.GONE);
        } else {
            mGoal.setVisibility(View.VISIBLE);
            mGoalTextView.setText(mCourse.getGoal());
        }
        if (TextUtils.isEmpty(mCourse.getListener())) {
            mListener.setVisibility(View.GONE);
        } else {
            mListener.setVisibility(View.VISIBLE);
            mListenerTextView.setText(mCourse.getListener());
        }
        if (TextUtils.isEmpty(mCourse.getPreparation())) {
            mPreparation.setVisibility(View.GONE);
        } else {
            mPreparation.setVisibility(View.VISIBLE);
            mPreparationTextView.setText(mCourse.getPreparation());
        }

        // The teacher fields are set without an emptiness check, unlike the sections above.
        mProviderTitleTextView.setText(mCourse.getTeacherName());
        mProviderIntroTextView.setText(mCourse.getTeacherDesc());
    }

    private void setMarks() {
        // StringUtil turns the raw view count into display text, which is placed into the
        // localized format string as its argument.
        String videoViewStr = StringUtil.getNumString(getActivity(), mCourse.getVideoView());
        mPlayAmount.setText(String.format(getString(R.string.xinghuo_introduce_detail_videoview), videoViewStr));
    }

    private void hideMark(final TextView mark) {
        mark.setVisibility(View.GONE);
        mark.setBackgroundColor(Color.TRANSPARENT);
    }
}
