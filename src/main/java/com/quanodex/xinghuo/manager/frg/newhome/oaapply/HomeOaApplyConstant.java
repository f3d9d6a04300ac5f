/*
 * Holds the three OA list page types (to-do, notify-me, my applications), the cap on how many
 * items a home list requests, and lookups that turn a page type into its tab title or its "more"
 * link text.
 */
package com.quanodex.xinghuo.manager.frg.newhome.oaapply;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeOaApplyConstant {

    /**
     * Restricts int parameters to the three page-type constants; CLASS retention keeps it in class
     * files but out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({OA_PAGE_TYPE_TODO, OA_PAGE_TYPE_NOTICE_ME, OA_PAGE_TYPE_MINE})
    protected @interface OaPageType {
    }

    protected static final int OA_PAGE_TYPE_TODO = 0; // 待办
    protected static final int OA_PAGE_TYPE_NOTICE_ME = 1; // 知会我的
    protected static final int OA_PAGE_TYPE_MINE = 2; // 我的申请
    protected static final int LIST_MAX_SIZE = 3; // 列表数量最多3条

    /**
     * Returns the tab title for a page type; any value outside the three constants falls through
     * to null.
     */
    protected static String getTypeName(@OaPageType int oaPageType) {
        switch (oaPageType) {
            case OA_PAGE_TYPE_TODO:
                return "待处理";
            case OA_PAGE_TYPE_NOTICE_ME:
                return "知会我的";
            case OA_PAGE_TYPE_MINE:
                return "我的申请";
        }
        return null;
    }

    protected static String getTypeMoreText(@OaPageType int oaPageType) {
        switch (oaPageType) {
            case OA_PAGE_TYPE_TODO:
                return "更多审批";
            case OA_PAGE_TYPE_NOTICE_ME:
                return "更多知会";
            case OA_PAGE_TYPE_MINE:
                return "更多申请";
        }
        return null;
    }
}
