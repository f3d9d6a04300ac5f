package cn.quanodex.xinghuo.course.control.download.core;

import android.net.Uri;

/**
 * The download table of the course module (served by DownloadProvider) and the rules of its
 * status codes:
 * 189 waiting for a free slot, 190 pending, 192 running, 193 paused by the user, 194 waiting to
 * retry, 195 waiting for a network, 196 waiting for Wi-Fi, 197 waiting for the phone's storage,
 * 198 waiting for the removable card; 2xx done; 4xx failed on this side (487 and 498: no room on
 * the card or the phone), 5xx failed on the server's side.
 */
public final class Downloads {

    public static final String AUTHORITY = "cn.quanodex.xinghuo.course.downloads";

    /** The downloads of the app. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

    /** All downloads, deleted ones included. */
    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");

    public static final int STATUS_WAITING_FOR_SLOT = 189;
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_WAITING_TO_RETRY = 194;
    public static final int STATUS_WAITING_FOR_NETWORK = 195;
    public static final int STATUS_QUEUED_FOR_WIFI = 196;
    public static final int STATUS_WAITING_FOR_INNER_STORAGE = 197;
    public static final int STATUS_WAITING_FOR_EXTRA_STORAGE = 198;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_INSUFFICIENT_SPACE_EXTRA = 487;
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_HTTP_DATA_ERROR = 495;
    public static final int STATUS_INSUFFICIENT_SPACE_INNER = 498;
    public static final int STATUS_UNKNOWN_ERROR = 491;

    /** control: run. */
    public static final int CONTROL_RUN = 0;
    /** control: paused. */
    public static final int CONTROL_PAUSED = 1;

    private Downloads() {
    }

    /** Still to run: waiting, pending, running or stopped for a while. */
    public static boolean isStatusInformational(int status) {
        return status >= 100 && status < 200;
    }

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }

    public static boolean isStatusClientError(int status) {
        return status >= 400 && status < 500;
    }

    public static boolean isStatusServerError(int status) {
        return status >= 500 && status < 600;
    }

    /** Done, well or badly. */
    public static boolean isStatusCompleted(int status) {
        return isStatusSuccess(status) || isStatusError(status);
    }

    /** Not running and not done: paused by the user or waiting for a retry, network or storage. */
    public static boolean isStatusPaused(int status) {
        return status >= STATUS_PAUSED_BY_APP && status <= STATUS_WAITING_FOR_EXTRA_STORAGE;
    }

    /** Queued, pending or running. */
    public static boolean isStatusRuningOrWaiting(int status) {
        return status == STATUS_WAITING_FOR_SLOT || status == STATUS_PENDING || status == STATUS_RUNNING;
    }

    /** Everything not yet done that the user has not paused already. */
    public static boolean isStatusCanAppPause(int status) {
        return isStatusInformational(status) && status != STATUS_PAUSED_BY_APP;
    }
}
