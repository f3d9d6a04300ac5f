/*
 * Displays a course's sections and their lectures in a sectioned list with pinned headers, and
 * turns row taps into lecture playback or download actions. Each section's header shows a
 * positional label and title. Each lecture row shows its index, type icon, duration, study status
 * and one control area: a preview button in preview mode, or a download icon or round progress bar
 * otherwise. Row clicks go to the ILecturePlayListener or to the download helpers. Those helpers
 * check the stored file path before they resume or retry, and show confirm dialogs when the path
 * is unusable. The caller sets the playing lecture and the preview mode, and every bind reads them
 * again.
 */
package cn.quanodex.xinghuo.course.control.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.file.FileHelps;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader.SectionedBaseAdapter;
import cn.quanodex.xinghuo.course.common.widget.progressBar.RoundProgressBar;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.download.CourseDownloadUtil;
import cn.quanodex.xinghuo.course.control.download.DownloadDataManager;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.course.CourseDownloadManager;
import cn.quanodex.xinghuo.course.control.download.course.ui.DownloadStausUiControl;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.download.utils.DownloadHelperUtil;
import cn.quanodex.xinghuo.course.control.player.ILecturePlayListener;
import cn.quanodex.xinghuo.course.control.settings.SettingsActivity;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;
import cn.quanodex.xinghuo.course.util.DownloadUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.StorageUtil;
import cn.quanodex.xinghuo.course.util.TimeUtil;

import java.io.File;
import java.util.List;

/**
 * Section index picks a Section from mSectionEntities and position picks a lecture inside that
 * section's lecture list, so every accessor below indexes twice.
 */
public final class LectureListAdapter extends SectionedBaseAdapter {
    private static final String TAG = LectureListAdapter.class.getSimpleName();
    /**
     * Read with a default of true, so until it is written false the first download tap shows the
     * definition hint dialog.
     */
    private static final String KEY_IS_FIRST_DOWNLOAD = "KEY_IS_FIRST_DOWNLOAD";
    /**
     * The shared preferences file is named after the adapter's simple class name.
     */
    private static final String SP_NAME = LectureListAdapter.TAG;

    /**
     * May be null, in which case getSectionCount reports zero sections and the list never asks for
     * rows.
     */
    private List<Section> mSectionEntities;
    private Context mContext;
    private boolean mIsPreview;
    /**
     * Lecture shown as currently playing, which is highlighted and cannot be reopened; set from
     * outside through setCurrentLecture.
     */
    private Lecture mCurrentLecture;
    private ILecturePlayListener mLecturePlayListener;
    /**
     * Passed unchanged to CourseDownloadManager.startDownload so a new download is tied to this
     * course.
     */
    private Course mCourse;

    /**
     * The section list is stored as given, so the caller's list is what every later lookup reads.
     */
    public LectureListAdapter(Context context, Course course, List<Section> sectionEntities, boolean isPreview) {
        mSectionEntities = sectionEntities;
        mContext = context;
        mIsPreview = isPreview;
        mCourse = course;
    }

    /**
     * Only changes the flag; rows pick it up when they are next bound in getItemView.
     */
    public void setPreview(boolean isPreview) {
        mIsPreview = isPreview;
    }

    /**
     * Replaces the list reference without refreshing any visible rows itself.
     */
    public void setData(List<Section> sectionEntities) {
        mSectionEntities = sectionEntities;
    }

    @Override
    public Object getItem(int section, int position) {
        // Returns the Lecture at that position inside the section's lecture list; out-of-range
        // indexes throw from List.get.
        return mSectionEntities.get(section).getLectureList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids are positions within a section, so the first lecture of every section has id 0.
        return position;
    }

    @Override
    public int getSectionCount() {
        // A null list counts as zero sections, which keeps the other accessors from being reached.
        return mSectionEntities == null ? 0 : mSectionEntities.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Assumes the section exists and its lecture list is non-null, since it is read straight
        // through.
        return mSectionEntities.get(section).getLectureList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        LectureItemViewHolder viewHolder;
        // Rows are recycled: a new row is inflated and its holder cached in the tag, and a reused
        // row gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new LectureItemViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_lecture_adapter_list_item, parent, false);
            viewHolder.findViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LectureItemViewHolder) convertView.getTag();
        }
        Lecture lecture = mSectionEntities.get(section).getLectureList().get(position);
        // The holder is rebound with the new lecture before every refresh, so its click handlers
        // always act on the lecture now shown.
        viewHolder.setLecture(lecture, section, position);
        viewHolder.initDataView();
        return convertView;
    }


    private boolean isCurrentPlayingLecture(Lecture lecture) {
        // Only a video lecture whose id matches mCurrentLecture counts as playing; a matching
        // lecture of another type does not.
        return mCurrentLecture != null && mCurrentLecture.getId().equals(lecture.getId()) && mCurrentLecture.getrType().equals("video");
    }

    private void onDownloadProgressViewClick(final Lecture lecture, DownloadBasicInfo downloadBasicInfo) {
        // Without download info the tap does nothing.
        if (downloadBasicInfo != null) {
            // A running download is paused, so tapping the progress ring toggles between pause and
            // resume.
            if (downloadBasicInfo.mStatus == Downloads.STATUS_RUNNING) {
                // 点击进度条
                MLog.i(TAG, "正在运行中时,暂停");
                DownloadUtil.getInstance(mContext).pauseDownload(downloadBasicInfo.mId);
            } else if (downloadBasicInfo.mStatus == Downloads.STATUS_QUEUED_FOR_WIFI) {
                // 等待 Wifi 状态, 继续等待 Wifi 的下载
                if (checkResumePath(mContext, lecture, downloadBasicInfo)) {
                    // Leaves the Wi-Fi wait only after checkResumePath allows it, passing the
                    // lecture size to the UI helper.
                    DownloadStausUiControl.resumeWaiteWifiDownload(mContext, lecture.getSize(), downloadBasicInfo.mId);
                }
            } else if (Downloads.isStatusPaused(downloadBasicInfo.mStatus)) {
                MLog.i(TAG, "已经暂停, 继续吧");
                // 继续下载
                if (checkResumePath(mContext, lecture, downloadBasicInfo)) {
                    DownloadUtil.getInstance(mContext).resumeDownload(downloadBasicInfo.mId);
                }
            } else if (Downloads.isStatusError(downloadBasicInfo.mStatus)) {
                MLog.i(TAG, "有错误, 重新开始吧");
                // 有错误
                if (checkRetryPath(mContext, lecture, downloadBasicInfo)) {
                    DownloadUtil.getInstance(mContext).restartDownload(downloadBasicInfo.mId);
                }
            } else {
                MLog.i(TAG, "其他状态是" + downloadBasicInfo.mStatus);
                // Any other status, for example a pending one, is treated like running and paused.
                DownloadUtil.getInstance(mContext).pauseDownload(downloadBasicInfo.mId);
            }
        }
    }

    /**
     * Shown when the download's path is on external storage that is no longer available;
     * confirming removes the lecture's download through CourseDownloadManager, and cancelling
     * leaves it as is.
     */
    private void showExtraToInnerDialog(final Context context, final Lecture lecture) {
        new KDialog.Builder(context)
                .title(R.string.xinghuo_tip)
                .content(R.string.download_extra_sd_change_to_null)
                .negativeText(R.string.xinghuo_dialog_cancel)
                .positiveText(R.string.xinghuo_dialog_confirm)
                .callback(new KDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        CourseDownloadManager.deleteLectureDownload(context, lecture.getId());
                    }
                })
                .build()
                .show();
    }

    /**
     * 检查继续下载路径是否正确
     *
     * @return true 可以继续下载, false 不能继续
     */
    private boolean checkResumePath(final Context context, final Lecture lecture, final DownloadBasicInfo downloadBasicInfo) {
        // Stays true unless a dialog has been shown, and in that case the dialog's buttons decide
        // what happens next.
        boolean canContinue = true;
        // With no bytes written there is no file to check, so only the planned path from
        // getFileNameHint is tested.
        if (downloadBasicInfo.mCurrentBytes <= 0) {
            // 是等待, 暂停或者失败, 但是进度是0, 只验证路径
            MLog.d(TAG, "mCurrentBytes 0");
            // An empty planned path is only logged and still allows the resume.
            String localPath = DownloadUtil.getInstance(context).getFileNameHint(context, downloadBasicInfo.mId);
            if (TextUtils.isEmpty(localPath)) {
                MLog.e(TAG, "resume path null");
            } else {
                // A path on external storage is refused only when getAbleExtraSDPath returns
                // empty; then the user is asked whether to remove the download.
                if (StorageUtil.isExtraPath(localPath)) {
                    if (TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())) {
                        showExtraToInnerDialog(context, lecture);
                        canContinue = false;
                    }
                }
            }
        } else {
            // >0, 那有可能文件区已经被删除了
            String localPath = DownloadUtil.getInstance(context).getFileName(context, downloadBasicInfo.mId);
            // With bytes already written, the real file from getFileName must still exist; if it
            // is missing or the name is empty, the resume is blocked.
            if (TextUtils.isEmpty(localPath) ||
                    !FileHelps.isFileExist(localPath)) {
                // A missing file on external storage is told apart from an unavailable card: with
                // no card the removal dialog is shown, with a card present the file-not-found
                // dialog offers a restart.
                if (StorageUtil.isExtraPath(localPath)) {
                    if (TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())) {
                        showExtraToInnerDialog(context, lecture);
                    } else {
                        new KDialog.Builder(context)
                                .title(R.string.xinghuo_tip)
                                .content(R.string.download_file_not_found)
                                .negativeText(R.string.xinghuo_dialog_cancel)
                                .positiveText(R.string.xinghuo_dialog_confirm)
                                .callback(new KDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        // On confirm the planned path is read again, and its
                                        // parent folder is created before restarting, so the new
                                        // download has a place to write.
                                        String localPath = DownloadUtil.getInstance(context).getFileNameHint(context, downloadBasicInfo.mId);
                                        File file = new File(localPath);
                                        File parent = file.getParentFile();
                                        if (!parent.exists()) {
                                            boolean mkdirs = parent.mkdirs();
                                            MLog.d(TAG, "mkdirs: " + mkdirs);
                                        }
                                        // The restart begins again from zero bytes, since the
                                        // partial file is gone.
                                        DownloadUtil.getInstance(mContext).restartDownload(downloadBasicInfo.mId);
                                    }
                                }).build().show();
                    }
                } else {
                    // Same file-not-found dialog for a path on internal storage.
                    new KDialog.Builder(context)
                            .title(R.string.xinghuo_tip)
                            .content(R.string.download_file_not_found)
                            .negativeText(R.string.xinghuo_dialog_cancel)
                            .positiveText(R.string.xinghuo_dialog_confirm)
                            .callback(new KDialog.ButtonCallback() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    String localPath = DownloadUtil.getInstance(context).getFileNameHint(context, downloadBasicInfo.mId);
                                    File file = new File(localPath);
                                    File parent = file.getParentFile();
                                    if (!parent.exists()) {
                                        boolean mkdirs = parent.mkdirs();
                                        MLog.d(TAG, "mkdirs: " + mkdirs);
                                    }
                                    DownloadUtil.getInstance(mContext).restartDownload(downloadBasicInfo.mId);
                                }
                            }).build().show();
                }
                // Each missing-file case ends here, so the caller never resumes directly and only
                // a confirmed dialog restarts the download.
                canContinue = false;
            }
        }
        return canContinue;
    }

    /**
     * 检查重试下载路径
     * NOTE: 父目录不存在就创建目录
     *
     * @return true 可以重试下载, false 不能重试
     */
    private boolean checkRetryPath(final Context context, final Lecture lecture, DownloadBasicInfo downloadBasicInfo) {
        boolean canContinue = true;
        // A retry always writes to the planned path, so only that path is checked.
        String localPath = DownloadUtil.getInstance(context).getFileNameHint(context, downloadBasicInfo.mId);
        if (TextUtils.isEmpty(localPath)) {
            MLog.e(TAG, "retry path null");
        } else {
            // If the card holding the planned path is gone, the retry is refused and the removal
            // dialog is shown instead.
            if (StorageUtil.isExtraPath(localPath) && TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())) {
                showExtraToInnerDialog(context, lecture);
                canContinue = false;
            } else {
                // Otherwise the parent folder is created when missing, and the caller then
                // restarts; the mkdirs result is only logged.
                File file = new File(localPath);
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    boolean mkdirs = parent.mkdirs();
                    MLog.d(TAG, "mkdirs: " + mkdirs);
                }
            }
        }
        return canContinue;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SectionItemViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_lecture_section_item, parent, false);
            viewHolder.mSectionNumTextView = (TextView) convertView.findViewById(R.id.section_number);
            viewHolder.mSectionTitleTextView = (TextView) convertView.findViewById(R.id.section_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionItemViewHolder) convertView.getTag();
        }
        // The label comes from a format string filled with the section_title_map_array entry at
        // this section's index, so section 0 uses the first entry and the array needs at least one
        // entry per section.
        Context context = parent.getContext();
        String sectionNum = context.getResources().getString(R.string.section_title_section_display_pos);
        String sectionNumResult = String.format(sectionNum, context.getResources().getStringArray(R.array.section_title_map_array)[section]);
        viewHolder.mSectionNumTextView.setText(sectionNumResult);
        viewHolder.mSectionTitleTextView.setText(mSectionEntities.get(section).getTitle());
        return convertView;
    }

    public void setLecturePlayListener(ILecturePlayListener listener) {
        mLecturePlayListener = listener;
    }

    public void setCurrentLecture(Lecture lecture) {
        mCurrentLecture = lecture;
    }

    public Lecture getCurrentLecture() {
        return mCurrentLecture;
    }

    /**
     * Caches the two header text views in the header row's tag so recycled headers skip
     * findViewById.
     */
    private static class SectionItemViewHolder {
        public TextView mSectionNumTextView;
        public TextView mSectionTitleTextView;
    }


    /**
     * Inner class, so it reads the adapter's preview flag, current lecture, context and listener.
     * It also acts as the click and long-click listener for its own row views.
     */
    private final class LectureItemViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private View mRoot;
        private TextView mLectureIndexTextView;
        private ImageView mLectureTypeImageView;
        private TextView mLectureTitleTextView;
        private TextView mLectureTimeTextView;
        private ImageView mLectureStudyProgress;
        private RoundProgressBar mRoundProgressView;
        private ImageView mLectureDownloadImageView;
        private ImageView mPreviewButton;
        private View mDownloadControlView;

        private Lecture mLecture;
        private int mSection;
        private int mPosition;

        /**
         * Called once per inflated row; every later rebind reuses these references.
         */
        public void findViews(View convertView) {
            mRoot = convertView;
            mLectureIndexTextView = (TextView) convertView.findViewById(R.id.lecture_index);
            mLectureTypeImageView = (ImageView) convertView.findViewById(R.id.lecture_rType);
            mLectureTitleTextView = (TextView) convertView.findViewById(R.id.lecture_title);
            mLectureTimeTextView = (TextView) convertView.findViewById(R.id.lecture_time);
            mLectureStudyProgress = (ImageView) convertView.findViewById(R.id.lecture_status_image);
            mRoundProgressView = (RoundProgressBar) convertView.findViewById(R.id.lecture_download_progress);
            mPreviewButton = (ImageView) convertView.findViewById(R.id.lecture_preview_button);
            mDownloadControlView = convertView.findViewById(R.id.lecture_download_layout);
            mLectureDownloadImageView = (ImageView) convertView.findViewById(R.id.lecture_download_button);
        }

        public void setLecture(Lecture lecture, int section, int position) {
            this.mLecture = lecture;
            this.mSection = section;
            this.mPosition = position;
        }

        /**
         * Refreshes every widget on each bind, so a recycled row shows nothing from the lecture it
         * held before.
         */
        public void initDataView() {
            if (mLecture == null) {
                return;
            }

            // Preview mode shows only the preview button; normal mode shows the download controls
            // that match the download record.
            if (mIsPreview) {
                // control preview btn state
                controlPreviewUI();
            } else {
                controlDownloadUI();
            }

            // Study status is numeric: 0 is not started, a value strictly between 0 and 1 is in
            // progress, and exactly 1 is complete.
            if (mLecture.getStatus() == 0) {
                mLectureStudyProgress.setBackgroundResource(R.drawable.xinghuo_lecture_status_not_started);
            } else if (mLecture.getStatus() > 0 && mLecture.getStatus() < 1) {
                mLectureStudyProgress.setBackgroundResource(R.drawable.xinghuo_lecture_status_studying);
            } else if (mLecture.getStatus() == 1) {
                mLectureStudyProgress.setBackgroundResource(R.drawable.xinghuo_lecture_status_complete);
            }

            mPreviewButton.setOnClickListener(this);
            mDownloadControlView.setOnClickListener(this);

            // The stored index is zero-based, so index 0 shows as "1".
            mLectureIndexTextView.setText(String.valueOf(mLecture.getIndex() + 1));
            mLectureTitleTextView.setText(mLecture.getTitle());

            // Only video rows show a duration; when the row is playing, the duration text is
            // followed by the playing label and uses the theme color.
            if (mLecture.getrType().equals("video")) {
                mLectureTimeTextView.setVisibility(View.VISIBLE);
                if (isCurrentPlayingLecture(mLecture)) {
                    mLectureTimeTextView.setTextColor(mRoot.getResources().getColor(R.color.xinghuo_default_theme_color));
                    String time = TimeUtil.getTimeBetweenFromLong(mLecture.getLength()) + " " + mContext.getString(R.string.xinghuo_player_playing);
                    mLectureTimeTextView.setText(time);
                } else {
                    mLectureTimeTextView.setText(TimeUtil.getTimeBetweenFromLong(mLecture.getLength()));
                    mLectureTimeTextView.setTextColor(mRoot.getResources().getColor(R.color.common_text_light_gray));
                }
                mLectureTypeImageView.setBackgroundResource(R.drawable.xinghuo_lecture_type_video);
            } else if (mLecture.getrType().equals("pdf")) {
                mLectureTypeImageView.setBackgroundResource(R.drawable.xinghuo_lecture_type_icon_pdf);
                mLectureTimeTextView.setVisibility(View.GONE);
            } else {
                mLectureTimeTextView.setVisibility(View.GONE);
                mLectureTypeImageView.setBackgroundResource(R.drawable.xinghuo_lecture_type_icon_unknown);
            }

            // Only the title and index color change; the row still takes clicks, and
            // openLectureStudy then shows a toast for unsupported items.
            if (mIsPreview) {
                if (canPreview()) {
                    enableLectureItem();
                } else {
                    disableLectureItem();
                }
            } else {
                if (Lecture.isSupportedLectureType(mLecture.getrType())) {
                    enableLectureItem();
                } else {
                    disableLectureItem();
                }
            }

            // Set again on every bind, and the listeners read holder fields, so they follow the
            // lecture now bound.
            mRoot.setOnClickListener(this);
            mRoot.setOnLongClickListener(this);

            // The playing row gets a flat highlight color; the others get the selector drawable
            // back, through the pre-Jelly Bean setter on older API levels.
            if (LectureListAdapter.this.isCurrentPlayingLecture(mLecture)) {
                mRoot.setBackgroundColor(mRoot.getResources().getColor(R.color.drawer_item_background_press_color));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRoot.setBackground(mRoot.getResources().getDrawable(R.drawable.xinghuo_lecture_list_item_selector));
                } else {
                    mRoot.setBackgroundDrawable(mRoot.getResources().getDrawable(R.drawable.xinghuo_lecture_list_item_selector));
                }
            }

            // 布局完成后让状态线与条目等高
            ViewTreeObserver vto = mRoot.getViewTreeObserver();
            // The listener removes itself on its first call, so each bind resizes the status line
            // once to the row's measured height.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    View statusLine = mRoot.findViewById(R.id.lecture_status_line);
                    ViewGroup.LayoutParams params = statusLine.getLayoutParams();
                    params.height = mRoot.getHeight();
                    statusLine.setLayoutParams(params);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // A tap on the download area goes to the download flow; taps on the preview button or
            // anywhere else on the row open the lecture.
            if (v == mDownloadControlView) {
                onDownloadControlViewClick();
            } else if (v == mPreviewButton || v == mRoot) {
                openLectureStudy();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // 非预览状态, 可以删除操作
            if (!mIsPreview &&
                    Lecture.isSupportedLectureType(mLecture.getrType())) {
                // Returning true consumes the long press even when nothing is deleted, so no plain
                // click follows it.
                if (AccountManager.getInstance().getLoginUserInfo() == null) {
                    // 没有登录无法删除
                    return true;
                }

                // Deletion is offered only when a download record exists for this lecture id, and
                // it goes through a confirm dialog.
                final DownloadBasicInfo downloadInfo = DownloadDataManager.getInstance().getDownloadInfo(mLecture.getId());
                if (downloadInfo != null) {
                    // 有下载数据才能删除
                    DownloadStausUiControl.deleteDownloadWithConfirmDialog(mContext, mLecture.getId());
                }
            }
            return true;
        }

        private void controlPreviewUI() {
            if (mLecture != null) {
                // In preview mode the download icon and progress ring are hidden, and the preview
                // button's visibility depends on canPreview.
                mLectureDownloadImageView.setVisibility(View.INVISIBLE);
                mRoundProgressView.setVisibility(View.INVISIBLE);
                if (canPreview()) {
                    mPreviewButton.setVisibility(View.VISIBLE);
                } else {
                    mPreviewButton.setVisibility(View.INVISIBLE);
                }
                // An unsupported type leaves the button disabled, which openLectureStudy checks
                // before it plays.
                mPreviewButton.setEnabled(Lecture.isSupportedLectureType(mLecture.getrType()));
            }
        }

        private void controlDownloadUI() {
            if (mLecture != null) {
                // Unsupported types hide both download widgets and cannot start a download.
                if (!Lecture.isSupportedLectureType(mLecture.getrType())) {
                    // 不支持的类型不显示下载进度相关的UI
                    mLectureDownloadImageView.setVisibility(View.INVISIBLE);
                    mRoundProgressView.setVisibility(View.INVISIBLE);
                } else {
                    // Without a logged-in user id the method returns before the download area is
                    // updated.
                    if (AccountManager.getInstance().getLoginUserId() == null) {
                        // 没有登录, 不显示UI
                        return;
                    }
                    // 支持类型, 显示下载进度相关的UI
                    DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(mLecture.getId());
                    mPreviewButton.setVisibility(View.INVISIBLE);
                    // No record means never downloaded, so the download icon is shown; a finished
                    // download shows the downloaded icon, and any other status shows the progress
                    // ring.
                    if (downloadBasicInfo == null) {
                        //没有下载过, 默认显示下载图标, show download btn
                        mLectureDownloadImageView.setVisibility(View.VISIBLE);
                        mRoundProgressView.setVisibility(View.INVISIBLE);
                        mLectureDownloadImageView.setImageResource(R.drawable.xinghuo_lecture_item_download);
                    } else {
                        if (downloadBasicInfo.mStatus == Downloads.STATUS_SUCCESS) {
                            mLectureDownloadImageView.setVisibility(View.VISIBLE);
                            mRoundProgressView.setVisibility(View.INVISIBLE);
                            mLectureDownloadImageView.setImageResource(R.drawable.xinghuo_lecture_item_downloaded);
                        } else {
                            // show download progress
                            mLectureDownloadImageView.setVisibility(View.INVISIBLE);
                            mRoundProgressView.setVisibility(View.VISIBLE);
                            // The ring's value comes from the current and total bytes through
                            // DownloadHelperUtil.getProgressValue.
                            mRoundProgressView.setProgress(DownloadHelperUtil.getProgressValue(downloadBasicInfo.mCurrentBytes, downloadBasicInfo.mTotalBytes));
                            // Paused downloads mark the ring as paused so a tap reads as resume.
                            if (CourseDownloadUtil.isDownloadPaused(downloadBasicInfo.mStatus)) {// puase status view
                                mRoundProgressView.setPause(true);
                            }
                        }
                    }
                }
            }
        }

        private void onDownloadControlViewClick() {
            // A lecture that can be previewed is opened from the control area instead of being
            // downloaded.
            if (canPreview()) {//open play lecture
                openLectureStudy();
            } else {
                // The tap is ignored unless one of the three controls is visible, because
                // visibility is what controlDownload uses to pick the action.
                if (mPreviewButton.getVisibility() == View.VISIBLE
                        || mLectureDownloadImageView.getVisibility() == View.VISIBLE
                        || mRoundProgressView.getVisibility() == View.VISIBLE) {

                    // On the first download tap a dialog first points to the definition setting;
                    // either button clears the flag, so the dialog appears once.
                    if (isFirstDownload()) {
                        new KDialog.Builder(mRoot.getContext())
                                .positiveText(R.string.go_set)
                                .negativeText(R.string.get_it)
                                .content(R.string.definition_hint_content)
                                .callback(new KDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        // Going to settings does not start a download; the user
                                        // taps again afterwards.
                                        setIsNotFirstDownload();
                                        SettingsActivity.start(mRoot.getContext());
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                        // Dismissing the hint starts the download right away, but
                                        // only when no record exists yet and a user is logged in.
                                        setIsNotFirstDownload();
                                        final String lectureId = mLecture.getId();
                                        DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(lectureId);
                                        if (downloadBasicInfo == null) {
                                            // 还没有下载过
                                            if (AccountManager.getInstance().hasUserLogin()) {
                                                if (Lecture.isSupportedLectureType(mLecture.getrType())) {

                                                    CourseDownloadManager.startDownload(mContext, mCourse, mLecture, true);

                                                }
                                            } else {
                                                MToast.showToastLong(mRoot.getContext(), R.string.login_to_download);
                                            }
                                        }
                                    }
                                }).show();
                    } else {
                        // no first download
                        controlDownload();
                    }
                } else {
                    MLog.d(TAG, "not clickable");
                }
            }
        }

        private void controlDownload() {
            final String lectureId = mLecture.getId();
            DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(lectureId);

            // The visible widget stands for the state: the icon means not downloaded or already
            // downloaded, and the ring means in progress.
            if (mLectureDownloadImageView.getVisibility() == View.VISIBLE) {
                onDownloadImageViewClick(downloadBasicInfo);
            } else if (mRoundProgressView.getVisibility() == View.VISIBLE) {
                // Progress taps pause, resume or retry through onDownloadProgressViewClick.
                MLog.i(TAG, "点击了进度条");
                onDownloadProgressViewClick(mLecture, downloadBasicInfo);
            } else {
                MLog.e(TAG, "view visible error");
            }
        }

        private void openLectureStudy() {
            Context context = mRoot.getContext();
            // Unsupported types only show an update toast; the playing lecture is skipped without
            // feedback.
            if (!Lecture.isSupportedLectureType(mLecture.getrType())) {
                MToast.show(context, R.string.not_supported_lecture_type_please_update_app);
            } else if (!isCurrentPlayingLecture(mLecture)) {// 不能点击正在播放的课件
                // In preview mode the preview button must be both visible and enabled to play; a
                // null listener makes the tap do nothing.
                if (mIsPreview) {
                    if (mPreviewButton.getVisibility() == View.VISIBLE && mPreviewButton.isEnabled()) {
                        if (mLecturePlayListener != null) {
                            mLecturePlayListener.onPlay(mLecture);
                        }
                    } else {
                        MToast.show(context, R.string.not_support_preview);
                    }
                } else {
                    if (mLecturePlayListener != null) {
                        mLecturePlayListener.onPlay(mLecture);
                    }

                }
            }
        }

        private void onDownloadImageViewClick(DownloadBasicInfo downloadBasicInfo) {
            // First download: a logged-in user starts it through CourseDownloadManager, and anyone
            // else gets the login toast.
            if (downloadBasicInfo == null) {
                // 还没有下载过
                if (AccountManager.getInstance().getLoginUserInfo() != null) {
                    if (Lecture.isSupportedLectureType(mLecture.getrType())) {
                        CourseDownloadManager.startDownload(mContext, mCourse, mLecture, true);
                    }
                } else {
                    MToast.show(mContext, R.string.login_to_download, Toast.LENGTH_LONG);
                }
            } else {
                // A finished download's icon acts as delete, behind a confirm dialog; taps in
                // other states are only logged.
                if (downloadBasicInfo.mStatus == Downloads.STATUS_SUCCESS) {
                    // 已经下载过就删除,并且有数据
                    DownloadStausUiControl.deleteDownloadWithConfirmDialog(mContext, mLecture.getId());
                } else {
                    // 其他状态不做处理
                    MLog.e(TAG, " can't click downloadBasicInfo.mStatus" + downloadBasicInfo.mStatus);
                }
            }
        }

        /**
         * Sets title and index to the normal title color; disableLectureItem below uses light gray
         * instead.
         */
        private void enableLectureItem() {
            int color = mLectureTitleTextView.getResources().getColor(R.color.xinghuo_catalog_lecture_title_text);
            mLectureTitleTextView.setTextColor(color);
            mLectureIndexTextView.setTextColor(color);
        }

        private void disableLectureItem() {
            int color = mLectureTitleTextView.getResources().getColor(R.color.xinghuo_common_text_color_light_gray);
            mLectureTitleTextView.setTextColor(color);
            mLectureIndexTextView.setTextColor(color);
        }

        private boolean canPreview() {
            boolean result;
            // True only when the adapter is in preview mode, the lecture allows preview and its
            // type is supported.
            if (mIsPreview && mLecture.isPreview() && Lecture.isSupportedLectureType(mLecture.getrType())) {
                result = true;
            } else {
                result = false;
            }
            return result;
        }

        private boolean isFirstDownload() {
            // Same preferences file and key as setIsNotFirstDownload, so one write changes the
            // answer for every row.
            return mRoot.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getBoolean(KEY_IS_FIRST_DOWNLOAD, true);
        }

        private void setIsNotFirstDownload() {
            SharedPreferences sp = mRoot.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            et.putBoolean(KEY_IS_FIRST_DOWNLOAD, false);
            // apply updates the in-memory value at once and writes to disk in the background.
            et.apply();
        }

    }
}
