/*
 * Shows a paged, pull-to-refresh list of the user's completed courses, fetched through
 * CourseApi.getCompleteCourses with an offset and a sort-style code. Every load goes through
 * loadData, tagged with a request type, and one shared listener merges the results into
 * mCourseList while mCourseSet keeps ids unique, then hands the list to UserCourseAdapter.
 * EventBus events, registered in onCreate and unregistered in onDestroy, change the sort, clear
 * the list on logout, drop deleted courses and prepend newly completed ones. Multi-select deletion
 * runs through the adapter's action mode and a confirm dialog, and start and exit are posted as
 * events so the host can show or hide a delete button.
 */
package cn.quanodex.xinghuo.course.control.usercourse.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ObservableScrollViewCallbacks;
import cn.quanodex.xinghuo.course.common.widget.progressBar.KProgressDialog;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.CourseApi;
import cn.quanodex.xinghuo.course.control.download.course.CourseDownloadManager;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.LogoutEvent;
import cn.quanodex.xinghuo.course.control.event.UserCourseEvent;
import cn.quanodex.xinghuo.course.control.usercourse.UserCourseAdapter;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.TypeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 学过的课
 */
public class CourseLearnedFragment extends LoadFragment implements XListView.IXListViewListener {
    private static final String TAG=CourseLearnedFragment.class.getSimpleName();

    /**
     * Writes findTag into the bundle through setFindTag before attaching it, so the tag is already
     * in the arguments when the fragment is created.
     */
    public static CourseLearnedFragment newInstance(String findTag) {
        CourseLearnedFragment mCourseJointFragment = new CourseLearnedFragment();
        Bundle args = new Bundle();
        mCourseJointFragment.setFindTag(args, findTag);
        mCourseJointFragment.setArguments(args);
        return mCourseJointFragment;
    }

    private View mRootView; // 父视图
    private XListView mCourseListView; // 列表显示

    private UserCourseAdapter mLearnListAdapter; // 学过列表的Adapter
    private List<Course> mCourseList; // 所有的课程

    /**
     * Ids of the courses in mCourseList, used to skip duplicates across pages; every add to or
     * remove from the list also updates this set.
     */
    private Set<String> mCourseSet; // 所有课程ID的Set集合

    /**
     * Offset passed to getCompleteCourses: reset to 0 for first loads and refreshes, and set to
     * the list size after each successful response.
     */
    private int mPageStart = 0;

    private KDialog mDeleteConfirmDialog;

    /**
     * Sort filter set by ChangeSortModeEvent; loadData maps ELECTIVE to 1, REQUIRED to 2 and
     * anything else, including UNKNOWN, to 0.
     */
    private UserCourseEvent.ChangeSortModeEvent.Style mStyle = UserCourseEvent.ChangeSortModeEvent.Style.UNKNOWN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, so events can arrive before any view exists; the
        // handlers that touch views first check getActivity, mIsViewCreated or the list.
        EventBus.getDefault().register(this);

        getArgumentData();

        mCourseSet = new HashSet<String>();
        mPageStart = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instance) {
        // Without an activity nothing is inflated and the base class view is returned.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, instance);
        }else {
            super.onCreateView(inflater, container, instance);
            mRootView = inflater.inflate(R.layout.xinghuo_fragment_usercourse_join_scrollable, container, false);
            initLoadView(mRootView);

            mCourseListView = (XListView) mRootView.findViewById(R.id.listview);
            mCourseListView.setPullRefreshEnable(true);
            // Load-more starts off and is only switched on by onSuccess when a response holds
            // exactly Constants.PAGE_SIZE courses.
            mCourseListView.setPullLoadEnable(false);
            mCourseListView.setXListViewListener(this);
            // When the view is recreated, an adapter from an earlier load is reattached so the
            // cached courses show at once.
            if (mLearnListAdapter != null) {
                mCourseListView.setAdapter(mLearnListAdapter);
            }

            setDataView(mCourseListView);

            Fragment parentFragment = getParentFragment();
            // Scroll events are forwarded only when the parent fragment implements
            // ObservableScrollViewCallbacks.
            if (parentFragment != null && parentFragment instanceof ObservableScrollViewCallbacks) {
                mCourseListView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentFragment);
            }
            mLoadHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadFailedClick();
                }
            });
            TextView mHeadContentHintTextView = (TextView) mLoadHintView.findViewById(R.id.no_content_hint_textview);
            mHeadContentHintTextView.setText(R.string.xinghuo_you_have_no_learned_course);
            // The load hint view doubles as the list's empty view, with its text set to the
            // no-learned-course message.
            mCourseListView.setEmptyView(mLoadHintView);
            showLoadingView();

            // The first load is posted to run after onCreateView returns rather than inside it.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
                }
            });
            return mRootView;
        }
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadData(RequestTag.REQUEST_TYPE_REFESH);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
    }

    /**
     * 加载失败重新加载
     */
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

    /**
     * 所有课程的加载监听者
     */
    private Api.RequestListener<List<Course>> mLoadLearnedCourseListener = new Api.RequestListener<List<Course>>() {
        @Override
        public void onSuccess(List<Course> courses, Object tag) {
            // The tag is the request type that loadData passed to getCompleteCourses, and it
            // decides which loading state to end.
            Float type = (Float) tag;

            // A null list counts as a failure: for load-more or refresh it only stops the footer
            // or header, and only a first load switches to the failed view.
            if (courses == null) {
                if (type == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                    mCourseListView.stopLoadMore();
                } else if (type == RequestTag.REQUEST_TYPE_REFESH) {
                    mCourseListView.stopRefresh();
                } else if (type == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
                    showLoadFailedView();
                }
            } else {
                if (mCourseList == null) {
                    mCourseList = new ArrayList<Course>();
                }
                // The adapter is created on the first successful response; until then loadData
                // treats every request as starting from offset 0.
                if (mLearnListAdapter == null) {
                    mLearnListAdapter = new UserCourseAdapter();
                    mLearnListAdapter.setOnCheckStateChangeListener(mCheckStateListener);
                    mLearnListAdapter.setStartActionModeListener(mStartActionModeListener);
                    mCourseListView.setAdapter(mLearnListAdapter);
                }
                // First loads and refreshes replace the content, so the list and the id set are
                // both cleared before merging; load-more only appends.
                if (type == RequestTag.REQUEST_TYPE_FIRST_LOAD || type == RequestTag.REQUEST_TYPE_REFESH) {
                    mCourseList.clear();
                    mCourseSet.clear();
                }

                // Courses whose id is already held are skipped; with two pages of 20 where one id
                // repeats, the list holds 39 and mPageStart becomes 39.
                for (int i = 0; i < courses.size(); i++) {
                    if (!mCourseSet.contains(courses.get(i).getId())) {
                        mCourseSet.add(courses.get(i).getId());
                        mCourseList.add(courses.get(i));
                    }
                }
                // The next load-more starts after the courses held, e.g. 40 after two pages of 20.
                mPageStart = mCourseList.size();
                if (type == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                    mCourseListView.stopLoadMore();

                } else if (type == RequestTag.REQUEST_TYPE_REFESH) {
                    mCourseListView.stopRefresh();
                }

                // A page with fewer courses than Constants.PAGE_SIZE is taken as the last one and
                // disables load-more; a full page leaves it on.
                mCourseListView.setPullLoadEnable(courses.size() == Constants.PAGE_SIZE);

                if (type == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
                    showDataView();
                }
                updateCourseData(mCourseList);
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            Float type = (Float) tag;
            // stopRefresh runs for every failed request type; load-more also marks its footer as
            // failed, and only a first load swaps to the failed view.
            mCourseListView.stopRefresh();
            if (type == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                mCourseListView.setLoadMoreFailed();
            } else if (type == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
                showLoadFailedView();
            }
        }
    };

    /**
     * Stores the new style and reloads from offset 0 only if the view exists; otherwise the stored
     * style is used by the load posted from onCreateView.
     */
    public void onEventMainThread(UserCourseEvent.ChangeSortModeEvent changeSortMode) {
        mStyle = changeSortMode.getStyle();
        if (mIsViewCreated)
            loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
    }

    public void onEventMainThread(LogoutEvent event) {
        // Returns early unless an activity, the id set, a created view and the list all exist.
        if (getActivity() == null || mCourseSet == null || !mIsViewCreated || mCourseList == null) {
            return;
        } else {
            //清掉界面显示
            mLoadingView.setVisibility(View.INVISIBLE);
            mLoadFailedView.setVisibility(View.INVISIBLE);
            mCourseListView.setVisibility(View.INVISIBLE);
            mCourseListView.setPullLoadEnable(false);
            if (mCourseList != null) {
                mCourseList.clear();
                // The emptied list is pushed to the adapter so no courses stay visible after
                // logout.
                updateCourseData(mCourseList);
            }

            // After dismissing, the dialog reference is dropped so the next delete builds a new
            // one.
            if(mDeleteConfirmDialog != null){
                if(mDeleteConfirmDialog.isShowing()){
                    mDeleteConfirmDialog.dismiss();
                }
                mDeleteConfirmDialog = null;
            }

            dismissDeletingDialog();
            // The progress dialog is dropped the same way, and the offset reset below makes the
            // next load start from the first page.
            mProgressDialog = null;
            mPageStart = 0;

            if (mLearnListAdapter != null) {
                // Leaving action mode also posts HideDeleteButtonEvent so the host hides its
                // delete button.
                exitActionMode();
            }
        }
    }

    /**
     * Removes a course deleted elsewhere; checking the id set first avoids scanning the list for
     * courses not shown, and the loop stops at the first match since ids in the list are unique.
     */
    public void onEventMainThread(CourseEvent.DeleteCourseEvent deleteCourseEvent) {
        if (getActivity() == null || mCourseSet == null || !mIsViewCreated) {
            return;
        } else {
            if (mCourseSet.contains(deleteCourseEvent.getCourse().getId())) {
                mCourseSet.remove(deleteCourseEvent.getCourse().getId());
                for (int i = 0; i < mCourseList.size(); i++) {
                    if (deleteCourseEvent.getCourse().getId().equals(mCourseList.get(i).getId())) {
                        mCourseList.remove(i);
                        break;
                    }
                }
                updateCourseData(mCourseList);
            }
        }
    }

    public void onEventMainThread(UserCourseEvent.DeleteCourseEvent event) {
        // The host's delete request is handled only while the fragment has an activity.
        if (getActivity() != null)
            deleteSelectCourses();
    }

    /**
     * 讲次完成事件
     */
    public void onEventMainThread(CourseEvent.CourseCompleteEvent courseCompleteEvent) {
        if (getActivity() == null || mCourseSet == null || !mIsViewCreated || mCourseList == null) {
            return;
        } else {
            Course completeCourse = courseCompleteEvent.getCourse();
            // A newly completed course is inserted at the top unless its id is already listed; the
            // adapter is only notified here, not given the list again through setData.
            if (!mCourseSet.contains(completeCourse.getId())) {
                mCourseList.add(0, completeCourse);
                mCourseSet.add(completeCourse.getId());

                if (mLearnListAdapter != null) {
                    mLearnListAdapter.notifyDataSetChanged();
                    mCourseListView.dealBottomPaddingView();
                }
            }
        }
    }
    /**
     * Back is consumed only when the adapter has checked items or is in action mode; it then
     * clears all checks, leaves action mode and returns true, otherwise false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode) {
            if (null != mLearnListAdapter
                    && (mLearnListAdapter.getCheckedCount() > 0 || mLearnListAdapter
                    .isInActionMode())) {
                mLearnListAdapter.unCheckAll();
                exitActionMode();
                result = true;
            }
        }
        return result;
    }

    /**
     * 删除选择的课程
     */
    public void deleteSelectCourses() {
        // Does nothing outside action mode; with nothing checked it shows a toast asking the user
        // to check a course first.
        if (mLearnListAdapter != null && mLearnListAdapter.isInActionMode()) {
            if (mLearnListAdapter.getCheckedCount() <= 0) {
                MToast.showToastLong(this.getActivity(), R.string.xinghuo_check_any_course_first);
            } else {
                // The dialog is built once and reused; its callback reads the selected ids at
                // click time, so a reused dialog acts on the current selection.
                if (mDeleteConfirmDialog == null) {
                    mDeleteConfirmDialog = new KDialog.Builder(getActivity())
                            .title(R.string.xinghuo_dialog_delete_title).content(R.string.xinghuo_confirm_to_delete_checked_item)
                            .negativeText(R.string.xinghuo_dialog_cancel).positiveText(R.string.xinghuo_dialog_confirm)
                            .callback(new KDialog.ButtonCallback() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    final List<String> Ids = mLearnListAdapter.getSelectLectureIDs();
                                    deleteCourses(Ids);
                                    // Downloads of the same ids are removed, with the id list
                                    // converted to an array by TypeUtils.list2Array.
                                    CourseDownloadManager.deleteCourseDownload(getActivity(),TypeUtils.list2Array(Ids));
                                    exitActionMode();
                                    Statisticer.postEvent(getActivity(), "event_delete_course");
                                }
                            }).build();
                }
                mDeleteConfirmDialog.show();
            }
        }
    }


    /**
     * 删除课程
     */
    private void deleteCourses(List<String> mIds) {
    }


    protected KProgressDialog mProgressDialog;

    /**
     * 显示正在删除进度框
     */
    private void showDeletingDialog() {
        // Created on first use and reused for later shows.
        if (mProgressDialog == null) {
            mProgressDialog = new KProgressDialog(getActivity(), null, R.string.deleting, true, false, null);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏正在删除进度框
     */
    private void dismissDeletingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mLearnListAdapter != null && mLearnListAdapter.isInActionMode()) {
            // When the fragment becomes visible while still in action mode, StartActionModeEvent
            // is posted again so the host shows its delete button.
            mCheckStateListener.onCheckChanged(0);
            EventBus.getDefault().post(new UserCourseEvent.StartActionModeEvent());
        }
    }

    @Override
    public void onHide() {
        super.onHide();
            // Hiding always asks the host to hide the delete button, whatever the mode.
            EventBus.getDefault().post(new UserCourseEvent.HideDeleteButtonEvent());
    }

    /**
     * 退出Action模式
     */
    private void exitActionMode() {
        // Ends selection in the adapter, turns pull-to-refresh back on after onStartActionMode
        // turned it off, closes both dialogs and then tells the host to hide its delete button.
        if (mLearnListAdapter != null) {
            mLearnListAdapter.endActionMode();
            mLearnListAdapter.notifyDataSetChanged();
        }
        if (mCourseListView != null) {
            mCourseListView.setPullRefreshEnable(true);
        }

        if (mDeleteConfirmDialog != null && mDeleteConfirmDialog.isShowing()) {
            mDeleteConfirmDialog.dismiss();
        }
        dismissDeletingDialog();

        EventBus.getDefault().post(new UserCourseEvent.HideDeleteButtonEvent());
    }



    private ActionModeAdapter.CheckStateChangeListener mCheckStateListener = new ActionModeAdapter.CheckStateChangeListener() {
        @Override
        public void onCheckChanged(int num) {
        }
    };

    private ActionModeAdapter.StartActionModeListener mStartActionModeListener = new ActionModeAdapter.StartActionModeListener() {
        @Override
        public void onStartActionMode() {
            // Pull-to-refresh stays off while courses are being selected, until exitActionMode
            // turns it on again.
            if (mCourseListView != null) {
                mCourseListView.setPullRefreshEnable(false);
            }
            EventBus.getDefault().post(new UserCourseEvent.StartActionModeEvent());
        }
    };

    /**
     * 获取外部参数
     */
    private void getArgumentData() {
    }

    /**
     * 加载数据
     *
     * @param type 加载数据的类型（刷新，上拉，加载更多）
     */
    private void loadData(Float type) {
        // The offset goes back to 0 for a refresh, a first load, or when no adapter exists yet; a
        // load-more after data has arrived keeps the mPageStart left by the last success.
        if (mLearnListAdapter == null || type == RequestTag.REQUEST_TYPE_REFESH || type == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
            mPageStart = 0;
        }
        int courseStyle = 0;
        if(mStyle == UserCourseEvent.ChangeSortModeEvent.Style.ELECTIVE)
            courseStyle = 1;
        else if(mStyle == UserCourseEvent.ChangeSortModeEvent.Style.REQUIRED)
            courseStyle = 2;
        CourseApi.getInstance().getCompleteCourses(mPageStart, courseStyle, mLoadLearnedCourseListener, type);
    }

    /**
     * 更新课程列表界面
     */
    private void updateCourseData(List<Course> learnedCourseList) {
        // Without an adapter nothing is shown yet, so the call does nothing; the bottom padding is
        // adjusted only for a non-empty list.
        if (mLearnListAdapter != null) {
            mLearnListAdapter.setData(learnedCourseList);
            mLearnListAdapter.notifyDataSetChanged();
            if(learnedCourseList != null && !learnedCourseList.isEmpty()) {
                mCourseListView.dealBottomPaddingView();
            }
        }
    }
}
