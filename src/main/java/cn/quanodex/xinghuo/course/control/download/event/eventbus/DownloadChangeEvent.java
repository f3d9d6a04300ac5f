/*
 * Empty marker event that carries no data; details come from the engine's cache.
 */
package cn.quanodex.xinghuo.course.control.download.event.eventbus;

/**
 * 下载总列表变化事件(发现下载的数据状态有改变 就会发这个事件  进行相应的更新页面)
 */
public class DownloadChangeEvent {
    private static final String TAG = DownloadChangeEvent.class.getSimpleName();

}
