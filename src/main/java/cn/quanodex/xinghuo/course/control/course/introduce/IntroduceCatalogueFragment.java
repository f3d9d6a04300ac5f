/*
 * Shows a course catalogue: a header with the lecture count and total length, then sections and
 * lectures in a pinned-header list fetched from the server. onCreate reads the course and
 * registers for EventBus, and onCreateView adds the header and footer and starts the load. Each
 * successful load builds a new LectureListAdapter carrying the stored play listener and current
 * lecture. Lecture events update the loaded lectures in place and redraw the list; play and
 * completion also record study progress, upload it for a logged-in user and queue a course
 * progress job.
 */
package cn.quanodex.xinghuo.course.control.course.introduce;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader.PinnedHeaderListView;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.control.course.LectureListAdapter;
import cn.quanodex.xinghuo.course.control.download.event.eventbus.DownloadChangeEvent;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.UpdateCourseStudyProgressJob;
import cn.quanodex.xinghuo.course.control.player.ILecturePlayListener;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IntroduceCatalogueFragment extends LoadFragment {

    private static final String TAG = IntroduceCatalogueFragment.class.getSimpleName();
    private static final String KEY_COURSE = "course";

    private View mRoot;
    /**
     * Null until a successful response; it stays null when the server returns null.
     */
    private List<Section> mSectionsList;
    private LectureListAdapter mLectureListAdapter;
    private PinnedHeaderListView mPinnedHeaderListView;

    private TextView mHeadNumLectures, mLengthTextView;
    private Course mCourse;
    /**
     * The instance taken from mSectionsList that matches the playing lecture, so status changes
     * reach the objects the adapter draws; null when nothing is playing or the id is not in the
     * list.
     */
    private Lecture mCurrentLecture;
    private ILecturePlayListener mLecturePlayListener;

    public static IntroduceCatalogueFragment newInstance(Course course) {
        IntroduceCatalogueFragment fragment = new IntroduceCatalogueFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_COURSE, course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps the course and rewrites the arguments. When the view exists, the header is refilled
     * from the new course and the sections are reloaded; otherwise onCreateView does both later.
     */
    public void onNewBundle(Course course) {
        mCourse = course;
        Bundle args = getArguments();
        if (args != null) {
            args.putParcelable(KEY_COURSE, course);
        }
        if(mIsViewCreated) {
            showLoadingView();
            setCourseLength();
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, which newInstance always sets.
        mCourse = getArguments().getParcelable(KEY_COURSE);
        // Required for the event handlers below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) activity).onFragmentAttach(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRoot = inflater.inflate(R.layout.xinghuo_fragment_course_introduce_catalogue, container, false);

        mPinnedHeaderListView = (PinnedHeaderListView) mRoot.findViewById(R.id.section_lecture_listview);

        initLoadView(mRoot);
        setDataView(mPinnedHeaderListView);

        // The header row shows the count and length taken from mCourse, not from the section
        // response.
        View headerView = inflater.inflate(R.layout.xinghuo_view_introduce_section_header, mPinnedHeaderListView, false);
        mHeadNumLectures = (TextView) headerView.findViewById(R.id.header_num_lectures);
        mLengthTextView = (TextView) headerView.findViewById(R.id.header_length);
        mPinnedHeaderListView.addHeaderView(headerView);

        // Adds an empty footer row at the end of the list.
        View dummyFootView = inflater.inflate(R.layout.xinghuo_enroll_dummy_layout, mPinnedHeaderListView, false);
        mPinnedHeaderListView.addFooterView(dummyFootView);

        setCourseLength();

        showLoadingView();
        loadData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadFailedClick() {
        showLoadingView();
        loadData();
    }

    /**
     * The listener is held and applied to the current adapter and to each adapter built later.
     */
    public void setLecturePlayListener(ILecturePlayListener lecturePlayListener) {
        mLecturePlayListener = lecturePlayListener;
        if (mLectureListAdapter != null) {
            mLectureListAdapter.setLecturePlayListener(lecturePlayListener);
        }
    }

    /**
     * Marking the course enrolled means any adapter built later starts outside preview, because
     * its preview flag is !isEnrolled(); the current adapter is switched directly.
     */
    public void onEventMainThread(CourseEvent.EnrollCourseSuccessEvent event) {
        if (mCourse.getId().equals(event.getCourse().getId())){
            mCourse.setEnrolled(true);
            if (mLectureListAdapter != null) {
                mLectureListAdapter.setPreview(false);
                mLectureListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    /**
     * A download change only redraws the rows, so their download state is read again.
     */
    public void onEventMainThread(DownloadChangeEvent event) {
        if(mLectureListAdapter != null) {
            mLectureListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plain onEvent handlers run on the posting thread, unlike the onEventMainThread handlers.
     */
    public void onEvent(LectureEvent.MarkProgressEvent event) {
        updateProgressStatus(event.getLecture());
    }

    public void onEvent(LectureEvent.AutoMarkProgressEvent event) {
        updateProgressStatus(event.getLecture());
    }

    /**
     * Looks up the loaded instance by id and records half progress before highlighting it. Nothing
     * happens before the adapter exists, so mCurrentLecture is not set then.
     */
    public void onEvent(LectureEvent.LecturePlayEvent event) {
        if (mLectureListAdapter != null) {
            mCurrentLecture = getLecture(event.getLecture().getId());
            updateStudyProgress(event.getLecture(), 0.5);
            mLectureListAdapter.setCurrentLecture(mCurrentLecture);
            mLectureListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records full progress while mCurrentLecture is still set, then clears the highlight.
     */
    public void onEvent(LectureEvent.LecturePlayCompleteEvent event) {
        updateStudyProgress(event.getLecture(), 1);
        if (mLectureListAdapter != null) {
            mLectureListAdapter.setCurrentLecture(null);
            mLectureListAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        // TAG is sent as the request tag.
        LectureApi.getInstance().getSectionListFromHttp(mCourse.getId(), mLoadSectionListener, TAG);
    }

    private final Api.RequestListener<ArrayList<Section>> mLoadSectionListener = new Api.RequestListener<ArrayList<Section>>() {
        @Override
        public void onSuccess(ArrayList<Section> response, Object tag) {
            mSectionsList = response;
            if (response != null) {
                // Passes the sections to other subscribers; a null response is not posted.
                EventBus.getDefault().post(new CourseEvent.UpdateSectionListEvent(response));
            }
            // After a null response mSectionsList is null, so no adapter is built and the loading
            // view stays.
            showDataViewIfDataLoaded();
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            showLoadFailedView();
        }
    };

    private void showDataViewIfDataLoaded() {
        if (mSectionsList != null) {
            // A new adapter is built on each success, in preview mode while the course is not
            // enrolled.
            mLectureListAdapter = new LectureListAdapter(getActivity(), mCourse, mSectionsList, !mCourse.isEnrolled());
            if (mLecturePlayListener != null) {
                mLectureListAdapter.setLecturePlayListener(mLecturePlayListener);
            }
            if (mCurrentLecture != null) {
                mLectureListAdapter.setCurrentLecture(mCurrentLecture);
            }
            mPinnedHeaderListView.setAdapter(mLectureListAdapter);
            showDataView();
        }
    }

    private void setCourseLength() {
        mHeadNumLectures.setText(String.format(getString(R.string.xinghuo_introduce_num_lectures), mCourse.getTotalLectures()));
        mLengthTextView.setText(TimeUtil.getTimeStringFromLong(getActivity(), mCourse.getLength()));
    }

    /**
     * Searches every section in order; returns null when nothing is loaded or no lecture has the
     * id.
     */
    private Lecture getLecture(String lectureId) {
        if (mSectionsList != null) {
            for (int i = 0; i < mSectionsList.size(); i++) {
                for (int j = 0; j < mSectionsList.get(i).getLectureList().size(); j++) {
                    Lecture lecture = mSectionsList.get(i).getLectureList().get(j);
                    if (lecture.getId().equals(lectureId)) {
                        return lecture;
                    }
                }
            }
        }
        return null;
    }

    private void updateProgressStatus(Lecture updateLecture) {
        if (mSectionsList == null || mLectureListAdapter == null) {
            return;
        }
        for (int i = 0; i < mSectionsList.size(); i++) {
            for (int j = 0; j < mSectionsList.get(i).getLectureList().size(); j++) {
                Lecture lecture = mSectionsList.get(i).getLectureList().get(j);
                if (lecture.getId().equals(updateLecture.getId())) {
                    lecture.setStatus(updateLecture.getStatus());
                    // This break exits only the inner loop, so the remaining sections are still
                    // scanned.
                    break;
                }
            }
        }
        mLectureListAdapter.notifyDataSetChanged();
    }

    /**
     * Works on mCurrentLecture's status but uploads the passed lecture; nothing happens without a
     * current lecture.
     */
    protected void updateStudyProgress(Lecture lecture, double progressStatus) {
        if (mCurrentLecture != null) {
            // A pdf counts as finished once opened: a play request of 0.5 becomes 1.0.
            if (mCurrentLecture.getrType().equals("pdf") && progressStatus == 0.5) {
                progressStatus = 1.0;
            }
            // A lecture already at 1.0 is left unchanged and nothing is uploaded.
            if (mCurrentLecture.getStatus() != 1.0) {
                // A play (0.5) on a lecture already at 0.5 or more returns early, so a repeat play
                // neither lowers nor uploads it; a play at status 0 sets 0.5, and a later
                // completion sets 1.0.
                if (progressStatus == 0.5 && mCurrentLecture.getStatus() >= 0.5)
                    return;
                mCurrentLecture.setStatus(progressStatus);
                mLectureListAdapter.notifyDataSetChanged();

                UserInfoEntity userInfoEntity = AccountManager.getInstance().getLoginUserInfo();
                if (userInfoEntity != null) {
                    // The upload is sent only for a logged-in user; the course progress job below
                    // is queued either way.
                    LectureApi.getInstance().uploadLectureProgress(lecture, 0, TAG);
                }

                //======================update course progress status =========================================//
                KJobManager.getInstance().addJob(new UpdateCourseStudyProgressJob(lecture.getCourseId()));
            }
        }
    }

}
