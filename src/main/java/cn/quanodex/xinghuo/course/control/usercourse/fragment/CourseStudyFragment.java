/*
 * Shows the user's study courses in a pull-to-refresh list, loading them page by page from
 * CourseApi and keeping them in step with EventBus events. loadData asks for a page using
 * mPageStart and the current sort style. The shared listener merges each result into mCourseList,
 * using mCourseSet to hold ids and drop duplicates, then hands the list to the adapter through
 * updateCourseData. The handlers for sort change, logout, enrollment, progress and deletion edit
 * the same list and set. Bus registration lasts from onCreate to onDestroy, longer than the view,
 * so most handlers check view or data state first.
 */
package cn.quanodex.xinghuo.course.control.usercourse.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ObservableScrollViewCallbacks;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.CourseApi;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.LogoutEvent;
import cn.quanodex.xinghuo.course.control.event.UserCourseEvent;
import cn.quanodex.xinghuo.course.control.usercourse.UserCourseAdapter;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseStudyFragment extends LoadFragment implements XListView.IXListViewListener {

    private static final String TAG = CourseStudyFragment.class.getSimpleName();

    private XListView mCourseListView;
    private UserCourseAdapter mLearnListAdapter;
    private int mPageStart = 0;
    private UserCourseEvent.ChangeSortModeEvent.Style mStyle = UserCourseEvent.ChangeSortModeEvent.Style.UNKNOWN;
    private Set<String> mCourseSet;
    private List<Course> mCourseList;
    private View mRootView;

    public static CourseStudyFragment newInstance(String findTag) {
        CourseStudyFragment mCourseReleaseFragment = new CourseStudyFragment();
        Bundle args = new Bundle();
        mCourseReleaseFragment.setFindTag(args, findTag);
        return mCourseReleaseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so handlers can run while no view
        // exists; they guard with getActivity, the inherited mIsViewCreated flag or null checks.
        EventBus.getDefault().register(this);
        getArgumentData();
        mCourseSet = new HashSet<String>();
        // Paging starts at offset 0, and loadData resets it again for first loads and refreshes.
        mPageStart = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instance) {
        // With no attached activity, no layout is inflated and the superclass's view is returned
        // instead.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, instance);
        }
        super.onCreateView(inflater, container, instance);

        mRootView = inflater.inflate(R.layout.xinghuo_fragment_usercourse_join_scrollable, container, false);

        initLoadView(mRootView);
        mCourseListView = (XListView) mRootView.findViewById(R.id.listview);
        mCourseListView.setPullRefreshEnable(true);
        // Load-more stays off until a successful page comes back full; see the listener.
        mCourseListView.setPullLoadEnable(false);
        mCourseListView.setXListViewListener(this);
        // When the view is recreated, the existing adapter, still holding mCourseList, is attached
        // again. On first creation it is null and the listener creates it.
        if (mLearnListAdapter != null) {
            mCourseListView.setAdapter(mLearnListAdapter);
        }

        setDataView(mCourseListView);

        Fragment parentFragment = getParentFragment();
        // A parent fragment that takes scroll callbacks gets this list's scroll events.
        if (parentFragment != null && parentFragment instanceof ObservableScrollViewCallbacks) {
            mCourseListView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentFragment);
        }

        mLoadHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadFailedClick();
            }
        });

        TextView mContentHintTextView = (TextView) mLoadHintView.findViewById(R.id.no_content_hint_textview);
        mContentHintTextView.setText(R.string.xinghuo_you_have_no_learned_course);

        // The hint view, now saying no course has been learned, serves both as the list's empty
        // view and as a tap-to-retry button.
        mCourseListView.setEmptyView(mLoadHintView);

        showLoadingView();
        // The request is asynchronous; the listener later replaces the spinner shown above with
        // the data view or the failed view.
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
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
        showLoadingView();
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    public void onEventMainThread(UserCourseEvent.ChangeSortModeEvent changeSortMode) {
        // The style is stored even without a view so the next load uses it. With a view, the list
        // reloads from offset 0 under the new filter.
        mStyle = changeSortMode.getStyle();
        if(mIsViewCreated) {
            loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
        }
    }


    public void onEventMainThread(LogoutEvent event) {
        // Returns early if nothing was ever loaded (mCourseList null) or there is no view.
        if (getActivity() == null || mCourseSet == null || !mIsViewCreated || mCourseList == null) {
            return;
        }
        // Hides the loading, failed and list views, then empties the shared list and pushes it to
        // the adapter; mCourseSet keeps its ids.
        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadFailedView.setVisibility(View.INVISIBLE);
        mCourseListView.setVisibility(View.INVISIBLE);
        mCourseListView.setPullLoadEnable(false);
        if(mCourseList != null) {
            mCourseList.clear();
            updateCourseData(mCourseList);
        }
    }

    public void onEventMainThread(CourseEvent.EnrollCourseSuccessEvent event) {
        Course enrollCourse = event.getCourse();
        // Only a course with a non-empty id that is not already in mCourseSet is inserted, so an
        // enrollment event for a course already shown changes nothing.
        if (enrollCourse != null && !TextUtils.isEmpty(enrollCourse.getId()) && mCourseSet != null &&
                mCourseList != null && !mCourseSet.contains(enrollCourse.getId())) {
            mCourseList.add(0, enrollCourse);      //把新加入的课程放到首位
            mCourseSet.add(enrollCourse.getId());
            if (mLearnListAdapter != null) {
                mLearnListAdapter.notifyDataSetChanged();
                mCourseListView.dealBottomPaddingView();
            }
        }
    }

    /**
     * 学习进度
     */
    public void onEventMainThread(CourseEvent.CourseStudyProgressChangedEvent event) {
        String courseId = event.getCourseId();
        if(!TextUtils.isEmpty(courseId) && mCourseList != null && mCourseSet != null) {
            for(Course course : mCourseList) {
                if(courseId.equals(course.getId())) {
                    // A progress of exactly 1.0 marks the course complete: a CourseCompleteEvent
                    // carrying it is posted, then the course leaves both the list and the id set.
                    // Any other value leaves the list as it is, but the adapter is still
                    // refreshed.
                    if(event.getNewStudyProgress() == 1.0) {
                        //完成的broadcast
                        EventBus.getDefault().post(new CourseEvent.CourseCompleteEvent(course));
                        mCourseList.remove(course);
                        mCourseSet.remove(courseId);
                        // Leaving the loop right after the removal keeps the for-each iterator
                        // from advancing over the changed list.
                        break;
                    }
                }

            }

            if (mLearnListAdapter != null) {
                mLearnListAdapter.notifyDataSetChanged();
                mCourseListView.dealBottomPaddingView();
            }
        }
    }

    public void onEventMainThread(CourseEvent.DeleteCourseEvent deleteCourseEvent) {

        // Returns early when the deleted course's id is not in mCourseSet, meaning it is not shown
        // here.
        if(getActivity() == null || mCourseSet == null || !mIsViewCreated ||
                !mCourseSet.contains(deleteCourseEvent.getCourse().getId())) {
            return;
        }
        String deleteId = deleteCourseEvent.getCourse().getId();
        mCourseSet.remove(deleteId);
        if (mCourseList != null) {
            // Walking backwards keeps the indexes of items not yet visited valid while removing,
            // and every entry with this id is removed. For example, matches at 1 and 3 are removed
            // as 3 then 1.
            for (int i = mCourseList.size() - 1; i >= 0; i--) {
                if (deleteId.equals(mCourseList.get(i).getId())) {
                    mCourseList.remove(i);
                }
            }
        }
        updateCourseData(mCourseList); //从新设置数据

    }

    private void getArgumentData() {
    }

    private void loadData(Float type) {
        // A missing adapter means no page has arrived yet, so any load, even load-more, starts at
        // offset 0.
        if (mLearnListAdapter == null || type.floatValue() == RequestTag.REQUEST_TYPE_REFESH || type.floatValue() == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
            mPageStart = 0;
        }
        //全部为0 选修为1 必修为2
        int courseStyle = 0;
        if (mStyle == UserCourseEvent.ChangeSortModeEvent.Style.ELECTIVE) {
            courseStyle = 1;
        } else if (mStyle == UserCourseEvent.ChangeSortModeEvent.Style.REQUIRED) {
            courseStyle = 2;
        }
        // The Float type travels as the request tag and comes back to the listener, which uses it
        // to choose how to merge and which indicator to stop.
        CourseApi.getInstance().getStudyCourses(mPageStart, courseStyle, mLoadStudyCoursesListener, type);
    }

    private Api.RequestListener<List<Course>> mLoadStudyCoursesListener = new Api.RequestListener<List<Course>>() {

        @Override
        public void onSuccess(List<Course> courses, Object tag) {
            Float type = (Float) tag;
            // A null result stops the pull indicators, or shows the failed view on a full load.
            // The shown list is kept.
            if (courses == null) {
                if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                    mCourseListView.stopLoadMore();
                } else if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH) {
                    mCourseListView.stopRefresh();
                } else if (type.floatValue() == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
                    showLoadFailedView();
                }
                return;
            }

            // The list is created lazily by the first successful response, which is why the event
            // handlers check it for null.
            if (mCourseList == null) {
                mCourseList = new ArrayList<Course>();
            }

            // The first successful response creates the adapter and attaches it to the list view.
            if (mLearnListAdapter == null) {
                mLearnListAdapter = new UserCourseAdapter();
                mCourseListView.setAdapter(mLearnListAdapter);
            }

            // First loads and refreshes replace the whole list and id set, while load-more
            // appends.
            if (type.floatValue() == RequestTag.REQUEST_TYPE_FIRST_LOAD || type.floatValue() == RequestTag.REQUEST_TYPE_REFESH) {
                mCourseList.clear();
                mCourseSet.clear();
            }

            for (int i = 0; i < courses.size(); i++) {
                String id = courses.get(i).getId();
                // Items with an empty id are always appended; others only when their id is new, so
                // overlapping pages add no duplicates.
                if (id.equals("") || !mCourseSet.contains(id)) {
                    mCourseList.add(courses.get(i));
                    mCourseSet.add(id);
                }
            }
            // The next page starts after everything held. For example, 20 courses shown makes the
            // next load-more ask from offset 20, and skipped duplicates do not advance it.
            mPageStart = mCourseList.size();

            if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                mCourseListView.stopLoadMore();
            } else if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH) {
                mCourseListView.stopRefresh();
            }
            // A page shorter than Constants.PAGE_SIZE is taken as the last one, so load-more is
            // turned off; a full page keeps it on.
            mCourseListView.setPullLoadEnable(courses.size() == Constants.PAGE_SIZE);

            // Only a first load swaps the loading view for the data view, since refreshes and
            // load-more already show data.
            if (type.floatValue() == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
                showDataView();
            }
            updateCourseData(mCourseList);
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            Float type = (Float) tag;
            // The refresh indicator is stopped for every request type. Load-more gets a failed
            // footer and a first load gets the failed view, while a refresh keeps the current
            // list.
            mCourseListView.stopRefresh();
            if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                mCourseListView.setLoadMoreFailed();
            } else if (type.floatValue() == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
                showLoadFailedView();
            }
        }
    };

    private void updateCourseData(List<Course> data) {
        // Until the first successful response there is no adapter, and this does nothing.
        if (mLearnListAdapter != null) {
            mLearnListAdapter.setData(data);
            mLearnListAdapter.notifyDataSetChanged();
            // Bottom padding is adjusted only when there are rows.
            if (data != null && !data.isEmpty()) {
                mCourseListView.dealBottomPaddingView();
            }
        }
    }


}
