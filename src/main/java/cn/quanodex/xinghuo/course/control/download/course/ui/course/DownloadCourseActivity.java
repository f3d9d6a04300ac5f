/*
 * Shows the user's downloaded courses with storage usage for the internal and extra SD cards, and
 * lets the user select and delete courses in an action mode. onCreate reads storage sizes before
 * initViews, because initViews fills the usage bar from them. It then starts two background tasks:
 * one loads course entities into mCourseDownloads and the adapter, the other counts running
 * lecture downloads per course into mDownloadRunningCourse. The onEventMainThread handlers keep
 * the list and those counts current, and count changes are handed to the adapter through
 * setDownloadCourse.
 */
package cn.quanodex.xinghuo.course.control.download.course.ui.course;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.LoadSwipeBackActivity;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.common.widget.dialog.ConfirmDialog;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.common.widget.toolbar.LImageRTextTitle;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadSql;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.download.event.DownloadDataEventEngine;
import cn.quanodex.xinghuo.course.control.download.event.eventbus.DownloadEvents;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.StorageUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载课程管理
 */
public class DownloadCourseActivity extends LoadSwipeBackActivity {

    /**
     * Used both as the log tag and as the statistic tag returned by getStatisticTag.
     */
    private final static String TAG = DownloadCourseActivity.class.getSimpleName();
    private TextView mDeleteTextView;
    private TextView mSelectAllTextView;
    private CourseDownloadAdapter mAdapter;
    private ConfirmDialog mDialog;
    private View mBottomEditLayout;
    private View mBottomSDLayout;
    private LImageRTextTitle mTitle;
    /**
     * Maps a course id to the number of its lectures currently downloading; a course is removed
     * once its count drops to zero or below, so presence in the map means at least one running
     * lecture.
     */
    private Map<String, Integer> mDownloadRunningCourse = new HashMap<>();
    /**
     * Set only in GetRunningCourseTask.onPostExecute; until then start, success, error and pause
     * events leave the counts untouched, so they do not mix with the initial background count.
     */
    private boolean mIsRunningCourseInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_activity_download_course_manage);

        // Extra-card sizes are read only when an extra path exists; otherwise they keep their
        // initial 0 and add nothing to the totals.
        mTotalSdSize = StorageUtil.getInternalSDTotalSize();
        mAvaliableSdSize = StorageUtil.getAvaliableSizeOnInternalSdcard();
        mExtraSdPath = StorageUtil.getAbleExtraSDPath();
        if(!TextUtils.isEmpty(mExtraSdPath)) {
            mTotalExtraSdSize = StorageUtil.getSDTotalSize(mExtraSdPath);
            mAvailableExtraSdSize = StorageUtil.getSDAvalableSize(mExtraSdPath);
        }
        initToolBar();
        initViews();
        // The loading view stays up until LoadCourseDownloadTask swaps it for the data or hint
        // view; the running-count task runs independently of it.
        showLoadingView();
        loadData();
        new GetRunningCourseTask().execute();
    }

    @Override
    protected void onDestroy() {
        mDialog = null;
        super.onDestroy();
    }

    /**
     * Both checks matter: before LoadCourseDownloadTask finishes, the list is still null and the
     * event is ignored. Once the last course is removed, the empty hint is shown.
     */
    public void onEventMainThread(CourseEvent.DeleteDownloadCourseEvent event) {
        if (mCourseDownloads != null && mAdapter != null) {
            deleteCourseDownload(event.mCourseId);
            mAdapter.notifyDataSetChanged();
            if(mCourseDownloads.isEmpty()) {
                showHintView();
            }
        }
    }

    /**
     * Success, error and pause each take one running lecture off the owning course, while a start
     * adds one; all four go through the database lookup of the lecture's course.
     */
    public void onEventMainThread(DownloadEvents.DownloadSuccessEvent event) {
        MLog.d(TAG, "DownloadSuccessEvent " + event.mInfo.mTitle);
        removeAndNotifyRunningLecture(event.mInfo);
    }

    public void onEventMainThread(DownloadEvents.DownloadStartRunningEvent event) {
        MLog.d(TAG, "DownloadStartRunningEvent " + event.mInfo.mTitle);
        addAndNotifyRunningLecture(event.mInfo);
    }

    public void onEventMainThread(DownloadEvents.DownloadErrorEvent event) {
        MLog.d(TAG, "DownloadErrorEvent " + event.mInfo.mTitle);
        removeAndNotifyRunningLecture(event.mInfo);
    }

    public void onEventMainThread(DownloadEvents.DownloadPauseEvent event) {
        MLog.d(TAG, "DownloadPauseEvent " + event.mInfo.mTitle);
        removeAndNotifyRunningLecture(event.mInfo);
    }

    /**
     * Subtracts several running lectures at once. Unlike the download events, this path is not
     * gated by mIsRunningCourseInited.
     */
    public void onEventMainThread(LectureEvent.DeleteRunningLectureEvent event) {
        MLog.d(TAG, "DeleteRunningLectureEvent size" + event.mDeletedRunningLectureNumber);
        tryRemoveRunningCourse(event.mCourseId, event.mDeletedRunningLectureNumber);
    }

    /**
     * Swaps the stored entity for the updated one, then passes the whole list to the adapter
     * again.
     */
    public void onEventMainThread(CourseEvent.UpdateCourseDownloadEvent event) {
        if(event != null && event.mEntity != null) {
            updateCourseDownloadEntity(event.mEntity);
            updateCourseDatas(mCourseDownloads);
        }
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                if (null != mAdapter && mAdapter.isInActionMode()) {
                    mAdapter.endActionMode();
                    updateCheckView();
                    handled = true;
                }
            }
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces every entry with the same course id at its own position; remove followed by add at
     * i keeps the size and order, so the loop index stays valid.
     */
    private void updateCourseDownloadEntity(CourseDownloadEntity entity) {
        if(mCourseDownloads != null && entity != null) {
            for(int i = 0; i < mCourseDownloads.size(); i++) {
                CourseDownloadEntity preEntity = mCourseDownloads.get(i);
                if(preEntity.getCourseId().equals(entity.getCourseId())) {
                    mCourseDownloads.remove(i);
                    mCourseDownloads.add(i, entity);
                }
            }
        }
    }

    /**
     * Resolves the lecture's course through CourseDownloadSql; lectures with no course row are
     * ignored.
     */
    private void removeAndNotifyRunningLecture(DownloadBasicInfo info) {
        if(mIsRunningCourseInited) {
            String courseId = CourseDownloadSql.getInstance(this).getCourseId(info.mLectureId);
            if(courseId != null) {
                tryRemoveRunningCourse(courseId, 1);
            }
        }
    }

    /**
     * The adapter is refreshed only when the course becomes newly running (count goes from 0 to
     * 1); further lectures just raise the count.
     */
    private void addAndNotifyRunningLecture(DownloadBasicInfo info) {
        if(mIsRunningCourseInited) {
            String courseId = CourseDownloadSql.getInstance(this).getCourseId(info.mLectureId);
            if(courseId != null) {
                if(addRunningCourseLecture(courseId)) {
                    notifyDownloadRunningChange();
                }
            }
        }
    }

    /**
     * Refreshes the adapter only when the course left the running map, not on every decrement.
     */
    private void tryRemoveRunningCourse(String courseId, int removeSize) {
        if(removeRunningCourseLecture(courseId, removeSize)) {
            notifyDownloadRunningChange();
        }
    }

    private void notifyDownloadRunningChange() {
        if(mAdapter != null) {
            mAdapter.setDownloadCourse(mDownloadRunningCourse);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the course is removed. Example: count 3 minus 1 stores 2 and returns
     * false; count 1 minus 1 removes it and returns true. An unknown course reads as 0, goes to
     * -1, and also returns true, so the adapter is refreshed even though the map is unchanged. A
     * null id returns false.
     */
    private boolean removeRunningCourseLecture(String courseId, int removeSize) {
        boolean removed = false;
        if(courseId != null) {
            int runningLectures = getRunningLectures(courseId);
            runningLectures -= removeSize;
            if(runningLectures <= 0) {
                mDownloadRunningCourse.remove(courseId);
                removed = true;
            } else {
                mDownloadRunningCourse.put(courseId, runningLectures);
            }
        }
        return removed;
    }

    /**
     * True only for the transition from 0 to 1, which callers use to decide whether the adapter
     * needs refreshing.
     */
    private boolean addRunningCourseLecture(String courseId) {
        int runningLectures = getRunningLectures(courseId);
        runningLectures += 1;
        mDownloadRunningCourse.put(courseId, runningLectures);
        return runningLectures == 1;
    }

    /**
     * A course missing from the map counts as 0 running lectures.
     */
    private int getRunningLectures(String courseId) {
        Integer runninglectures = mDownloadRunningCourse.get(courseId);
        return runninglectures == null ? 0 : runninglectures;
    }

    /**
     * Removes only the first entry with the given id and stops.
     */
    private void deleteCourseDownload(String courseId) {
        if(mCourseDownloads != null) {
            for(int i = 0; i < mCourseDownloads.size(); i++) {
                if(mCourseDownloads.get(i).getCourseId().equals(courseId)) {
                    mCourseDownloads.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Null until LoadCourseDownloadTask delivers results; handlers check for null before touching
     * it.
     */
    private List<CourseDownloadEntity> mCourseDownloads;

    private void loadData() {
        new LoadCourseDownloadTask().execute();
    }

    /**
     * Requires mAdapter, so it may only run after initViews has created it.
     */
    private void updateCourseDatas(List<CourseDownloadEntity> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh and load-more are off because the whole list comes from one database read.
     * setDataView registers the list with the base class's loading and hint switching.
     */
    private void initViews() {
        XListView listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        initLoadView();
        setDataView(listView);

        TextView mContentHintTextView = ((TextView) findViewById(R.id.content_hint_text));
        mContentHintTextView.setText(R.string.no_download);
        ImageView loadContentImage = (ImageView) findViewById(R.id.content_hint_image);
        loadContentImage.setImageResource(R.drawable.xinghuo_smile_icon);

        mAdapter = new CourseDownloadAdapter();
        // Both listeners re-run updateCheckView, so the title text and bottom bars follow every
        // entry into action mode and every check change.
        mAdapter.setStartActionModeListener(new ActionModeAdapter.StartActionModeListener() {
            @Override
            public void onStartActionMode() {
                updateCheckView();
            }
        });
        mAdapter.setOnCheckStateChangeListener(new ActionModeAdapter.CheckStateChangeListener() {
            @Override
            public void onCheckChanged(int checkedcount) {
                updateCheckView();
            }
        });
        listView.setAdapter(mAdapter);

        mBottomSDLayout = findViewById(R.id.bottom_sd_layout);
        mBottomEditLayout = findViewById(R.id.bottom_edit_layout);
        mBottomEditLayout.setVisibility(View.GONE);
        mSelectAllTextView = ((TextView) findViewById(R.id.select_all));
        findViewById(R.id.select_all_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllOrUnSelectAll();
            }
        });
        mDeleteTextView = ((TextView) findViewById(R.id.delete));
        findViewById(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectItems();
            }
        });

        ProgressBar sdSizeProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        TextView sdTotalSpaceText = (TextView) findViewById(R.id.total_space_text);
        TextView sdInnerUsedText = (TextView) findViewById(R.id.sd_inner_used_text);

        View sdExtraUsedView = findViewById(R.id.sd_extra_used_image);
        TextView sdExtraUsedText = (TextView) findViewById(R.id.sd_extra_used_text);

        TextView sdTotalLeftText = (TextView) findViewById(R.id.sd_total_left_text);

        // A maximum of 100 lets the whole-percent values below be used directly. Secondary
        // progress shows the internal card's share, and primary progress shows the internal and
        // extra shares together.
        sdSizeProgressBar.setMax(100);
        long totalSize = mTotalExtraSdSize + mTotalSdSize;
        // A zero total, for example when the sizes could not be read, would make the percentages
        // below divide by zero, so every label shows a size of 0 instead.
        if(totalSize <= 0)
        {
            sdSizeProgressBar.setProgress(0);
            sdSizeProgressBar.setSecondaryProgress(0);
            sdTotalSpaceText.setText(formatSDString(R.string.xinghuo_empty, 0));
            sdInnerUsedText.setText(formatSDString(R.string.inner_sd, 0));
            sdExtraUsedText.setText(formatSDString(R.string.extra_sd, 0));
            sdTotalLeftText.setText(formatSDString(R.string.total_left, 0));
        }
        else
        {
            // Each part is a share of the combined capacity of both cards, truncated to a whole
            // percent. For example, 64 GB internal with 16 GB free and 32 GB extra with 8 GB free
            // gives a total of 96 GB, so innerUsedPercent = 50 and extraUsedPercent = 25.
            int innerUsedPercent = (int) (((float)(mTotalSdSize - mAvaliableSdSize) / totalSize) * 100);
            int extraUsedPercent = (int) (((float)(mTotalExtraSdSize - mAvailableExtraSdSize) / totalSize) * 100);
            // The combined share is capped so the bar never exceeds its maximum.
            sdSizeProgressBar.setProgress(Math.min(100, innerUsedPercent + extraUsedPercent));
            sdSizeProgressBar.setSecondaryProgress(innerUsedPercent);

            sdTotalSpaceText.setText(formatSDString(R.string.xinghuo_empty, totalSize));
            sdInnerUsedText.setText(formatSDString(R.string.inner_sd, (mTotalSdSize - mAvaliableSdSize)));
            sdExtraUsedText.setText(formatSDString(R.string.extra_sd, (mTotalExtraSdSize - mAvailableExtraSdSize)));
            sdTotalLeftText.setText(formatSDString(R.string.total_left, (mAvaliableSdSize + mAvailableExtraSdSize)));
        }

        // With no extra card path, its usage row is hidden; its sizes are 0 in that case.
        if(TextUtils.isEmpty(mExtraSdPath)) {
            sdExtraUsedView.setVisibility(View.GONE);
            sdExtraUsedText.setVisibility(View.GONE);
        } else {
            sdExtraUsedView.setVisibility(View.VISIBLE);
            sdExtraUsedText.setVisibility(View.VISIBLE);
        }
    }

    private void initToolBar()
    {
        mTitle = (LImageRTextTitle) findViewById(R.id.action_bar);
        mTitle.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title text toggles action mode; entering it requires at least one course in
        // the adapter.
        mTitle.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mAdapter) {
                    if (mAdapter.isInActionMode()) {
                        mAdapter.endActionMode();
                        updateCheckView();
                    } else if (mAdapter.getCount() > 0) {
                        mAdapter.startActionMode();
                        updateCheckView();
                    }
                }
            }
        });
    }

    /**
     * Builds the label text followed by a space and the size text that StringUtil.getSdSizeText
     * produces for the byte count.
     */
    private String formatSDString(int resid, long totalbytes) {
        String resString = getString(resid);
        return resString + " " + StringUtil.getSdSizeText(getApplication(), totalbytes);
    }

    /**
     * In action mode the title shows cancel and the edit bar replaces the storage bar. The delete
     * label appends the checked-to-total fraction only when something is checked, and the
     * select-all icon follows isAllChecked. Leaving action mode restores the manager title and the
     * storage bar.
     */
    private void updateCheckView() {
        if (null != mAdapter && null != mTitle) {
            if (mAdapter.isInActionMode())
            {
                mTitle.getRightText().setText(R.string.xinghuo_cancel);
                mBottomSDLayout.setVisibility(View.GONE);
                mBottomEditLayout.setVisibility(View.VISIBLE);

                if (mAdapter.getCheckedCount() > 0) {
                    mDeleteTextView.setText(
                                    getString(R.string.xinghuo_delete) + " (" + StringUtil.getFractionString(mAdapter.getCheckedCount(), mAdapter.getCount()) + ")");
                } else {
                    mDeleteTextView.setText(R.string.xinghuo_delete);
                }
                mSelectAllTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        mAdapter.isAllChecked() ? R.drawable.xinghuo_icon_select_all
                                : R.drawable.xinghuo_icon_unselect_all), null, null, null);
            } else {
                mTitle.getRightText().setText(R.string.xinghuo_manager);
                mBottomSDLayout.setVisibility(View.VISIBLE);
                mBottomEditLayout.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除勾选的项
     */
    private void deleteSelectItems() {
        // The dialog is built once and reused. Its confirm callback deletes the checked courses
        // through the adapter, leaves action mode, and shows the hint if no courses remain. With
        // nothing checked, a toast asks the user to check a course first.
        if (null != mAdapter && mAdapter.getCheckedCount() > 0) {
            if (null == mDialog) {
                mDialog = new ConfirmDialog(this, R.string.xinghuo_dialog_delete_title,
                        R.string.xinghuo_confirm_to_delete_checked_item);
                mDialog.setOnConfirmButtonClickListener(new ConfirmDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        mAdapter.deleteSeletedAll(getApplicationContext());
                        mAdapter.endActionMode();
                        mAdapter.notifyDataSetChanged();
                        updateCheckView();
                        if (mCourseDownloads == null || mCourseDownloads.isEmpty()) {
                            showHintView();
                        }
                    }
                });
            }
            mDialog.show();
        } else {
            MToast.showToastLong(this, R.string.xinghuo_check_any_course_first);
        }
    }

    /**
     * 全选或取消全选
     */
    private void selectAllOrUnSelectAll() {
        if (null != mAdapter) {
            if (mAdapter.isAllChecked()) {
                mAdapter.unCheckAll();
            } else {
                mAdapter.checkAll();
            }
            mAdapter.notifyDataSetChanged();
            updateCheckView();
        }
    }

    /**
     * Filled in onCreate from StorageUtil and read by initViews for the usage bar and labels.
     */
    private long mTotalSdSize = 0;
    private long mAvaliableSdSize = 0;

    private long mTotalExtraSdSize = 0;
    private long mAvailableExtraSdSize = 0;
    /**
     * Empty or null means no extra card was found, which hides its usage row and leaves its sizes
     * at 0.
     */
    private String mExtraSdPath = null;

    /**
     * Reads all course download rows off the main thread. The results are appended to
     * mCourseDownloads, which is created on first use, and the hint or data view is chosen by
     * whether the list is empty.
     */
    private class LoadCourseDownloadTask extends AsyncTask<Void, Void, List<CourseDownloadEntity>> {

        public LoadCourseDownloadTask() {
        }

        @Override
        protected List<CourseDownloadEntity> doInBackground(Void...params) {
            return CourseDownloadSql.getInstance(DownloadCourseActivity.this).getAllCourseDownload();
        }

        @Override
        protected void onPostExecute(List<CourseDownloadEntity> result) {
            if (mCourseDownloads == null) {
                mCourseDownloads = new ArrayList<CourseDownloadEntity>();
            }
            mCourseDownloads.addAll(result);
            updateCourseDatas(mCourseDownloads);
            if (mCourseDownloads.isEmpty()) {
                showHintView();
            } else {
                showDataView();
            }
        }
    }

    private class GetRunningCourseTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void...params) {
            // Counts each running download against its course, skipping lectures with no course
            // row. The return value of addRunningCourseLecture is ignored here, because the
            // adapter is refreshed once in onPostExecute.
            Map<String, DownloadBasicInfo> data = DownloadDataEventEngine.getInstance().getAllDownloadInfo();
            for ( DownloadBasicInfo info : data.values()) {
                // 192: download is running
                if(info.mStatus == Downloads.STATUS_RUNNING) {
                    String courseId = CourseDownloadSql.getInstance(DownloadCourseActivity.this).getCourseId(info.mLectureId);
                    if(courseId != null) {
                        addRunningCourseLecture(courseId);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Enables event-driven count changes only after the initial count is in place, then
            // hands the map to the adapter.
            mIsRunningCourseInited = true;
            notifyDownloadRunningChange();
        }
    }
}
