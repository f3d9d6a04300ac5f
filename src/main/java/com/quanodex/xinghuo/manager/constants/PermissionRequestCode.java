/*
 * Holds a single permission request code constant for calendar access.
 */
package com.quanodex.xinghuo.manager.constants;

public class PermissionRequestCode {

    /**
     * 日历权限请求码
     */
    public static final int CODE_CALENDAR = 500;
}
