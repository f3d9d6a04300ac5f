/*
 * Three switch lookups turn a page index of HomeHrApplyPagerAdapter into the tab name, the "more"
 * link text and the server list type. An unknown index gives null for both texts but the to-do
 * type for the server. The members are protected static, so only this package and subclasses reach
 * them.
 */
package com.quanodex.xinghuo.manager.frg.newhome.hrapply;

/**
 * Names and server types of the three pages of the HR approvals card.
 * <p>
 * Each page's meaning follows what its callers do with it: the tab of page type
 * HR_APPLY_PAGE_INDEX_MINE shows toReadNum and its "more" link opens the current notices, the tab
 * of HR_APPLY_PAGE_INDEX_NOTICE_ME shows unfinishedNum and its "more" link opens the current
 * applications. Names and server types here agree with those counts and links.
 */
public class HomeHrApplyConstant {

    /** The "type" query values of hrms/vermouth/app/flow/request/todo. */
    protected static final int SERVER_TYPE_TODO = 1; // 待审批 (todoNum)
    protected static final int SERVER_TYPE_APPLY = 2; // 我的申请 (unfinishedNum)
    protected static final int SERVER_TYPE_NOTICE = 3; // 抄送我的 (toReadNum)

    /**
     * Returns null for values outside the three page types.
     */
    protected static String getTypeName(int hrPageType) {
        // The case labels require the adapter's page indices to be distinct compile-time
        // constants.
        switch (hrPageType) {
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_TODO:
                return "待审批";
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_NOTICE_ME:
                return "我的申请";
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_MINE:
                return "抄送我的";
        }
        return null;
    }

    /**
     * Text of the "more" link under a page; null for an unknown page type.
     */
    protected static String getTypeMoreText(int hrPageType) {
        switch (hrPageType) {
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_TODO:
                return "更多审批";
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_NOTICE_ME:
                return "更多申请";
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_MINE:
                return "更多抄送";
        }
        return null;
    }

    /**
     * The list type that the server expects for a page; an unknown page asks for the to-do list.
     */
    protected static int getTypeServerEnum(int hrPageType) {
        // For example, the NOTICE_ME page asks for type 2 and the MINE page asks for type 3.
        switch (hrPageType) {
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_NOTICE_ME:
                return SERVER_TYPE_APPLY;
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_MINE:
                return SERVER_TYPE_NOTICE;
            case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_TODO:
            default:
                return SERVER_TYPE_TODO;
        }
    }
}
