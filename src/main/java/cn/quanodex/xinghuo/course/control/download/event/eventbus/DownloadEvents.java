/*
 * Groups five event types, for start, error, pause, success and delete of a download task. Each
 * wraps one DownloadBasicInfo snapshot of the task it concerns.
 */
package cn.quanodex.xinghuo.course.control.download.event.eventbus;

import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;

/**
 * 下载任务的各种事件类型
 */
public class DownloadEvents {
    private static final String TAG = DownloadEvents.class.getSimpleName();

    // 开始运行。
    public static class DownloadStartRunningEvent {
        /**
         * Set only through the constructor and exposed as a public field, so it may be null if the
         * event was built with null.
         */
        public DownloadBasicInfo mInfo;

        public DownloadStartRunningEvent(DownloadBasicInfo info) {
            mInfo = info;
        }
    }

    // 下载失败。
    public static class DownloadErrorEvent {
        public DownloadBasicInfo mInfo;

        public DownloadErrorEvent(DownloadBasicInfo info) {
            mInfo = info;
        }
    }

    // 下载暂停。
    public static class DownloadPauseEvent {
        public DownloadBasicInfo mInfo;

        public DownloadPauseEvent(DownloadBasicInfo info) {
            mInfo = info;
        }

    }

    // 下载成功。
    public static class DownloadSuccessEvent {
        public DownloadBasicInfo mInfo;

        public DownloadSuccessEvent(DownloadBasicInfo info) {
            mInfo = info;
        }
    }


    // 删除成功。
    public static class DownloadDeleteEvent {
        public DownloadBasicInfo mInfo;

        public DownloadDeleteEvent(DownloadBasicInfo info) {
            mInfo = info;
        }
    }

}
