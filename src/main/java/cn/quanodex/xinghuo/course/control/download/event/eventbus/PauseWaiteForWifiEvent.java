/*
 * Event carrying one DownloadBasicInfo for a download paused while waiting for Wi-Fi, kept apart
 * from the ordinary pause event; the info can be replaced through its setter.
 */
package cn.quanodex.xinghuo.course.control.download.event.eventbus;

import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;

/**
 * 等待wifi的暂停为特殊状态，用此事件类型
 */
public class PauseWaiteForWifiEvent {
    private static final String TAG = PauseWaiteForWifiEvent.class.getSimpleName();
    private DownloadBasicInfo info;

    public DownloadBasicInfo getInfo() {
        return info;
    }

    public void setInfo(DownloadBasicInfo info) {
        this.info = info;
    }

    public PauseWaiteForWifiEvent(DownloadBasicInfo info) {
        this.info = info;
    }
}
