/*
 * Shows the user's course list in a pull-to-refresh XListView, with a tappable hint view standing
 * in whenever the list is empty. onCreateView inflates the layout, wires the list, passes scroll
 * events to a parent fragment that accepts them, shows the loading view and starts a first load.
 * Pull-to-refresh, load-more and the retry tap all go through loadData, which resets the page
 * offset for fresh loads. The fragment is subscribed to the default EventBus from onCreate until
 * onDestroy, so the subscription outlives any single view.
 */
package cn.quanodex.xinghuo.course.control.company;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ObservableScrollViewCallbacks;
import cn.quanodex.xinghuo.course.control.event.UserCourseEvent;
import cn.quanodex.xinghuo.course.control.usercourse.UserCourseAdapter;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppraiseStudyFragment extends LoadFragment implements XListView.IXListViewListener {

    private UserCourseAdapter mLearnListAdapter;

    private List<Course> mCourseList;

    private Set<String> mCourseSet;

    private XListView mCourseListView;

    private View mRootView;

    /**
     * Paging offset; set to 0 in onCreate and by loadData on first load or refresh, and kept as is
     * on load-more.
     */
    private int mPageStart = 0;

    /**
     * Sort style, starting as UNKNOWN and read by loadData.
     */
    private UserCourseEvent.ChangeSortModeEvent.Style mStyle = UserCourseEvent.ChangeSortModeEvent.Style.UNKNOWN;

    @Override
    public String getStatisticTag() {
        return AppraiseStudyFragment.class.getSimpleName();
    }

    /**
     * The find tag is written into the bundle before setArguments, so it travels with the
     * fragment's arguments.
     */
    public static AppraiseStudyFragment newInstance(String findTag) {
        AppraiseStudyFragment mCourseReleaseFragment = new AppraiseStudyFragment();
        Bundle args = new Bundle();
        mCourseReleaseFragment.setFindTag(args, findTag);
        mCourseReleaseFragment.setArguments(args);
        return mCourseReleaseFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy rather than onDestroyView, so events still reach
        // this instance while its view is torn down and rebuilt.
        EventBus.getDefault().register(this);
        mCourseSet = new HashSet<>();
        mPageStart = 0;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without an attached activity no layout is inflated and the base class result is returned
        // as is.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.xinghuo_fragment_usercourse_join_scrollable, container, false);
        initLoadView(mRootView);
        mCourseListView = (XListView) mRootView.findViewById(R.id.listview);
        mCourseListView.setPullRefreshEnable(true);
        mCourseListView.setPullLoadEnable(false);
        mCourseListView.setXListViewListener(this);

        setDataView(mCourseListView);

        Fragment parentFragment = getParentFragment();
        // Lets the parent fragment follow this list's scrolling when it implements the callbacks
        // interface.
        if (parentFragment != null && parentFragment instanceof ObservableScrollViewCallbacks) {
            mCourseListView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentFragment);
        }

        // A tap on the hint view retries through onLoadFailedClick.
        mLoadHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onLoadFailedClick();
            }
        });
        TextView mContentHintTextView = (TextView) mLoadHintView.findViewById(R.id.no_content_hint_textview);
        mContentHintTextView.setText(R.string.xinghuo_you_have_no_learned_course);
        // The hint view replaces the list whenever the list has no rows.
        mCourseListView.setEmptyView(mLoadHintView);
        showLoadingView();
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
        return mRootView;
    }

    /**
     * The offset returns to 0 for a refresh or first load, or when no adapter exists yet; only a
     * load-more with an adapter in place keeps the current offset.
     */
    private void loadData(final Float type) {
        // 0.1 = initial load, 0.2 = refresh, 0.3 = load more
        if (mLearnListAdapter == null || type == RequestTag.REQUEST_TYPE_REFESH || type == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
            mPageStart = 0;
        }


        if (mStyle == UserCourseEvent.ChangeSortModeEvent.Style.ELECTIVE
                || mStyle != UserCourseEvent.ChangeSortModeEvent.Style.REQUIRED) {
        }

    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view, since the fragment instance can outlive it.
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //////////////////IXListViewListener/////////////////////////////////////
    @Override
    public void onRefresh() {
        loadData(RequestTag.REQUEST_TYPE_REFESH);
    }

    @Override
    public void onLoadMore() {
        loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
    }
    /**
     * A retry shows the loading view again and restarts as a first load, which also resets
     * mPageStart to 0.
     */
    @Override
    protected void onLoadFailedClick() {
        super.onLoadFailedClick();
        showLoadingView();
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
    }

}
