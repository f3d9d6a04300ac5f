/*
 * Groups app-wide constants: an upload size cap, request timeout and retry defaults, paging sizes,
 * the package name, a channel key, and the app ids, keys, redirect URL and permission scope used
 * for third-party integrations.
 */
package cn.quanodex.xinghuo.course.config;

public class Constants {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final int MAX_AVATAR_SIZE_BYTE = 5 * 1024 * 1024; // 5M
    public static final int DEFAULT_TIME_OUT = 1000 * 10;
    public static final int DEFAULT_MAX_RETRIES = 0;
    public static final int PAGE_SIZE = 20;
    public static final int CATEGORY_MAX_NUM = 4;

    public static final String PACKAGENAME = "cn.quanodex.xinghuo.course";
    public static final String CHANNEL = "UMENG_CHANNEL";

    public static final String WECHAT_APP_ID = "test_id";
    public static final String QQ_APP_ID = "test_id";

    public static final String SINA_WEIBO_APP_KEY = "test_key";
    public static final String REDIRECT_URL = "http://www.baidu.com";
    /**
     * Each piece ends in a comma, so the concatenation yields one comma-separated list.
     */
    public static final String SCOPE = ""
            + "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
}
