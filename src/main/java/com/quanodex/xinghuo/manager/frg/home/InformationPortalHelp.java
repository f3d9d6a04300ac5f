/*
 * Collects the string keys for the portal's news sections and the OA and schedule counters, the HR
 * int codes, a marker annotation for type parameters, and retTitle, which turns a numeric news
 * code into a section title. HOT_NEWS and NEWS_BANNER hold the same string.
 */
package com.quanodex.xinghuo.manager.frg.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述:信息门户的帮助类
 */
public class InformationPortalHelp {
    // 类型常量
    public static final String HOT_NEWS = "NEWS_BANNER";        //热点新闻
    public static final String INFORM_NOTICE = "INFORM_NOTICE";      // 通知公告
    public static final String GROUP_NEWS = "GROUP_NEWS";         //企业新闻
    public static final String BRANCH_MAJOREVENT = "BRANCH_MAJOREVENT";      //事业部动态
    public static final String SPARK_JOURNAL = "SPARK_JOURNAL";         //企业文化
    // OA 新消息常量
    public static final String OA_UNHAND = "OA_UNHAND";       // 未审批
    public static final String OA_UNREAD = "OA_UNREAD";       //未读已审
    public static final String OA_ONGOING = "OA_ONGOING";     // 我发起
    //  新闻名称的常量
    public static final String NEWS_BANNER = "NEWS_BANNER";       //热点新闻
    public static final String GROUP_STYLE = "GROUP_STYLE";      //风采新闻
    // 日程常量
    public static final String SCHEDULE_INVITE = "SCHEDULE_INVITE";    //邀请待批
    public static final String SCHEDULE_RECENT = "SCHEDULE_RECENT";    //最近日程
    // HR常量
    public static final int HR_UNHAND = 1;          //待处理
    public static final int HR_UNREAD = 2;         //未读数
    public static final int HR_ONGOING = 3;         //进行中

    /**
     * With no members, no value restriction and SOURCE retention, it only marks String parameters
     * that take a type constant; nothing checks the value passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsTypeTheme {
    }

    /**
     * Codes 1 to 4 give the titles for notices, company news, division updates and culture,
     * matching the newsType numbers InformationListFragment sends; the case labels reuse the HR
     * constants for 1 to 3. Any other code, such as 0, returns the generic news title.
     */
    public static String retTitle(int type) {
        switch (type) {
            case HR_UNHAND:
                return "通知公告";
            case HR_UNREAD:
                return "企业新闻";
            case HR_ONGOING:
                return "事业部动态";
            case 4:
                return "企业文化";
            default:
                return "新闻";
        }
    }
}
