/*
 * Holds analytics event-name strings grouped by feature: previous or next lecture from the menu,
 * auto-play of the next lecture, search, share targets, player buffering and seeking, privacy
 * settings, course deletion, and the setting that shows download progress in the notification bar.
 */
package cn.quanodex.xinghuo.course.common.statistic;

public class StatisticDefine {

    // 菜单上一节/下一节
    public static final String EVENT_MENU_LAST_LECTURE = "event_menu_last_lecture";
    /**
     * Pairs with the previous-lecture event; auto-play of the next lecture is logged separately.
     */
    public static final String EVENT_MENU_NEXT_LECTURE = "event_menu_next_lecture";

    // 自动播放下一节
    public static final String EVENT_AUTO_NEXT_LECTURE = "event_auto_next_lecture";


    // 搜索
    public static final String EVENT_CLICK_SEARCH_BTN = "event_click_search_btn";
    /**
     * A hot-search tap, a search-button tap and a result tap are three separate events.
     */
    public static final String EVENT_CLICK_HOT_SEARCH = "event_click_hot_search";
    public static final String EVENT_CLICK_SEARCH_RESULT = "event_click_search_result";

    // 分享
    public static final String EVENT_SHARE_WECHAT_FRIENDS = "event_share_wechat_friends";
    /**
     * Each share channel has its own event, so totals across channels need all five.
     */
    public static final String EVENT_SHARE_WECHAT_MOMENT = "event_share_wechat_moment";
    public static final String EVENT_SHARE_QQ = "event_share_qq";
    public static final String EVENT_SHARE_QZONE = "event_share_qzone";
    public static final String EVENT_SHARE_SINA_WEIBO = "event_share_sina_weibo";

    // 视频播放统计
    public static final String EVENT_PLAYER_BUFFERING = "event_player_buffering";
    /**
     * Dragging the seek bar is counted apart from buffering.
     */
    public static final String EVENT_PLAYER_SEEKBAR_DRAG = "event_player_seekbar_drag";

    // 隐私设置事件统计
    public static final String EVENT_PRIVACY_SETTING_PAGE_SHOW = "event_privacy_setting_page_show";
    /**
     * Turning off "my course" and "my trends" are logged separately from opening the privacy page.
     */
    public static final String EVENT_PRIVACY_SETTING_TURNOFF_MYCOURSE = "event_privacy_setting_turnoff_mycourse";
    public static final String EVENT_PRIVACY_SETTING_TURNOFF_MYTRENDS = "event_privacy_setting_turnoff_mytrends";

    // 删除课程
    public static final String EVENT_DELETE_COURSE = "event_delete_course";

    // 设置页面关闭/开启通知栏显示下载进度
    public static final String EVENT_SETTINGS_DISABLE_NOTIFICATION_DOWNLOAD_PROGRESS = "event_settings_disable_notification_down_progress";
    /**
     * The value says "down_progress" rather than "download_progress", so search logged data by the
     * value, not the constant name.
     */
    public static final String EVENT_SETTINGS_ENABLE_NOTIFICATION_DOWNLOAD_PROGRESS = "event_settings_enable_notification_down_progress";

}
