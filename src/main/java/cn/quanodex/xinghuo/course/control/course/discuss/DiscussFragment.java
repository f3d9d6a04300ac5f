/*
 * Shows a paged, pull-to-refresh list of discussion entries for a course, or for one lecture when
 * the arguments carry a lecture. onAttach copies the arguments into fields. onCreateView then
 * builds the list with an add-discussion header row and starts a first load. One shared listener
 * merges each response into mDiscussEntities according to the Float request-type tag it gets back.
 * onNewBundle switches to another course and reloads only if the view already exists, while
 * EventBus handlers insert or remove entries and show the add button after enrollment.
 */
package cn.quanodex.xinghuo.course.control.course.discuss;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.DiscussApi;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.DiscussEvent;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.util.MLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiscussFragment extends LoadFragment implements XListView.IXListViewListener {
    /**
     * Used for logging and returned as the statistics tag.
     */
    private final String TAG = DiscussFragment.class.getSimpleName();
    private XListView mXListView;
    private DiscussAdapter mDiscussAdapter;
    private List<DiscussEntity> mDiscussEntities;
    private static final String KEY_LECTURE = "lecture";
    private Lecture mLecture;
    private static final String KEY_IS_PREVIEW = "is_preview";
    private boolean mIsPreview = false;
    private static final String KEY_COURSE_ID = "course_id";

    /**
     * TypeLecture is chosen when the arguments hold a lecture, otherwise TypeCourse; it decides
     * which API call loadData makes, which adapter constructor runs and which add event is posted.
     */
    private enum Type {
        TypeLecture, TypeCourse;
    }

    private Type mType = Type.TypeCourse;
    private String mCourseId;
    private View mAddDiscussButton;
    private View mRootView;

    /**
     * Stores no lecture, so getArgumentData sets TypeCourse for this variant.
     */
    public static DiscussFragment newInstance(String courseId, boolean isPreview) {
        DiscussFragment discussFragment = new DiscussFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_PREVIEW, isPreview);
        args.putString(KEY_COURSE_ID, courseId);
        discussFragment.setArguments(args);
        return discussFragment;
    }

    /**
     * Reuses the fragment for another course by resetting the fields and rewriting the arguments,
     * so a later getArgumentData in onAttach reads the same values. Clearing the list and adapter
     * makes the next successful response build a fresh adapter. The reload runs here only when the
     * view exists; otherwise onCreateView starts it.
     */
    public void onNewBundle(String courseId, boolean isPreview) {
        mLecture = null;
        mIsPreview = isPreview;
        mType = Type.TypeCourse;
        mCourseId = courseId;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean(KEY_IS_PREVIEW, isPreview);
            bundle.putString(KEY_COURSE_ID, courseId);
            // A null lecture makes getArgumentData fall back to TypeCourse.
            bundle.putParcelable(KEY_LECTURE,null);
        }
        mDiscussEntities = null;
        mDiscussAdapter = null;
        if(mIsViewCreated) {
            initViews();
        }
    }

    public static DiscussFragment newInstance(String courseId, Lecture lecture, boolean isPreview) {
        DiscussFragment discussFragment = new DiscussFragment();
        Bundle args = new Bundle();
        args.putString(KEY_COURSE_ID, courseId);
        args.putParcelable(KEY_LECTURE, lecture);
        args.putBoolean(KEY_IS_PREVIEW, isPreview);
        discussFragment.setArguments(args);
        return discussFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the onEventMainThread handlers to be called; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.xinghuo_course_discuss_fragment, container, false);
        initLoadView(mRootView);
        mXListView = (XListView) mRootView.findViewById(R.id.listview);
        mXListView.setXListViewListener(this);
        // Pull-to-load stays off until a response fills a whole page (see onSuccess).
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(true);
        setDataView(mXListView);
        TextView mHintContentTextView = (TextView) mLoadHintView.findViewById(R.id.no_content_hint_textview);
        mHintContentTextView.setText(R.string.xinghuo_have_no_discuss);
        // While the list has no rows, the loading view is shown in its place.
        mXListView.setEmptyView(mLoadingView);
        View addDiscussView = LayoutInflater.from(mXListView.getContext()).inflate(R.layout.xinghuo_view_add_discuss, mXListView, false);
        mAddDiscussButton = addDiscussView.findViewById(R.id.add_discuss_layout);
        // The add button sits in a header row above all entries, so it scrolls with the list.
        mXListView.addHeaderView(addDiscussView);
        mAddDiscussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login, and no add event is posted.
                if(!AccountManager.getInstance().hasUserLogin()) {
                    CourseApplicationHelper.getInstance().startLoginActivity();
                    return ;
                }
                if (mType == Type.TypeCourse) {
                    EventBus.getDefault().post(new DiscussEvent.AddDiscussEvent(mCourseId));
                } else if (mType == Type.TypeLecture) {
                    // mLecture is non-null here because getArgumentData sets TypeLecture only when
                    // a lecture was found.
                    EventBus.getDefault().post(new DiscussEvent.AddDiscussEvent(mCourseId, mLecture.getId()));
                }
            }
        });
        // Starts the first load once the list and header exist, so the response has a list to
        // fill.
        initViews();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so mType, mCourseId and mLecture are set before initViews
        // loads; it expects arguments, which both newInstance methods always set.
        getArgumentData();
        Log.i(TAG, " onAttach to activity");
        if (activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) activity).onFragmentAttach(this);
        }
    }

    @Override
    public void onRefresh() {
        loadData(RequestTag.REQUEST_TYPE_REFESH);
    }

    @Override
    public void onLoadMore() {
        loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
    }

    @Override
    protected void onLoadFailedClick() {
        super.onLoadFailedClick();
        // A retry is sent as a first load, so a successful response clears the list and shows the
        // data view again.
        showLoadingView();
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
    }

    @Override
    protected void showDataView() {
        super.showDataView();
        // Showing data re-checks the add button; a failed load hides it.
        updateAddDiscussView();
    }

    @Override
    protected void showLoadFailedView() {
        super.showLoadFailedView();
        hideAddDiscussView();
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        mLecture = bundle.getParcelable(KEY_LECTURE);
        mIsPreview = bundle.getBoolean(KEY_IS_PREVIEW);
        mCourseId = bundle.getString(KEY_COURSE_ID);
        if (mLecture != null) {
            mType = Type.TypeLecture;
        } else {
            mType = Type.TypeCourse;
        }
    }

    private void initViews() {
        showLoadingView();
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
        // Applies the login and preview rule to the add button right after the load starts.
        updateAddDiscussView();
    }

    /**
     * A first load or refresh always asks from offset 0. A load-more asks from the count already
     * held, so with 40 items held it asks from 40.
     */
    private void loadData(Float type) {
        int skip = 0;
        // With no list held yet, a load-more also asks from offset 0.
        if (mDiscussEntities != null && type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
            skip = mDiscussEntities.size();
        }
        if (mType == Type.TypeLecture) {
            // Lecture discussions are requested by lecture id only; the course id is not sent.
            DiscussApi.getInstance().getLectureDiscussion(mLecture.getId(), skip, mLoadDiscussListener, type);
        } else {
            DiscussApi.getInstance().getCourseDiscussion(mCourseId, skip, mLoadDiscussListener, type);
        }
    }

    private void updateAddDiscussView() {

        if(mAddDiscussButton != null) {
            // The button is shown only to a logged-in user outside preview mode.
            if(AccountManager.getInstance().hasUserLogin() && !mIsPreview) {
                showAddDiscussView();
            } else {
                hideAddDiscussView();
            }
        }
    }

    private void hideAddDiscussView() {
        if(mAddDiscussButton != null) {
            mAddDiscussButton.setVisibility(View.GONE);
        }
    }

    private void showAddDiscussView() {
        if(mAddDiscussButton != null) {
            mAddDiscussButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires mDiscussAdapter to exist: onSuccess builds it first, and the delete handler returns
     * early without it. Bottom padding is adjusted only for a non-empty list.
     */
    private void updateListViewAdapter(List<DiscussEntity> data) {
        mDiscussAdapter.setData(data);
        mDiscussAdapter.notifyDataSetChanged();
        if(data != null && !data.isEmpty()) {
            mXListView.dealBottomPaddingView();
        }
    }

    /**
     * Shared by every request type; the Float passed to loadData comes back as the tag and decides
     * how the response is merged.
     */
    private final Api.RequestListener<List<DiscussEntity>> mLoadDiscussListener = new Api.RequestListener<List<DiscussEntity>>() {
        @Override
        public void onSuccess(List<DiscussEntity> discussEntities, Object tag) {
            Float type = (Float) tag;
            if (discussEntities == null) {
                // A null response is handled as a failure with the same tag, so the list state is
                // left as it was.
                onError(new Exception(" response is null "), tag);
            } else {
                if (mDiscussEntities == null) {
                    mDiscussEntities = new ArrayList<>();
                }
                // A list view created again has no adapter yet, and onNewBundle drops the old course's.
                if(mDiscussAdapter == null || mXListView.getAdapter() == null) {
                    if (mType == Type.TypeCourse) {
                        mDiscussAdapter = new DiscussAdapter(mCourseId, mIsPreview);
                    } else {
                        mDiscussAdapter = new DiscussAdapter(mCourseId, mLecture, mIsPreview);
                    }
                    mXListView.setAdapter(mDiscussAdapter);
                }
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD) || type.equals(RequestTag.REQUEST_TYPE_REFESH)) {
                    // A first load or refresh replaces the held entries, and a load-more appends
                    // to them.
                    mDiscussEntities.clear();
                }
                mDiscussEntities.addAll(discussEntities);

                if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                    mXListView.stopLoadMore();
                } else if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH) {
                    mXListView.stopRefresh();
                }
                // Only a response with exactly Constants.PAGE_SIZE entries turns pull-to-load on;
                // a shorter page turns it off, because there is nothing more to fetch.
                mXListView.setPullLoadEnable(discussEntities.size() == Constants.PAGE_SIZE);
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    // Only a first load has to switch from the loading view; during a refresh or
                    // load-more the data view is already showing.
                    showDataView();
                }
                updateListViewAdapter(mDiscussEntities);
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            Float type = (Float) tag;
            // Stops the refresh header for every failing type; the entries already held stay in
            // place.
            mXListView.stopRefresh();
            if (type.equals(RequestTag.REQUEST_TYPE_LOAD_MORE)) {
                mXListView.setLoadMoreFailed();
            } else if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                // Only a failed first load shows the failure view; a failed refresh keeps the
                // current list visible.
                showLoadFailedView();
            }
        }
    };

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    public void onEventMainThread(DiscussEvent.AddFakeDiscussEvent event) {
        MLog.i(TAG, " 收到AddFakeDiscussEvent");
        // Inserts the new entry at index 0 so it shows first, before the server list is reloaded.
        // With no list yet (before the first load, or after onNewBundle cleared it) nothing is added.
        if (event != null && event.mEntity != null && mDiscussEntities != null && mDiscussAdapter != null) {
            mDiscussEntities.add(0, event.mEntity);
            mDiscussAdapter.setData(mDiscussEntities);
            mDiscussAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first entry whose id matches, then stops; does nothing before any list has
     * loaded.
     */
    public void onEventMainThread(DiscussEvent.DeleteDiscussEvent event) {
        MLog.i(TAG, "收到评论删除事件 " + event.mDiscussId);
        if (mDiscussEntities == null || mDiscussAdapter == null) {
            return;
        }
        for (int i = 0; i < mDiscussEntities.size(); i++) {
            DiscussEntity entity = mDiscussEntities.get(i);
            if (TextUtils.equals(entity.getId(), event.mDiscussId)) {
                MLog.i(TAG, "收到章节的事件 删除" + i);
                mDiscussEntities.remove(i);
                updateListViewAdapter(mDiscussEntities);
                break;
            }
        }
    }

    /**
     * On enrollment in this same course, the button is shown and preview mode is cleared, so later
     * updateAddDiscussView calls keep it visible for a logged-in user.
     */
    public void onEventMainThread(CourseEvent.EnrollCourseSuccessEvent event) {
        if(mCourseId.equals(event.getCourse().getId())) {
            mAddDiscussButton.setVisibility(View.VISIBLE);
            mIsPreview = false;
        }
    }
}
