/*
 * Drives one list row per downloaded or downloading lecture of a single course, showing title,
 * progress, size or speed, and a control button whose action depends on the current download
 * status. Rows read live status from DownloadDataManager and DownloadDataEventEngine by lecture
 * id, while the lecture list itself is set from outside and then trimmed in place as items are
 * deleted. The ActionModeAdapter base supplies a multi-select mode: a long press starts it, after
 * which taps toggle selection instead of acting. Bulk delete, pause and continue go through
 * CourseDownloadManager or DownloadUtil, and deletions post LectureEvent messages on EventBus
 * keyed by the course id.
 */
package cn.quanodex.xinghuo.course.control.download.course.ui.lecture;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.file.FileHelps;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.control.download.DownloadDataManager;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.course.CourseDownloadManager;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadSql;
import cn.quanodex.xinghuo.course.control.download.course.database.LectureDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.ui.DownloadStausUiControl;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.download.event.DownloadDataEventEngine;
import cn.quanodex.xinghuo.course.control.download.utils.DownloadHelperUtil;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.control.lecture.LectureStudyActivity;
import cn.quanodex.xinghuo.course.util.DownloadUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.StorageUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;
import cn.quanodex.xinghuo.course.util.TypeUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LectureDownloadAdapter extends ActionModeAdapter {
    private static final String TAG = LectureDownloadAdapter.class.getSimpleName();

    /**
     * Kept by reference from setData, so the removals and clear done here also change the caller's
     * list; null until setData is called.
     */
    private List<LectureDownloadEntity> mData;

    /**
     * Held so a lecture can be downloaded again under the same course when its file has to move
     * off a removed external card.
     */
    private CourseDownloadEntity mCourse;
    private String mCourseId;

    public LectureDownloadAdapter(CourseDownloadEntity course) {
        this.mCourseId = course.getCourseId();
        this.mCourse = course;
    }

    /**
     * Stores the list without notifying; callers must trigger a refresh themselves.
     */
    public void setData(List<LectureDownloadEntity> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps the position guards in ViewHolder false
        // before data arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their entity straight from mData by position rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A fresh row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that holder, so initData must overwrite every view it touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xinghuo_adapter_lecture_download, parent, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.mControlButton = (Button) convertView.findViewById(R.id.button);
            viewHolder.mDeleteButton = convertView.findViewById(R.id.delete_button);
            viewHolder.mSize = (TextView) convertView.findViewById(R.id.size);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mSpeed = (TextView) convertView.findViewById(R.id.speed);
            viewHolder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
            viewHolder.mBackground = convertView.findViewById(R.id.background);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.initData(position);
        // Listeners are set again on every bind; the row click handlers read the holder's
        // mPosition, which initData has just updated, so a recycled row acts on its new position.
        viewHolder.setupListener(convertView);
        return convertView;
    }

    /**
     * Each key of mSelectedState is taken as a row position in mData, which is how the selected
     * lecture ids are collected before anything is removed.
     */
    public void deleteSeletedAll(Context mContext) {
        List<String> lectureIds = new ArrayList<>();
        for(int i=0;i<mSelectedState.size();i++){
           final int pos =  mSelectedState.keyAt(i);
            lectureIds.add(mData.get(pos).getLectureId());
        }
        final String[] ids= TypeUtils.list2Array(lectureIds);
        CourseDownloadManager.deleteLectureDownload(mContext, TypeUtils.list2Array(lectureIds));
        // Selection is cleared before rows are removed, because the selected keys are positions
        // and would point at other rows once mData shrinks.
        unCheckAll();
        // Consumes lectureIds while matching, so the same list cannot be reused afterwards; the
        // ids array built above keeps a copy for the running count.
        deleteLectureIds(lectureIds);
        // Two events follow: one tells listeners the course lost lectures, the other carries how
        // many of the deleted ids the event engine still reports as running.
        EventBus.getDefault().post(new LectureEvent.DeleteDownloadLectureEvent(mCourseId));
        EventBus.getDefault().post(new LectureEvent.DeleteRunningLectureEvent(mCourseId, getLectureRunningSize(ids)));
    }

    /**
     * Removes from mData every row whose id is in lectureIds; a null list leaves mData untouched.
     */
    private void deleteLectureIds( List<String> lectureIds){
        if (lectureIds != null) {
            for (int i = 0; i < mData.size(); i++){
                if(deleteIfExist(lectureIds, mData.get(i).getLectureId())){
                    // Stepping i back re-checks the slot the next row shifted into; with rows a,
                    // b, c and ids a, b, removing a at 0 makes i 0 again so b is found, and c
                    // survives.
                    mData.remove(i--);
                }
            }
        }
    }

    /**
     * Returns true on the first match and drops that id from the list, so each id removes at most
     * one row and later rows scan a shorter list.
     */
    private boolean deleteIfExist( List<String> lectureIds, String lectureId) {
        for (int i = 0; i < lectureIds.size(); i++){
            final String id = lectureIds.get(i);
            if(id.equals(lectureId)){
                lectureIds.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshot of every lecture id in current row order; the array is independent of later changes
     * to mData.
     */
    private String[] getLectureIds(){
        final String[] ids = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++){
            ids[i] = mData.get(i).getLectureId();
        }
        return ids;
    }

    /**
     * The ids are taken before mData is cleared, so the running count in the second event covers
     * every deleted lecture.
     */
    public void deleteAll(Context mContext) {
        final String[] ids = getLectureIds();
        CourseDownloadManager.deleteLectureDownload(mContext, ids);
        // No notifyDataSetChanged here, so the caller is expected to refresh the view after this
        // call.
        mData.clear();
        EventBus.getDefault().post(new LectureEvent.DeleteDownloadLectureEvent(mCourseId));
        EventBus.getDefault().post(new LectureEvent.DeleteRunningLectureEvent(mCourseId, getLectureRunningSize(ids)));
    }

    /**
     * Paused downloads are resumed and failed ones restarted, while statuses that are neither
     * paused nor errors are left alone; lectures with no basic info are skipped.
     */
    public void continueAll(Context mContext) {
        final String[] ids= getLectureIds();

        final List<Long> resumelist= new ArrayList<>();
        final List<Long> restartlist= new ArrayList<>();

        // Ids map to download row ids through the event engine, since DownloadUtil works on those
        // numeric ids, not lecture ids.
        for(String id:ids){
            DownloadBasicInfo downloadBasicInfo = DownloadDataEventEngine.getInstance().getBasicInfo(id);
            if (downloadBasicInfo != null) {
                if (Downloads.isStatusPaused(downloadBasicInfo.mStatus)) {
                    resumelist.add(downloadBasicInfo.mId);
                }else if(Downloads.isStatusError(downloadBasicInfo.mStatus)){
                    restartlist.add(downloadBasicInfo.mId);
                }
            }
        }

        // A toast appears only when nothing qualified in either list; otherwise both the restart
        // and resume calls are made.
        if (restartlist.isEmpty()  && resumelist.isEmpty()) {
            MToast.showToastLong(mContext,R.string.no_lecture_to_continue);
        } else {
            DownloadUtil.getInstance(mContext).restartDownload(TypeUtils.tolongArray(restartlist));
            DownloadUtil.getInstance(mContext).resumeDownload(TypeUtils.tolongArray(resumelist));
        }
    }
    /**
     * Collects only downloads whose status Downloads.isStatusCanAppPause accepts, then pauses them
     * in one call, or shows a toast if none qualify.
     */
    public void pauseAll(Context mContext) {
        final String[] ids= getLectureIds();
        final List<Long> pauseAllList= new ArrayList<>();
        for(String id:ids){
            DownloadBasicInfo downloadBasicInfo = DownloadDataEventEngine.getInstance().getBasicInfo(id);
            if (downloadBasicInfo != null) {
                if (Downloads.isStatusCanAppPause(downloadBasicInfo.mStatus)) {
                    pauseAllList.add(downloadBasicInfo.mId);
                }
            }
        }
        if (pauseAllList.isEmpty()) {
            MToast.showToastLong(mContext,R.string.no_lecture_to_pause);
        } else {
            DownloadUtil.getInstance(mContext).pauseDownload(TypeUtils.tolongArray(pauseAllList));
        }
    }

    // 192 is the running download status
    private boolean isLectureRunning(String lectureId) {
        DownloadBasicInfo info = DownloadDataEventEngine.getInstance().getBasicInfo(lectureId);
        // Missing basic info counts as not running, so lectures unknown to the engine never add to
        // the running count.
        return info != null && info.mStatus == Downloads.STATUS_RUNNING;
    }

    /**
     * Counts how many of the given ids are currently running; a null array gives 0.
     */
    private int getLectureRunningSize(String[] ids) {
        int size = 0;
        if (ids != null) {
            for (String id: ids) {
                if (isLectureRunning(id)) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Asks whether to download the lecture again to internal storage because its external card
     * path is unavailable; cancel does nothing.
     */
    private void showExtraToInnerDialog(final Context context, final LectureDownloadEntity entity, final DownloadBasicInfo info) {
        new KDialog.Builder(context)
                .title(R.string.xinghuo_tip)
                .content(R.string.download_extra_sd_change_to_null)
                .negativeText(R.string.xinghuo_dialog_cancel)
                .positiveText(R.string.xinghuo_dialog_confirm)
                .callback(new KDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The old download record and row are removed first so the fresh download
                        // below is not mixed with the stale one.
                        CourseDownloadManager.deleteLectureDownload(context, entity.getLectureId());
                        mData.remove(entity);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new LectureEvent.DeleteDownloadLectureEvent(mCourseId));
                        // Starts a new download from the same basic info, course and lecture
                        // entity.
                        CourseDownloadManager.startDownload(context, info, mCourse, entity);
                        // The entity is reread from the database after the restart; if one exists
                        // it is announced so lists can add the lecture back with its new data.
                        LectureDownloadEntity newEntity = CourseDownloadSql.getInstance(context).getLectureDownloadEntity(entity.getLectureId());
                        if (newEntity != null) {
                            EventBus.getDefault().post(new LectureEvent.AddDownloadLectureEvent(mCourseId, newEntity));
                        } else if (isLectureRunning(entity.getLectureId())) {
                            EventBus.getDefault().post(new LectureEvent.DeleteRunningLectureEvent(mCourseId));
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Caches one row's views and binds them to the entity at mPosition; being an inner class, it
     * reads mData and the selection state of the adapter directly.
     */
    private class ViewHolder {
        Button mControlButton;
        View mDeleteButton;
        TextView mSize;
        TextView mTitle;
        TextView mSpeed;
        ProgressBar mProgressBar;
        View mBackground;

        /**
         * Updated on each bind so the row click listeners, which read this field, follow
         * recycling.
         */
        int mPosition = 0;

        public void initData(final int position) {
            mPosition = position;
            // Guards against a position past the end of mData after rows were removed.
            if (mPosition < getCount()) {
                final LectureDownloadEntity entity = mData.get(position);
                String lectureId = entity.getLectureId();
                final DownloadBasicInfo info = DownloadDataManager.getInstance().getDownloadInfo(lectureId);
                if (info != null) {
                    // Display order is zero based, so a lecture at order position 0 is shown as
                    // "1." followed by the title.
                    mTitle.setText(String.valueOf(entity.getLectureOrderPosition() + 1) + "." + info.mTitle);
                    // The progress value is multiplied by the bar maximum and truncated; a value
                    // of 0.5 with a maximum of 100 gives 50.
                    mProgressBar.setProgress((int) (DownloadHelperUtil.getProgressValue(info.mCurrentBytes, info.mTotalBytes) * mProgressBar.getMax()));
                    mControlButton.setText(DownloadStausUiControl.getDownloadButtonString(mControlButton.getContext(), info));
                    // These button listeners capture the bind-time position and entity, unlike the
                    // row listeners that read mPosition.
                    mControlButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In select mode the button only toggles the row's check, so a tap
                            // never starts, pauses or deletes a download while selecting.
                            if (isInActionMode()) {
                                toggleCheck(position);
                                updateCheckState(position);
                            } else {
                                onDownloadControlButtonClick(entity, info);
                            }
                        }
                    });
                    mDeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isInActionMode()) {
                                toggleCheck(position);
                                updateCheckState(position);
                            } else {
                                deleteDownload(v.getContext(), entity);
                            }
                        }
                    });

                    long totalBytes = info.mTotalBytes;
                    final Context mContext = mControlButton.getContext();
                    // 192: running, 200: finished
                    if (info.mStatus == Downloads.STATUS_RUNNING) {
                        // Speed is shown as a formatted size per second while running; any other
                        // status shows its status text instead.
                        mSpeed.setText(StringUtil.getSizeText(mContext, info.mSpeedBytes) + "/s");
                    }else {
                        mSpeed.setText(DownloadStausUiControl.getStatusString(mContext, info.mStatus));
                    }

                    // A finished download gets the filled red button and its full size with no
                    // progress bar; any other status keeps the white button and the bar.
                    if (info.mStatus == Downloads.STATUS_SUCCESS) {
                        mControlButton.setBackgroundResource(R.drawable.xinghuo_download_button_red_s);
                        mControlButton.setTextColor(0xFFFFFFFF);
                        mProgressBar.setVisibility(View.GONE);
                        mSize.setText(StringUtil.getSizeText(mContext, info.mTotalBytes));
                        mSize.setVisibility(View.VISIBLE);
                    } else {
                        mControlButton.setBackgroundResource(R.drawable.xinghuo_download_button_white_s);
                        mControlButton.setTextColor(0xFF000000);
                        mProgressBar.setVisibility(View.VISIBLE);
                        // A negative total means the size is not known yet, so the size text is
                        // hidden rather than showing a bogus figure.
                        if (totalBytes < 0) {
                            mSize.setVisibility(View.GONE);
                        } else {
                            mSize.setVisibility(View.VISIBLE);
                            mSize.setText(getTotalSizeText(mContext, info.mCurrentBytes, totalBytes));
                        }
                    }
                    // Applied on every bind so a recycled row does not keep the highlight of the
                    // row it showed before.
                    updateCheckState(position);
                } else {
                    Log.i(TAG, " download info is null");
                }
            }
        }

        /**
         * A plain row click only matters in select mode, where it toggles the check; outside that
         * mode it does nothing.
         */
        public void setupListener(View convertView) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPosition < getCount()) {
                        if (isInActionMode()) {
                            toggleCheck(mPosition);
                            updateCheckState(mPosition);
                        }
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on a valid row enters select mode, notifies the listener if one
                    // is set, and checks this row; returning true consumes the press so no click
                    // follows.
                    if (mPosition < getCount()) {
                        if (!isInActionMode()) {
                            startActionMode();
                            if (mStartActionModeListener != null) {
                                mStartActionModeListener.onStartActionMode();
                            }
                            setChecked(mPosition);
                            updateCheckState(mPosition);
                        }
                        // Also true when already in select mode, so a long press then is consumed
                        // without changing the selection.
                        return true;
                    }
                    return false;
                }

            });
        }

        /**
         * A checked row in select mode gets the highlight drawable; every other case resets to an
         * opaque white background.
         */
        private void updateCheckState(int position) {
            if (isInActionMode() && isChecked(position)) {
                mBackground.setBackgroundResource(R.drawable.xinghuo_action_mode_background);
            } else {
                mBackground.setBackgroundColor(0xFFFFFFFF);
            }
        }

        /**
         * Picks the action from the status: finished plays, waiting for Wi-Fi resumes, queued or
         * running pauses, client or server error restarts, paused resumes, and any other status
         * restarts; the path checks can stop an action and show a dialog instead.
         */
        private void onDownloadControlButtonClick(final LectureDownloadEntity entity, DownloadBasicInfo info) {
            int status = info.mStatus;
            if (mControlButton != null) {
                final Context mContext = mControlButton.getContext();
                // Playback opens only if the file on disk is still there; otherwise checkPlayPath
                // shows a dialog.
                if (Downloads.isStatusSuccess(status)) {
                    if(checkPlayPath(mContext,entity,info)){
                        LectureStudyActivity.start(mContext, entity.getLectureId());
                    }
                } else if (status == Downloads.STATUS_QUEUED_FOR_WIFI) {
                    if(checkResumePath(mContext,entity,info)) {
                        DownloadStausUiControl.resumeWaiteWifiDownload(mContext, info.mTotalBytes, info.mId);
                    }
                } else if (status == Downloads.STATUS_WAITING_FOR_SLOT
                        || status == Downloads.STATUS_PENDING || status == Downloads.STATUS_RUNNING) {
                    // Waiting, pending and running are all treated as active, so tapping pauses
                    // them.
                    DownloadUtil.getInstance(mContext).pauseDownload(info.mId);
                } else if (Downloads.isStatusClientError(status) || Downloads.isStatusServerError(status)) {
                    // 需要重新开始下载的
                    if(checkRetryPath(mContext, entity, info)) {
                        DownloadUtil.getInstance(mContext).restartDownload(info.mId);
                    }
                } else if(Downloads.isStatusPaused(status)){
                    if(checkResumePath(mContext,entity, info)) {
                        DownloadUtil.getInstance(mContext).resumeDownload(info.mId);
                    }
                }else{
                    // Any status not matched above falls through to a restart, after the same path
                    // check used for errors.
                    if(checkRetryPath(mContext, entity, info)) {
                        DownloadUtil.getInstance(mContext).restartDownload(info.mId);
                    }
                }

            }
        }

        /**
         * Confirms before deleting a single lecture; only the positive button deletes.
         */
        private void deleteDownload(final Context context, final LectureDownloadEntity entity) {
            new KDialog.Builder(context)
                    .title(R.string.xinghuo_dialog_delete_title)
                    .content(R.string.dialog_detail)
                    .negativeText(R.string.xinghuo_dialog_cancel)
                    .positiveText(R.string.xinghuo_dialog_confirm)
                    .callback(new KDialog.ButtonCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            deleteItem(context, entity);
                        }
                    })
                    .build()
                    .show();
        }

        /**
         * Deletes the stored download, drops the row and refreshes, then posts the course deletion
         * event and, if the engine still reports the lecture as running, a running-deletion event.
         */
        private void deleteItem(Context context, LectureDownloadEntity entity) {
            CourseDownloadManager.deleteLectureDownload(context, entity.getLectureId());
            mData.remove(entity);
            notifyDataSetChanged();
            EventBus.getDefault().post(new LectureEvent.DeleteDownloadLectureEvent(mCourseId));
            if (isLectureRunning(entity.getLectureId())) {
                EventBus.getDefault().post(new LectureEvent.DeleteRunningLectureEvent(mCourseId));
            }
        }
        /**
         * Returns false when a dialog has taken over; the caller resumes only on true.
         */
        private boolean checkResumePath(final Context context,final LectureDownloadEntity entity, final DownloadBasicInfo info){
            boolean canContinue=true;

            // With nothing downloaded yet, no file is expected on disk, so only the planned path
            // is checked for pointing at an external card that is no longer available.
            if(info.mCurrentBytes<=0) {
                MLog.d(TAG,"mCurrentBytes "+0);
                String localPath = DownloadUtil.getInstance(context).getFileNameHint(context, info.mId);
                if (TextUtils.isEmpty(localPath)) {
                    MLog.e(TAG, "resume path null");
                } else {
                    if (StorageUtil.isExtraPath(localPath)
                            && TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())) {
                        showExtraToInnerDialog(context, entity, info);
                        canContinue = false;
                    }
                }
            }else {
                // With bytes already written, the actual file must exist; if it does not, the user
                // gets either the move-to-internal dialog or a file-not-found dialog offering a
                // restart.
                String localPath = DownloadUtil.getInstance(context).getFileName(context, info.mId);
                if (TextUtils.isEmpty(localPath) || !FileHelps.isFileExist(localPath)) {
                    if (StorageUtil.isExtraPath(localPath)
                            && TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())) {
                        showExtraToInnerDialog(context, entity, info);
                    } else {
                        new KDialog.Builder(context)
                                .title(R.string.xinghuo_tip)
                                .content(R.string.download_file_not_found)
                                .negativeText(R.string.xinghuo_dialog_cancel)
                                .positiveText(R.string.xinghuo_dialog_confirm)
                                .callback(new KDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        // The target folder is recreated before restarting so the
                                        // download has somewhere to write the new file.
                                        String localPath = DownloadUtil.getInstance(context).getFileNameHint(context, info.mId);
                                        File file = new File(localPath);
                                        File parent = file.getParentFile();
                                        if (!parent.exists()) {
                                            boolean mkdirs = parent.mkdirs();
                                            MLog.d(TAG, "mkdirs: " + mkdirs);
                                        }
                                        DownloadUtil.getInstance(context).restartDownload(info.mId);
                                    }
                                })
                                .build()
                                .show();
                    }
                    // Resume is blocked whichever dialog was shown, since the partial file is
                    // gone.
                    canContinue = false;
                }
            }

            return canContinue;
        }
        /**
         * Before a restart, the planned path is checked: an unavailable external card leads to the
         * move-to-internal dialog and false; otherwise the parent folder is created if absent and
         * true is returned.
         */
        private boolean checkRetryPath(final Context context,final LectureDownloadEntity entity, final DownloadBasicInfo info){
            boolean canContinue=true;
            String localPath = DownloadUtil.getInstance(context).getFileNameHint(context, info.mId);
            // An empty path is only logged and still returns true, so the restart goes ahead.
            if (TextUtils.isEmpty(localPath)) {
                MLog.e(TAG, "retry path null");
            } else {
                if(StorageUtil.isExtraPath(localPath)
                        && TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())){
                    showExtraToInnerDialog(context, entity, info);
                    canContinue=false;
                }else {
                    File file = new File(localPath);
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        boolean mkdirs= parent.mkdirs();
                        MLog.d(TAG,"mkdirs: "+mkdirs);
                    }
                }
            }
            return canContinue;
        }

        /**
         * Playable only when the stored file name is non-empty and the file exists; otherwise a
         * dialog offers either moving to internal storage or restarting, and false is returned.
         */
        private boolean checkPlayPath(final Context context,final LectureDownloadEntity entity, final DownloadBasicInfo info){
            boolean canPlay=true;
            String localPath = DownloadUtil.getInstance(context).getFileName(context, info.mId);
            if (!TextUtils.isEmpty(localPath) && FileHelps.isFileExist(localPath)) {
                canPlay=true;
            } else {
                if (StorageUtil.isExtraPath(localPath)
                        && TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())) {
                    showExtraToInnerDialog(context, entity, info);
                }else {
                    new KDialog.Builder(context)
                            .title(R.string.xinghuo_tip)
                            .content(R.string.download_file_not_found)
                            .negativeText(R.string.xinghuo_dialog_cancel)
                            .positiveText(R.string.xinghuo_dialog_confirm)
                            .callback(new KDialog.ButtonCallback() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    DownloadUtil.getInstance(context).restartDownload(info.mId);
                                }
                            })
                            .build()
                            .show();
                }
                canPlay=false;
            }
            return canPlay;
        }
        /**
         * Formats progress as downloaded over total, with negative values shown as 0; current -5
         * and total 2048 format 0 and 2048.
         */
        private String getTotalSizeText(Context context, long currentBytes, long totalBytes) {
            if(totalBytes <0)totalBytes=0;
            return StringUtil.getSizeText(context, currentBytes < 0 ? 0 : currentBytes)
                    + "/"
                    + StringUtil.getSizeText(context, totalBytes);
        }
    }

}
