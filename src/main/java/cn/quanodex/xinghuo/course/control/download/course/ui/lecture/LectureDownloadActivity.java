/*
 * Shows the downloaded lectures of one course on two ViewPager pages: page 0 holds unfinished
 * lectures and page 1 holds finished ones. The course arrives as an intent extra. onCreate builds
 * the views, shows the loading view, and runs a background task that splits the course's ordered
 * lecture rows by their status in DownloadDataEventEngine before giving both lists to the adapter.
 * The onEventMainThread handlers keep the two lists in step with download and delete events;
 * lectures that finish while the selection action mode is open are held in a cache and merged when
 * the mode ends. Menu visibility follows the current page and whether that page's list is empty.
 */
package cn.quanodex.xinghuo.course.control.download.course.ui.lecture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.view.ActionMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.SwipeBackBaseActivity;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.common.widget.toolbar.LImageRTextTitle;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadSql;
import cn.quanodex.xinghuo.course.control.download.course.database.LectureDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.download.event.DownloadDataEventEngine;
import cn.quanodex.xinghuo.course.control.download.event.eventbus.DownloadChangeEvent;
import cn.quanodex.xinghuo.course.control.download.event.eventbus.DownloadEvents;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LectureDownloadActivity extends SwipeBackBaseActivity implements FragmentAttachListener {
    private static final String TAG = LectureDownloadActivity.class.getSimpleName();
    /**
     * Intent extra key: start() stores the parcelable course under it and getData reads it back.
     */
    private static final String KEY_COURSE = "course";

    private LImageRTextTitle mToolbar;
    private ScrollableIndicator mScrollableIndicator;
    private ViewPager mViewPager;
    private LectureViewPagerAdapter mAdapter;

    /**
     * Lecture lists for page 0 (unfinished) and page 1 (finished); onPostExecute replaces both,
     * and insertToDownloadedData keeps the finished list ordered by compareTo.
     */
    private List<LectureDownloadEntity> mDownloadingData = new ArrayList<>();
    private List<LectureDownloadEntity> mDownloadedData = new ArrayList<>();
    /**
     * Holds lectures that finished while an action mode was open, so the lists under selection do
     * not shift; updateActionModeCache empties it.
     */
    private List<LectureDownloadEntity> mDownloadedDataActionModeCache = new ArrayList<>();

    private View mLoadContentView;
    private TextView mContentHintTextView;
    private View mDataView;
    private View mLoadingView;

    private CourseDownloadEntity mCourse;
    private ActionMode mActionMode;

    /**
     * One callback instance serves every action mode, so the custom view it inflates is reused
     * between them.
     */
    @SuppressLint("InflateParams")
    private ActionModeCallBack mCallback = new ActionModeCallBack();
    private MenuItem mContinueItem;
    private MenuItem mDeleteItem;
    private MenuItem mPauseItem;
    private MenuItem mSelectItem;

    /**
     * The course must be non-null, because onCreate dereferences it through loadData and
     * initToolBar.
     */
    public static void start(Context context, CourseDownloadEntity course) {
        Intent intent = new Intent();
        intent.putExtra(KEY_COURSE, course);
        intent.setClass(context, LectureDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_activity_download_lecture_manage);
        getData();
        initViews();
        initToolBar();
        showLoadingView();
        loadData();
        // Opens on the finished page without animation; the lists are still empty here, so the
        // menu only becomes accurate once onPostExecute calls updateMenuItem.
        mViewPager.setCurrentItem(1, false);
    }

    private void loadData() {
        // Queries by course id off the main thread; results come back through onPostExecute.
        new LoadLectureTask().execute(mCourse.getCourseId());
    }

    /**
     * A lecture counts as finished only when the engine knows it and reports STATUS_SUCCESS; a
     * lecture with no info lands in the unfinished list. This runs from doInBackground, off the
     * main thread.
     */
    private boolean isLectureSuccess(LectureDownloadEntity e) {
        DownloadBasicInfo info = DownloadDataEventEngine.getInstance().getBasicInfo(e.getLectureId());
        return info != null && info.mStatus == Downloads.STATUS_SUCCESS;
    }


    /**
     * A missing intent leaves mCourse null, and later calls that use the course then fail.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCourse = intent.getParcelableExtra(KEY_COURSE);
        }
    }

    private void initViews() {
        mToolbar = (LImageRTextTitle) findViewById(R.id.action_bar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tryInitAdapter();
        mViewPager.setAdapter(mAdapter);
        mScrollableIndicator = (ScrollableIndicator) findViewById(R.id.indicator);
        mScrollableIndicator.setViewPager(mViewPager);
        mScrollableIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages ends any selection, so checks never carry over to the other
                // list; onDestroyActionMode then merges cached finishes.
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                updateMenuItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLoadContentView = findViewById(R.id.load_hint_view);
        mContentHintTextView = (TextView) findViewById(R.id.content_hint_text);
        mContentHintTextView.setText(R.string.no_lecture_downloaded);
        mLoadingView = findViewById(R.id.loading_view);

        // The pager itself is the data view, so the show methods hide or reveal it directly.
        mDataView = mViewPager;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.xinghuo_download_lecture, menu);
        // The items are kept for updateMenuItem, which can run before this method and therefore
        // guards against null.
        mContinueItem = menu.findItem(R.id.continue_download);
        mDeleteItem = menu.findItem(R.id.delete_all_download);
        mPauseItem = menu.findItem(R.id.paused_download);
        mSelectItem = menu.findItem(R.id.select_mode);

        updateMenuItem();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * On page 0, all four items are shown only if unfinished lectures exist. On page 1, continue
     * and pause are always hidden, and select and delete appear only if finished lectures exist.
     * Example: page 1 with three finished lectures shows select and delete only.
     */
    private void updateMenuItem() {
        if (mContinueItem == null || mDeleteItem == null || mPauseItem == null || mSelectItem == null) {
            return;
        }

        if (mViewPager.getCurrentItem() == 0) {
            if (mDownloadingData == null || mDownloadingData.isEmpty()) {
                mSelectItem.setVisible(false);
                mContinueItem.setVisible(false);
                mDeleteItem.setVisible(false);
                mPauseItem.setVisible(false);
            } else {
                mSelectItem.setVisible(true);
                mContinueItem.setVisible(true);
                mDeleteItem.setVisible(true);
                mPauseItem.setVisible(true);
            }
        } else {
            mContinueItem.setVisible(false);
            mPauseItem.setVisible(false);
            if (mDownloadedData == null || mDownloadedData.isEmpty()) {
                mSelectItem.setVisible(false);
                mDeleteItem.setVisible(false);
            } else {
                mSelectItem.setVisible(true);
                mDeleteItem.setVisible(true);
            }
        }
    }

    /**
     * Whichever of initViews or onFragmentAttach runs first creates the adapter, and the other
     * reuses it, so only one adapter ever exists.
     */
    private void tryInitAdapter() {
        if (mAdapter == null) {
            mAdapter = new LectureViewPagerAdapter(getApplication(), mCourse, getSupportFragmentManager());
            mAdapter.setStartActionModeListener(new ActionModeAdapter.StartActionModeListener() {
                @Override
                public void onStartActionMode() {
                    // Storing the mode makes isInActionMode true, which routes later success
                    // events into the cache.
                    mActionMode = startSupportActionMode(mCallback);
                }
            });

            mAdapter.setOnCheckStateChangeListener(new ActionModeAdapter.CheckStateChangeListener() {
                @Override
                public void onCheckChanged(int positionInActionModeCache) {
                    mCallback.updateCheckView();
                }
            });
        }
    }

    /**
     * After a lecture deletion, a course left with no lectures in either list also triggers a
     * course deletion event. The course is then reloaded from the database so the posted update
     * carries the stored row.
     */
    public void onEventMainThread(LectureEvent.DeleteDownloadLectureEvent event) {
        if (mDownloadedData != null && mDownloadingData != null) {
            updateMenuItem();
            MLog.i(TAG, "delete lecture event downloading " + mDownloadingData.isEmpty() + " downloaded " + mDownloadedData.isEmpty());
            if (mDownloadingData.isEmpty() && mDownloadedData.isEmpty()) {
                EventBus.getDefault().post(new CourseEvent.DeleteDownloadCourseEvent(mCourse.getCourseId()));
            }
            mCourse = CourseDownloadSql.getInstance(this).getCourseDao().load(mCourse.getCourseId());
            EventBus.getDefault().post(new CourseEvent.UpdateCourseDownloadEvent(mCourse));
        }
    }

    /**
     * Ignores success events for lectures of other courses or lectures with no stored row.
     */
    public void onEventMainThread(DownloadEvents.DownloadSuccessEvent event) {
        String lectureId = event.mInfo.mLectureId;
        LectureDownloadEntity entity = CourseDownloadSql.getInstance(this).getLectureDownloadEntity(lectureId);
        if (entity != null && entity.getCourseId() != null && entity.getCourseId().equals(mCourse.getCourseId())) {
            if (isInActionMode()) {
                MLog.i(TAG, " 添加 下载完成的缓存" + entity.getLectureOrderPosition());
                // While selecting, the finish is only recorded; the lists stay as they are until
                // the mode is destroyed.
                mDownloadedDataActionModeCache.add(entity);
            } else {
                // remove matches the freshly loaded row against list entries through the entity's
                // equals.
                mDownloadingData.remove(entity);
                insertToDownloadedData(entity);
                mAdapter.updateDownloadingFragment(mDownloadingData);
                mAdapter.updateDownloadedFragment(mDownloadedData);
                updateMenuItem();
            }
        }
    }

    /**
     * Linear scan matching by lecture id; TextUtils.equals treats two null ids as equal.
     */
    private boolean isDownloadingLectureExist(LectureDownloadEntity e) {
        boolean isSame = false;
        for (int i = 0; i < mDownloadingData.size(); i++) {
            if (TextUtils.equals(e.getLectureId(), mDownloadingData.get(i).getLectureId())) {
                isSame = true;
                break;
            }
        }
        return isSame;
    }

    /**
     * Replays buffered finishes. A cached lecture moves to the finished list only if its id is
     * still in the unfinished list, so a lecture deleted during selection is not brought back.
     * Example: the cache holds A and B, and A was deleted meanwhile, so only B is inserted. Each
     * cached entity is then removed from the unfinished list.
     */
    private void updateActionModeCache() {
        if (!mDownloadedDataActionModeCache.isEmpty()) {
            for (int i = 0; i < mDownloadedDataActionModeCache.size(); i++) {
                LectureDownloadEntity entity = mDownloadedDataActionModeCache.get(i);
                if (isDownloadingLectureExist(entity)) {
                    insertToDownloadedData(entity);
                }
                mDownloadingData.remove(entity);
            }
            updateMenuItem();
            mDownloadedDataActionModeCache.clear();
            mAdapter.updateDownloadingFragment(mDownloadingData);
            mAdapter.updateDownloadedFragment(mDownloadedData);
        }
    }

    private boolean isInActionMode() {
        return mActionMode != null;
    }

    /**
     * Ordered insert with no duplicates. Example: the existing elements compare as 1, 3, 5 and the
     * new one as 4, so the loop stops at index 2 (5 > 4) and inserts there, giving 1, 3, 4, 5. An
     * entity larger than all of them is appended.
     */
    private void insertToDownloadedData(LectureDownloadEntity entity) {
        if (!mDownloadedData.contains(entity)) {
            for (int i = 0; i < mDownloadedData.size(); i++) {
                LectureDownloadEntity object = mDownloadedData.get(i);
                if (object.compareTo(entity) > 0) {
                    mDownloadedData.add(i, entity);
                    return;
                }
            }
            mDownloadedData.add(mDownloadedData.size(), entity);
        }
    }

    /**
     * Uses mCourse for the title, so getData must have found a course; the back view closes the
     * activity.
     */
    private void initToolBar() {
        if (mToolbar != null) {
            mToolbar.setTitle(mCourse.getCourseTitle());
            mToolbar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mToolbar.getRightText().setVisibility(View.GONE);
        }
    }

    /**
     * Each show method leaves exactly one of the loading, data and empty-hint views visible, using
     * INVISIBLE so the layout space is kept.
     */
    private void showDataView() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mDataView.setVisibility(View.VISIBLE);
        mLoadContentView.setVisibility(View.INVISIBLE);
    }

    private void showNoContentView() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mDataView.setVisibility(View.INVISIBLE);
        mLoadContentView.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mDataView.setVisibility(View.INVISIBLE);
        mLoadContentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Splits the course's ordered rows in doInBackground; iteration follows query order, so each
     * half stays ordered. onPostExecute runs on the main thread.
     */
    private class LoadLectureTask extends AsyncTask<String, Void, LectureDownlaodHolder> {
        @Override
        protected LectureDownlaodHolder doInBackground(String... params) {
            List<LectureDownloadEntity> list = CourseDownloadSql.getInstance(LectureDownloadActivity.this).getOrderedLectureDownload(params[0]);
            List<LectureDownloadEntity> downloadingList = new ArrayList<LectureDownloadEntity>();
            List<LectureDownloadEntity> downloadedList = new ArrayList<LectureDownloadEntity>();
            for (LectureDownloadEntity entity : list) {
                if (isLectureSuccess(entity))
                    downloadedList.add(entity);
                else
                    downloadingList.add(entity);
            }
            return new LectureDownlaodHolder(downloadingList, downloadedList) {
            };
        }

        @Override
        protected void onPostExecute(LectureDownlaodHolder result) {
            MLog.i(TAG, "loaded lectureDownload data");
            // The fields point at the task's new lists, and the adapter is handed those same
            // objects.
            mDownloadingData = result.mDownloadingData;
            mDownloadedData = result.mDownloadedData;
            mAdapter.updateDownloadingFragment(mDownloadingData);
            mAdapter.updateDownloadedFragment(mDownloadedData);
            showDataView();
            updateMenuItem();
        }
    }

    /**
     * Carries both partitioned lists from doInBackground to onPostExecute.
     */
    private class LectureDownlaodHolder {
        public List<LectureDownloadEntity> mDownloadingData;
        public List<LectureDownloadEntity> mDownloadedData;

        public LectureDownlaodHolder(List<LectureDownloadEntity> downloadingData, List<LectureDownloadEntity> downloadedData) {
            this.mDownloadingData = downloadingData;
            this.mDownloadedData = downloadedData;
        }
    }

    /**
     * Any download change refreshes every page, for example to redraw progress.
     */
    public void onEventMainThread(DownloadChangeEvent e) {
        if (mAdapter != null) {
            mAdapter.notifyAllFragment();
        }
    }

    /**
     * Can run before onCreate has read the intent, so the course is loaded first, because the
     * adapter needs it.
     */
    @Override
    public void onFragmentAttach(Fragment fragment) {
        if (mCourse == null) {
            getData();
        }
        tryInitAdapter();
        mAdapter.onFragmentAttach(fragment);
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @SuppressLint("InflateParams")
    private class ActionModeCallBack implements ActionMode.Callback {
        private View mCustomView;
        private TextView mCountTextView;
        private MenuItem mCheckItem;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The custom view is inflated once and kept across modes; the menu is inflated fresh
            // for each mode.
            if (mCustomView == null) {
                mCustomView = LayoutInflater.from(LectureDownloadActivity.this).inflate(R.layout.xinghuo_lecture_download_action_mode_layout, null);
                mCountTextView = (TextView) mCustomView.findViewById(R.id.textview);
            }
            mode.setCustomView(mCustomView);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.xinghuo_action_mode_menu, menu);
            mCheckItem = menu.findItem(R.id.select_all);
            updateCheckView();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false tells the framework nothing changed when preparing.
            return false;
        }


        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean result = true;
            int i = item.getItemId();
            if (i == R.id.select_all) {
                // Toggles between all checked and none checked, then refreshes the pages and the
                // counter.
                if (mAdapter.isAllChecked()) {
                    mAdapter.unCheckAll();
                } else {
                    mAdapter.checkAll();
                }
                mAdapter.notifyAllFragment();
                updateCheckView();
            } else if (i == R.id.delete) {
                // With nothing checked, deletion shows a toast instead of opening the dialog.
                if (mAdapter.getCheckCount() <= 0) {
                    MToast.showToastLong(LectureDownloadActivity.this, R.string.you_havenot_check_anyone_lecture);
                } else {
                    new KDialog.Builder(LectureDownloadActivity.this)
                            .title(R.string.xinghuo_dialog_delete_title)
                            .content(R.string.xinghuo_confirm_to_delete_checked_item)
                            .negativeText(R.string.xinghuo_dialog_cancel)
                            .positiveText(R.string.xinghuo_dialog_confirm)
                            .callback(new KDialog.ButtonCallback() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Deletes first, then finishing the mode ends adapter
                                    // selection and merges cached finishes before the final
                                    // refresh.
                                    mAdapter.deleteCheckedAll();
                                    if (mActionMode != null) {
                                        mActionMode.finish();
                                    }
                                    mAdapter.notifyAllFragment();

                                }
                            })
                            .build().show();
                }
            } else {
                // Returning false marks unknown items as unhandled.
                result = false;
            }

            return result;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ends adapter selection, then clears mActionMode so new success events go straight
            // into the lists, then merges the cache.
            mAdapter.endActionMode();
            mActionMode = null;
            updateActionModeCache();
            mAdapter.notifyAllFragment();
        }

        /**
         * Can be called before onCreateActionMode has set the views, hence the null guard. It
         * shows checked versus selectable counts as a fraction and switches the icon between
         * select-all and unselect-all.
         */
        public void updateCheckView() {
            if (mCheckItem == null || mCountTextView == null) {
                MLog.e(TAG, " update xinghuo_check view , null checkItem" + (mCheckItem == null) + " countTextview" + (mCountTextView == null));
                return;
            }
            if (mCountTextView != null) {
                mCountTextView.setText(StringUtil.getFractionString(mAdapter.getCheckCount(), mAdapter.getActioModeCount()));
            }
            if (mAdapter.isAllChecked()) {
                mCheckItem.setIcon(R.drawable.xinghuo_icon_unselect_all);
            } else {
                mCheckItem.setIcon(R.drawable.xinghuo_icon_select_all);
            }
        }

    }


}
