/*
 * Lists courses in a pull-to-refresh list, filtered by an optional category picked from a
 * two-level dropdown. loadData sends every request: a first load or retry also fetches the
 * category tree, and every load fetches courses for mCategoryId starting at offset mPageSize. The
 * request type goes along as the tag, so the shared listeners know whether to replace or append
 * results and which indicator to stop. Dropdown state lives in mCategoryStatus, mCategoryLeft and
 * mCategoryRight. changeHeaderBarStatus sets the flag and arrow, then changeHeaderViewStatus shows
 * or hides the lists from that flag, and the two are called in that order.
 */
package cn.quanodex.xinghuo.course.control.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.LoadBaseActivity;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.listview.MaxHeightListView;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.CourseApi;
import cn.quanodex.xinghuo.course.control.discover.header.CategoryAdapter;
import cn.quanodex.xinghuo.course.control.search.SearchActivity;
import cn.quanodex.xinghuo.course.domain.entity.category.Category;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.util.DisplayUtil;
import cn.quanodex.xinghuo.course.util.MToast;

import java.util.ArrayList;
import java.util.List;

public final class CourseDiscoverActivity extends LoadBaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private static final String TAG = CourseDiscoverActivity.class.getSimpleName();
    private CourseDiscoverAdapter mAdapter;
    private TextView mDiscoverCategories;
    private MaxHeightListView mCategoryFirst;
    private MaxHeightListView mCategorySecond;
    private View mCategoryDivider;
    private View mCategoryDataLayout;
    /**
     * True while the category dropdown is open; a click on the category button flips it.
     */
    private boolean mCategoryStatus = false;
    private CategoryAdapter mCategoryFirstAdapter;
    private CategoryAdapter mCategorySecondAdapter;
    private XListView mListView;
    /**
     * Despite the name, this is the number of courses loaded so far, used as the paging offset:
     * reset to 0 on first load and refresh, then increased by each response's size, so two pages
     * of 10 give 20.
     */
    private int mPageSize = 0;
    private Drawable mItemSelect;
    private Drawable mItemNotSelect;

    /**
     * Category tree from getAllCategories; it stays null until that request succeeds, and the
     * dropdown then shows empty lists.
     */
    private List<Category> mCategoryItems;
    /**
     * Category filter sent with every course request; it is null until the user picks a category.
     */
    private String mCategoryId;
    /**
     * Selected positions in the first and second lists, kept so the dropdown restores them when
     * reopened.
     */
    private int mCategoryLeft = 0;
    private int mCategoryRight = 0;
    /**
     * All courses shown so far, created lazily on the first successful response.
     */
    private List<Course> mDatas;


    public static void start(Context context) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent starter = new Intent(context, CourseDiscoverActivity.class);
            // Any context other than an Activity gets FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_discover_activity_course);
        initData();
        initViews();
        // 设置为加载状态
        showLoadingView();
        // A first load also requests the category tree.
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCategoryItems = null;
        this.mItemSelect = null;
        this.mItemNotSelect = null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @Override
    public void onRefresh() {
        // A refresh resets the offset to 0 and replaces the list.
        loadData(RequestTag.REQUEST_TYPE_REFESH);
    }

    @Override
    public void onLoadMore() {
        // A load more keeps the current offset, so the next page is appended.
        loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_back_image) {
            finish();
        } else if (viewId == R.id.no_content_hint_imageview) {
            // Tapping the empty-state image retries the way a failed load does and closes any open
            // dropdown.
            onLoadFailedClick();
            closeHeaderViews();
            // TODO 没有搜到
        } else if (viewId == R.id.discover_category) {
            // Toggles the dropdown: status 1 opens it and -1 closes it, and changeHeaderViewStatus
            // then applies the new flag to the views.
            if (mCategoryStatus) {
                changeHeaderBarStatus(-1);
            } else {
                changeHeaderBarStatus(1);
            }
            changeHeaderViewStatus();
        } else if (viewId == R.id.title_next_text) {
            SearchActivity.start(v.getContext());
        } else {
            // Any other view registered here, such as the content area or the dropdown backdrop,
            // just closes the dropdown.
            closeHeaderViews();
        }
    }

    /**
     * 加载失败后的点击事件，点击后重新请求数据
     */
    @Override
    protected void onLoadFailedClick() {
        super.onLoadFailedClick();
        // The retry restarts from a first load, so the category tree is fetched again as well.
        showLoadingView();
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mItemSelect = getResources().getDrawable(R.drawable.xinghuo_discover_selected);
        mItemNotSelect = getResources().getDrawable(R.drawable.xinghuo_discover_not_select);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        findViewById(R.id.title_back_image).setOnClickListener(this);
        findViewById(R.id.title_next_text).setOnClickListener(this);
        findViewById(R.id.content_layout).setOnClickListener(this);

        mListView = (XListView) findViewById(R.id.listView);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);

        // Any change in scroll state, including the start of a drag, closes the dropdown.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                closeHeaderViews();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        initLoadView();
        setDataView(mListView);

        ImageView mNoContentImage = (ImageView) findViewById(R.id.no_content_hint_imageview);
        mNoContentImage.setImageResource(R.drawable.xinghuo_discover_no_course);
        mNoContentImage.setOnClickListener(this);
        TextView mNoContentText = (TextView) findViewById(R.id.no_content_hint_textview);
        mNoContentText.setText(R.string.xinghuo_discover_no_course);


        mAdapter = new CourseDiscoverAdapter();
        mListView.setAdapter(mAdapter);

        mDiscoverCategories = (TextView) findViewById(R.id.discover_category);
        mDiscoverCategories.setOnClickListener(this);

        mCategoryDataLayout = findViewById(R.id.category_data_layout);
        mCategoryDataLayout.setOnClickListener(this);

        mCategoryFirst = (MaxHeightListView) findViewById(R.id.discover_category_first);
        // Each category list is capped at half the display width so the two fit side by side; a
        // 1080 px wide display gives 540 px each.
        int halfScreen = DisplayUtil.getDisplayWidth(CourseDiscoverActivity.this) / 2;
        mCategoryFirst.setMaxWidth(halfScreen);
        mCategoryFirstAdapter = new CategoryAdapter();
        mCategoryFirst.setAdapter(mCategoryFirstAdapter);
        mCategoryFirst.setOnItemClickListener(mCategoryFirstListener);

        mCategoryDivider = findViewById(R.id.discover_category_divider);

        mCategorySecond = (MaxHeightListView) findViewById(R.id.discover_category_second);
        mCategorySecond.setMaxWidth(halfScreen);
        mCategorySecondAdapter = new CategoryAdapter();
        mCategorySecond.setAdapter(mCategorySecondAdapter);
        mCategorySecond.setOnItemClickListener(mCategorySecondListener);
    }

    private AdapterView.OnItemClickListener mCategoryFirstListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mCategoryFirstAdapter.setActivePosition(position);
            // Data type 1 is set by changeHeaderViewStatus. With it, picking a top category makes
            // that category the filter, resets the second selection to 0 and fills the second list
            // with its subcategories.
            if (mCategoryFirstAdapter.getDataType() == 1) {
                mCategoryLeft = position;
                mCategoryRight = 0;
                Category clickItem = (Category) mCategoryFirstAdapter.getItem(position);
                mCategoryId = clickItem.getId();
                List<Category> data = clickItem.getSubCategories();
                mCategorySecondAdapter.setActivePosition(mCategoryRight);
                mCategorySecondAdapter.setDataType(1);
                mCategorySecondAdapter.setData(data);
                mCategorySecondAdapter.notifyDataSetChanged();
            }
            // The courses are refreshed on every pick; with type 1 the dropdown stays open so a
            // subcategory can still be chosen.
            loadData(RequestTag.REQUEST_TYPE_REFESH);
            if (mCategoryFirstAdapter.getDataType() != 1) {
                closeHeaderViews();
            }

        }
    };

    private AdapterView.OnItemClickListener mCategorySecondListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mCategorySecondAdapter.setActivePosition(position);
            if (mCategorySecondAdapter.getDataType() == 1) {
                mCategoryRight = position;
                String itemId = ((Category) mCategorySecondAdapter.getItem(position)).getId();
                // A blank item at position 0 of the second list stands for the whole parent. For
                // example, with left 2 and right 0 and an empty id, the filter becomes the id of
                // the first list's item 2.
                if (position == 0 && TextUtils.isEmpty(itemId)) {
                    Category leftItem = (Category) mCategoryFirstAdapter.getItem(mCategoryLeft);
                    if (leftItem != null) {
                        mCategoryId = leftItem.getId();
                    }
                } else {
                    mCategoryId = itemId;
                }
            }
            loadData(RequestTag.REQUEST_TYPE_REFESH);
            closeHeaderViews();
        }
    };

    /**
     * 设置箭头的状态
     *
     * @param status -1 = 全关闭
     *               1 = 分类
     */
    private void changeHeaderBarStatus(int status) {
        // The flag and arrow are reset to closed first, so every status except 1, not only -1,
        // leaves the dropdown closed.
        mCategoryStatus = false;
        mDiscoverCategories.setCompoundDrawablesWithIntrinsicBounds(null, null, mItemNotSelect, null);
        switch (status) {
            case 1:
                mCategoryStatus = true;
                mDiscoverCategories.setCompoundDrawablesWithIntrinsicBounds(null, null, mItemSelect, null);
                break;
            case -1:
            default:
                break;
        }
    }

    /**
     * 设置头部状态
     */
    private void changeHeaderViewStatus() {
        boolean isHeaderViewVisible = mCategoryStatus;
        mCategoryDataLayout.setVisibility(isHeaderViewVisible ? View.VISIBLE : View.GONE);
        // On opening, both lists are refilled from mCategoryItems and the saved positions are
        // restored, so picks made earlier survive closing and reopening.
        if (isHeaderViewVisible && mCategoryFirstAdapter != null && mCategoryStatus) {
            mCategoryFirst.setVisibility(View.VISIBLE);
            mCategoryFirstAdapter.setDataType(1);
            mCategoryFirstAdapter.setData(mCategoryItems);
            mCategoryFirstAdapter.notifyDataSetChanged();
            mCategoryFirstAdapter.setActivePosition(mCategoryLeft);
            mCategoryDivider.setVisibility(View.VISIBLE);
            mCategorySecond.setVisibility(View.VISIBLE);
            mCategorySecondAdapter.setDataType(1);
            // If the categories have not loaded or the saved index is out of range, the second
            // list is cleared instead of indexing past the end.
            if (mCategoryItems != null && mCategoryLeft < mCategoryItems.size()) {
                List<Category> rightItems = mCategoryItems.get(mCategoryLeft).getSubCategories();
                mCategorySecondAdapter.setData(rightItems);
                mCategorySecondAdapter.setActivePosition(mCategoryRight);
            } else {
                mCategorySecondAdapter.setData(null);
            }
        }
    }

    /**
     * 关闭头部
     */
    private void closeHeaderViews() {
        changeHeaderBarStatus(-1);
        changeHeaderViewStatus();
    }


    /**
     * 请求码：0.1F 首次加载或重试，0.2F 下拉刷新，0.3F 加载更多
     */
    private void loadData(float reqCode) {
        // Request codes are float constants compared by value; first load and refresh both restart
        // at offset 0.
        if (reqCode == RequestTag.REQUEST_TYPE_REFESH || reqCode == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
            mPageSize = 0;
        }
        // The category tree is fetched only on a first load or retry, never on a refresh or load
        // more.
        if (reqCode == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
            CourseApi.getInstance().getAllCategories(
                    mLoadDiscoverCategoryListener,
                    reqCode
            );
        }
        CourseApi.getInstance().getDiscoverCourse(
                mCategoryId,
                mPageSize,
                mLoadDiscoverCourseListener,
                reqCode
        );
    }

    private Api.RequestListener<List<Course>> mLoadDiscoverCourseListener = new Api.RequestListener<List<Course>>() {

        @Override
        public void onSuccess(List<Course> response, Object tag) {
            // The tag is the request code loadData passed to CourseApi, boxed as a Float.
            Float type = (Float) tag;
            if (response == null) {
                // A null response goes through the error path with the same tag, so the matching
                // indicator is still stopped.
                onError(new Exception(" response is null "), tag);
            } else {
                if (mDatas == null) {
                    mDatas = new ArrayList<Course>();
                }
                // The offset is increased before the list is replaced, so after a refresh it
                // equals the size of the new first page.
                mPageSize += response.size();
                // A first load or refresh replaces the list; a load more appends to it.
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD) || type.equals(RequestTag.REQUEST_TYPE_REFESH)) {
                    mDatas.clear();
                }
                mDatas.addAll(response);

                if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                    mListView.stopLoadMore();
                } else if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH) {
                    mListView.stopRefresh();
                }
                // Load more stays enabled only when a full page came back; a shorter page is taken
                // to mean there is nothing left.
                mListView.setPullLoadEnable(response.size() == Constants.PAGE_SIZE);
                if (mDatas.size() < Constants.PAGE_SIZE) {
                    mListView.dealBottomPaddingView();
                }
                mAdapter.setData(mDatas);
                mAdapter.notifyDataSetChanged();
                // Only the first load leaves the loading view, showing either the list or the
                // empty hint.
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    tryShowDataView();
                }
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            Float type = (Float) tag;
            // The refresh indicator is stopped on every error. A load-more error marks the footer
            // as failed, and a first-load error shows the failed view whose tap leads to
            // onLoadFailedClick; a refresh error keeps the current list.
            mListView.stopRefresh();
            if (type.equals(RequestTag.REQUEST_TYPE_LOAD_MORE)) {
                mListView.setLoadMoreFailed();
            } else if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                showLoadFailedView();
            }
        }
    };

    private Api.RequestListener<List<Category>> mLoadDiscoverCategoryListener = new Api.RequestListener<List<Category>>() {

        @Override
        public void onSuccess(List<Category> response, Object tag) {
            if (response == null) {
                onError(new NullPointerException("response is null"), tag);
            } else {
                // The tree is only stored here; the adapters pick it up the next time the dropdown
                // opens.
                mCategoryItems = response;
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            // TODO 请求错误处理
            MToast.show(getApplicationContext(), R.string.xinghuo_discover_load_category_fail);
        }
    };


    private void tryShowDataView() {
        // After a first load, the list is shown if it has any course; otherwise the no-content
        // hint is shown.
        if (mDatas != null && !mDatas.isEmpty()) {
            showDataView();
        } else {
            showHintView();
        }
    }

}
