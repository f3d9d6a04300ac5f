/*
 * Turns download state into UI text and runs two confirm flows. getStatusString and
 * getDownloadButtonString map a Downloads status code to a string resource; branches are tried top
 * to bottom and the first match wins, so moving a branch can change which text a code gets.
 * deleteDownloadWithConfirmDialog deletes a lecture only from the dialog's confirm listener.
 * resumeWaiteWifiDownload resumes at once when settings allow mobile data and otherwise asks
 * first. Every method is static and the class holds no state.
 */
package cn.quanodex.xinghuo.course.control.download.course.ui;

import android.content.Context;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.widget.dialog.ConfirmDialog;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.core.ForceUseMobileDataManager;
import cn.quanodex.xinghuo.course.control.download.course.CourseDownloadManager;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.util.DownloadUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;

public class DownloadStausUiControl {

    private static final String TAG = DownloadStausUiControl.class.getSimpleName();

    /**
     * Text describing the download's current state. Codes that match no branch, including any not
     * covered by the helper ranges, fall through to the unknown-error text.
     */
    public static String getStatusString(Context context, int status) {
        String value = "";

        // The waiting-for-slot constant is tested before the success, error and paused range
        // helpers, so it keeps its own text even if a range would also cover it.
        if (status == Downloads.STATUS_WAITING_FOR_SLOT) {
            value = context.getResources().getString(R.string.download_waiting);
        }

        else if (Downloads.isStatusSuccess(status)) {
            value = context.getResources().getString(R.string.download_success);
        }

        else if (status == Downloads.STATUS_PENDING || status == Downloads.STATUS_RUNNING) {
            value = context.getResources().getString(R.string.download_running);
        }

        else if (status == Downloads.STATUS_WAITING_FOR_NETWORK) {
            value = context.getResources().getString(R.string.download_wait_network);
        }

        else if (status == Downloads.STATUS_WAITING_FOR_INNER_STORAGE) {
            value = context.getResources().getString(R.string.download_wait_storage_device_inner);
        }

        else if (status == Downloads.STATUS_WAITING_FOR_EXTRA_STORAGE) {
            value = context.getResources().getString(R.string.download_wait_storage_device_extra);
        }

        else if (status == Downloads.STATUS_INSUFFICIENT_SPACE_INNER) {
            value = context.getResources().getString(R.string.download_insufficient_space_error_inner);
        }

        else if (status == Downloads.STATUS_INSUFFICIENT_SPACE_EXTRA) {
            value = context.getResources().getString(R.string.download_insufficient_space_error_extra);
        }

        else if (Downloads.isStatusClientError(status) || Downloads.isStatusServerError(status)) {
            value = context.getResources().getString(R.string.download_error);
        }

        else if (Downloads.isStatusPaused(status)) {
            value = context.getResources().getString(R.string.download_paused);
        }

        else {
            // 未知错误
            value = context.getResources().getString(R.string.download_unknow_error);
        }

        return value;
    }

    /**
     * Label for the action the button offers: waiting or running gives pause, paused gives resume,
     * and an error or an unmatched code gives retry. For a success, the label depends on the
     * info's type.
     */
    public static String getDownloadButtonString(Context context, DownloadBasicInfo info) {

        String value = "";

        int status = info.mStatus;

        // Unlike getStatusString, success is tested first here, so a success code never reaches
        // the waiting-for-slot branch.
        if (Downloads.isStatusSuccess(status)) {
            value = getSuccessString(context, info);
        }

        else if (status == Downloads.STATUS_WAITING_FOR_SLOT) {
            value = context.getResources().getString(R.string.pause_download);
        }

        else if (Downloads.isStatusClientError(status) || Downloads.isStatusServerError(status)) {
            value = context.getResources().getString(R.string.retry_download);
        }

        else if (status == Downloads.STATUS_PENDING || status == Downloads.STATUS_RUNNING) {
            value = context.getResources().getString(R.string.pause_download);
        }

        else if (Downloads.isStatusPaused(status)) {
            value = context.getResources().getString(R.string.resume_download);
        }

        else {
            // 未知错误
            value = context.getResources().getString(R.string.retry_download);
        }

        return value;
    }

    /**
     * mType 2 selects the play text, 3 selects the read text, and any other value, including 0 or
     * a negative value, selects the open text.
     */
    private static String getSuccessString(Context context, DownloadBasicInfo info) {
        String value = "";
        if (info.mType == 2) {
            value = context.getResources().getString(R.string.play_video);
        }
        else if (info.mType == 3) {
            value = context.getResources().getString(R.string.read_lecture);
        }
        else {
            value = context.getResources().getString(R.string.open_lecture);
        }
        return value;
    }

    /**
     * Only the confirm listener calls deleteLectureDownload, so the lecture stays if the dialog is
     * dismissed without confirming; context and lectureId are final because the listener captures
     * them.
     */
    public static void deleteDownloadWithConfirmDialog(final Context context, final String lectureId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, context.getString(R.string.xinghuo_dialog_delete_title),
                context.getString(R.string.dialog_detail));
        confirmDialog.setOnConfirmButtonClickListener(new ConfirmDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick() {
                CourseDownloadManager.deleteLectureDownload(context, lectureId);
            }
        });
        confirmDialog.show();
    }

    /**
     * Allowed mobile data skips the dialog. Otherwise the prompt text depends on totalByte: 0 or
     * less uses the generic text, and a positive size is formatted into the other message.
     */
    public static void resumeWaiteWifiDownload(final Context mContext, long totalByte, final long id) {
        if (SettingsPreferences.canUseMobileDataDownloadCourse(mContext)) {
            DownloadUtil.getInstance(mContext).resumeDownload(id);
        }
        else {

            String hintString = mContext.getString(R.string.use_mobile_data_promt_content_no_value);
            if (totalByte > 0) {
                String message = mContext.getString(R.string.use_mobile_data_promt_content);
                // The resource is a format string, and getSizeText supplies the readable size for
                // its placeholder.
                message = String.format(message, StringUtil.getSizeText(mContext, totalByte));
                hintString = message;
            }

            ConfirmDialog dialog = new ConfirmDialog(mContext, mContext.getString(R.string.use_mobile_data_promt),
                    hintString);
            dialog.setOnConfirmButtonClickListener(new ConfirmDialog.OnDialogButtonClickListener() {
                @Override
                public void onClick() {
                    // The id goes into the force-use list before the resume, so it is already
                    // recorded when the download restarts.
                    ForceUseMobileDataManager.getInstance().addForceUseMobileDataId(id);
                    DownloadUtil.getInstance(mContext).resumeDownload(id);
                }
            });
            dialog.show();
        }
    }

}
