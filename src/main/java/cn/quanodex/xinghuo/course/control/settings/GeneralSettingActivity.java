/*
 * Shows the general settings screen, where download preferences are toggled, cached course
 * downloads and images are measured, and both caches can be cleared. onCreate inflates the layout,
 * wires the action bar, finds and initialises the views, then queues two GetDirSizeJob instances
 * on KJobManager whose listeners write the formatted byte counts into the size labels. Each toggle
 * row reads its value from SettingsPreferences, stores the negation and mirrors it on the
 * ToggleButton. Both clear flows show the one shared mProgressDialog, queue a clear job, and have
 * their completion listener dismiss that dialog and reset the matching label to zero.
 */
package cn.quanodex.xinghuo.course.control.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.SwipeBackBaseActivity;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.common.widget.dialog.ConfirmDialog;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.common.widget.progressBar.KProgressDialog;
import cn.quanodex.xinghuo.course.common.widget.toolbar.LImageRTextTitle;
import cn.quanodex.xinghuo.course.control.job.ClearDownloadJob;
import cn.quanodex.xinghuo.course.control.job.ClearImageJob;
import cn.quanodex.xinghuo.course.control.job.GetDirSizeJob;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.KListenerJob;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.StoragePathUtil;
import cn.quanodex.xinghuo.course.util.StorageUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;

import java.io.File;

import materialdialogs.MaterialDialog;

public class GeneralSettingActivity extends SwipeBackBaseActivity {
    private static final String TAG = GeneralSettingActivity.class.getSimpleName();
    private View mDownloadNotificationView;
    private ToggleButton mToggleDownloadNotification;

    private View mMobileDataDownloadView;
    private ToggleButton mToggleMobileDataDownload;

    private ToggleButton mToggleDownload2ExtraSD;
    private View mDownload2ExtraSDView;
    private View mDownload2SDDivideLine;

    private TextView mDownloadVideoTextview;
    private View mDownloadVideoDefinitionView;

    private View mClearVideoCacheView;
    private TextView mVideoData;

    private TextView mImageSizeTextView;

    private View mClearImageCacheView;
    private KProgressDialog mProgressDialog;

    /**
     * findViews must run before initViews, because initViews dereferences every field that
     * findViews assigns; calling them in the other order would throw a NullPointerException.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_settings_activity_general);
        initActionBar();
        setFullPageSwipeEnable(true);
        findViews();
        initViews();
        // The external card path becomes its course download root, and extraSdDir stays null when
        // no usable card is reported or that root does not exist. For example, an empty path skips
        // both ifs, so the job is given only the internal root and null.
        String extraSd = StorageUtil.getAbleExtraSDPath();
        if (!TextUtils.isEmpty(extraSd)) {
            extraSd = StoragePathUtil.getDownloadCourseRootDirPath(this, null, extraSd);
        }
        File extraSdDir = null;
        if (!TextUtils.isEmpty(extraSd)) {
            extraSdDir = new File(extraSd);
            if (!extraSdDir.exists()) {
                extraSdDir = null;
            }
        }
        GetDirSizeJob job = new GetDirSizeJob(
                new File(StoragePathUtil.getDownloadCourseRootDirPath(this, null, StorageUtil.getInternalSdcardPath())), extraSdDir);
        job.setListener(mSizeCompeteListener);
        KJobManager.getInstance().addJob(job);

        // The image cache directory is passed with three journal file names, using the constructor
        // that takes a name array instead of a second directory.
        GetDirSizeJob imageJob = new GetDirSizeJob(new File(StoragePathUtil.getImageCacheDir(this)),
                new String[]{"journal", "journal.tmp", "journal.bkp"});
        imageJob.setListener(mImageSizeCompeteListener);
        KJobManager.getInstance().addJob(imageJob);
    }

    /**
     * The casts assume the layout declares a ToggleButton or TextView under these ids; any other
     * widget type there throws ClassCastException.
     */
    private void findViews() {
        mDownloadNotificationView = findViewById(R.id.settings_download_notification);
        mToggleDownloadNotification = (ToggleButton) findViewById(R.id.settings_Toggle_download_notification);
        mMobileDataDownloadView = findViewById(R.id.settings_use_mobile_data_download);
        mToggleMobileDataDownload = (ToggleButton) findViewById(R.id.settings_Toggle_Mobile_Data_download);

        mToggleDownload2ExtraSD = (ToggleButton) findViewById(R.id.settings_Toggle_download_to_extra_sd);
        mDownload2ExtraSDView = findViewById(R.id.settings_download_to_extra_sd);

        mDownloadVideoTextview = (TextView) findViewById(R.id.settings_download_definition);
        mDownloadVideoDefinitionView = findViewById(R.id.settings_video_quality);
        mClearVideoCacheView = findViewById(R.id.settings_clear_video);
        mVideoData = (TextView) findViewById(R.id.settings_cache_size);

        mImageSizeTextView = (TextView) findViewById(R.id.settings_image_cache_size);
        mClearImageCacheView = findViewById(R.id.settings_clear_image_cache);

        mDownload2SDDivideLine = findViewById(R.id.setting_download_to_sd_divide_line);
    }

    /**
     * Every toggle row treats the stored preference, not the button state, as the truth: a click
     * reads the preference, writes its negation and then sets the button to match.
     */
    private void initViews() {
        mToggleDownloadNotification.setChecked(SettingsPreferences.CanShowDownloadNotification(this));
        mDownloadNotificationView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // Example: with notifications stored as true, a tap stores false, unchecks the
                // toggle and posts the disable event; a second tap restores true and posts the
                // enable event.
                boolean canShow = SettingsPreferences.CanShowDownloadNotification(GeneralSettingActivity.this);
                SettingsPreferences.setCanShowDownloadNotification(GeneralSettingActivity.this, !canShow);
                mToggleDownloadNotification.setChecked(!canShow);
                if (!canShow) {
                    Statisticer.postEvent(GeneralSettingActivity.this, "event_settings_enable_notification_down_progress");
                } else {
                    Statisticer.postEvent(GeneralSettingActivity.this, "event_settings_disable_notification_down_progress");
                }
            }
        });
        mToggleMobileDataDownload.setChecked(SettingsPreferences.canUseMobileDataDownloadCourse(this));
        mMobileDataDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                boolean canUse = SettingsPreferences.canUseMobileDataDownloadCourse(GeneralSettingActivity.this);
                SettingsPreferences.setDownloadCourseCanUseMobileData(GeneralSettingActivity.this, !canUse);
                mToggleMobileDataDownload.setChecked(!canUse);
            }
        });

        // The external card row and its divider appear only when a usable card path exists. Only
        // that branch loads the toggle from preferences; a GONE row receives no clicks, so its
        // listener has no effect while hidden.
        if (!TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath())) {
            mDownload2SDDivideLine.setVisibility(View.VISIBLE);
            mDownload2ExtraSDView.setVisibility(View.VISIBLE);
            mToggleDownload2ExtraSD.setChecked(SettingsPreferences.isDownload2ExtraSD(this));
        } else {
            mDownload2SDDivideLine.setVisibility(View.GONE);
            mDownload2ExtraSDView.setVisibility(View.GONE);
        }
        mDownload2ExtraSDView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                boolean isDownload2Extra = SettingsPreferences.isDownload2ExtraSD(GeneralSettingActivity.this);
                SettingsPreferences.setDwonload2ExtraSD(GeneralSettingActivity.this, !isDownload2Extra);
                mToggleDownload2ExtraSD.setChecked(!isDownload2Extra);
            }
        });
        // The label is built from the stored integer definition, turned into display text by
        // VideoDefinitionHelper.
        mDownloadVideoTextview
                .setText(VideoDefinitionHelper.toDefinitionString(this, SettingsPreferences.getVideoDownloadDefinition(this)));
        mDownloadVideoDefinitionView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDownloadVideoSingleChoice();
            }
        });
        // Clearing downloads needs confirmation; mClearConfirmOnClickListener does the actual
        // work.
        mClearVideoCacheView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(GeneralSettingActivity.this, getString(R.string.xinghuo_clear_video_title),
                        getString(R.string.xinghuo_clear_video_confirm));
                dialog.setOnConfirmButtonClickListener(mClearConfirmOnClickListener);
                dialog.show();
            }
        });
        // Only onPositive is overridden, so only the confirm button shows the progress dialog and
        // queues ClearImageJob.
        mClearImageCacheView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                KDialog.Builder builder = new KDialog.Builder(GeneralSettingActivity.this);
                builder.content(R.string.xinghuo_sure_to_clear_image_cache).positiveText(R.string.xinghuo_dialog_confirm)
                        .negativeText(R.string.xinghuo_dialog_cancel);
                builder.callback(new KDialog.ButtonCallback() {
                    @Override public void onPositive(DialogInterface dialog) {
                        showClearDataProgressDialog();
                        ClearImageJob job = new ClearImageJob();
                        job.setListener(mClearImageCompleteListener);
                        KJobManager.getInstance().addJob(job);
                    }
                });
                builder.show();
            }
        });

    }

    private void initActionBar() {
        final LImageRTextTitle actionBar = (LImageRTextTitle) this.findViewById(R.id.action_bar);
        actionBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    private void showDownloadVideoSingleChoice() {
        final String[] definitionNames = getResources().getStringArray(R.array.xinghuo_settings_video_definition_array);
        // The preselected item comes from the stored definition's position in definitionNames. The
        // chosen string is converted back to an integer before saving.
        new MaterialDialog.Builder(this).title(R.string.xinghuo_video_download_definition_pick_title).items(definitionNames)
                .itemsCallbackSingleChoice(VideoDefinitionHelper.getVideoDownloadArrayPos(this, definitionNames), new MaterialDialog.ListCallback() {
                    @Override public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes the same definitionNames array passed to items(), so the
                        // chosen row maps straight to its string.
                        String selectedRadio = definitionNames[which];
                        SettingsPreferences.setVideoDownloadDefinition(GeneralSettingActivity.this,
                                VideoDefinitionHelper.toDefinitionInt(GeneralSettingActivity.this, selectedRadio));
                        // The label is read back from preferences after saving rather than set
                        // from selectedRadio, so it shows whatever value was actually stored.
                        mDownloadVideoTextview.setText(VideoDefinitionHelper.getVideoDownloadDefinitionString(GeneralSettingActivity.this));
                    }
                }).show();
    }

    /**
     * Receives the combined byte count of the internal and optional external download roots and
     * writes it, formatted by StringUtil.getSizeText, into mVideoData; the null check skips the
     * update when the label is absent.
     */
    private GetDirSizeJob.GetSizeCompeteListener mSizeCompeteListener = new GetDirSizeJob.GetSizeCompeteListener() {
        @Override public void onCompete(long totalBytes) {
            MLog.i(TAG, " 得到所有的数据大小为 byte  " + totalBytes);
            if(mVideoData != null) {
                mVideoData.setText(StringUtil.getSizeText(GeneralSettingActivity.this, totalBytes));
            }
        }
    };

    /**
     * Same as the download size listener, but for the image cache total shown in
     * mImageSizeTextView.
     */
    private GetDirSizeJob.GetSizeCompeteListener mImageSizeCompeteListener = new GetDirSizeJob.GetSizeCompeteListener() {
        @Override public void onCompete(long totalBytes) {
            MLog.i(TAG, " image cache  " + totalBytes);
            if (mImageSizeTextView != null) {
                mImageSizeTextView.setText(StringUtil.getSizeText(GeneralSettingActivity.this, totalBytes));
            }
        }
    };

    /**
     * The external card directory is worked out again at confirm time with the same rules as
     * onCreate, so a card inserted or removed since the screen opened is taken into account. The
     * progress dialog is shown before the job is queued.
     */
    private ConfirmDialog.OnDialogButtonClickListener mClearConfirmOnClickListener = new ConfirmDialog.OnDialogButtonClickListener() {
        @Override public void onClick() {
            MLog.i(TAG, "清除数据");
            showClearDataProgressDialog();
            String extraSd = StorageUtil.getAbleExtraSDPath();
            if (!TextUtils.isEmpty(extraSd)) {
                extraSd = StoragePathUtil.getDownloadCourseRootDirPath(GeneralSettingActivity.this, null, extraSd);
            }
            File extraSdDir = null;
            if (!TextUtils.isEmpty(extraSd)) {
                extraSdDir = new File(extraSd);
                if (!extraSdDir.exists()) {
                    extraSdDir = null;
                }
            }
            ClearDownloadJob job = new ClearDownloadJob(GeneralSettingActivity.this,
                    new File(StoragePathUtil.getDownloadCourseRootDirPath(GeneralSettingActivity.this, null,
                            StorageUtil.getInternalSdcardPath())), extraSdDir);
            job.setListener(mClearCompleteListener);
            KJobManager.getInstance().addJob(job);
        }
    };

    /**
     * Creates the dialog on first use through KProgressDialog.show and reuses the same instance
     * afterwards. The download and image clear flows share it, so each completion listener
     * dismisses this one dialog.
     */
    private void showClearDataProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = KProgressDialog.show(GeneralSettingActivity.this, null, getString(R.string.clearing_data), true, false, null);
        } else {
            mProgressDialog.show();
        }
    }

    private KListenerJob.CompleteListener mClearCompleteListener = new KListenerJob.CompleteListener() {
        @Override
        public void onCompete() {
            // The label is set to the formatted text for 0 bytes instead of measuring the
            // directories again.
            mProgressDialog.dismiss();
            mVideoData.setText(StringUtil.getSizeText(GeneralSettingActivity.this, 0L));
        }
    };

    private KListenerJob.CompleteListener mClearImageCompleteListener = new KListenerJob.CompleteListener() {
        @Override public void onCompete() {
            // As with downloads, the image size label is reset to 0 bytes without measuring again.
            mProgressDialog.dismiss();
            mImageSizeTextView.setText(StringUtil.getSizeText(GeneralSettingActivity.this, 0L));
        }
    };

    /**
     * Dismissing before super.onDestroy keeps a dialog that is still showing from being left
     * attached to a finished activity's window.
     */
    @Override protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override protected boolean hasFragment() {
        return false;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item closes the screen, the same as the action bar's back view.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override protected String getStatisticTag() {
        return TAG;
    }
}
