/*
 * Builds the web addresses the app opens for HR approvals, applications, copied notices, leave,
 * attendance, overtime and travel requests, plus card lists, a canteen rules page and a mini-class
 * assistant page. Each getter reads the business environment from RememberMe on every call and
 * picks a host: "pre" and "uat" get their own hosts, while "prd" and any other value share the
 * production host. Every HR getter except getCardHr appends the user's token from UserService at
 * call time, so a URL built before the token changes keeps the old token. getMiniClassTeacherUrl
 * rewrites one path segment of the address chosen by getMiniClassTeacherEnvUrl.
 */
package com.quanodex.entity;

import com.quanodex.businessenv.XHBuildConfig;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.security.RememberMe;

/**
 * HR相关路径配置
 */
public class HRUrlConfig {
    /**
     * Holds the shared instance; because it is public, code outside this class can also read or
     * replace it directly.
     */
    public static HRUrlConfig ins;

    /**
     * Creates the instance when the field is null and otherwise returns the stored one; the lock
     * wraps only the construction, and the null test runs before it is taken.
     */
    public static HRUrlConfig getIns() {
        if (ins == null) {
            synchronized (HRUrlConfig.class) {
                ins = new HRUrlConfig();
            }
        }
        return ins;
    }

    /**
     * Private, so instances come only through getIns.
     */
    private HRUrlConfig() {

    }


    // 当前待办
    public String getHr_backlog_current() {
        // The environment string is fetched again for each comparison, so a call can read it up to
        // three times; for example "uat" fails the first two tests and yields the hr-test host.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/todos/currently/approval?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/todos/currently/approval?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/todos/currently/approval?token=" + UserService.getIns().getToken();
        } else {
            // Unrecognised environments, for example "dev", fall back to the production host, the
            // same result as "prd".
            return "https://hr.corp.example/h5/todos/currently/approval?token=" + UserService.getIns().getToken();
        }
    }

    // 当前申请
    public String getHr_apply_current() {
        // Same host selection as getHr_backlog_current; only the path differs, here
        // currently/apply.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/todos/currently/apply?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/todos/currently/apply?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/todos/currently/apply?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/todos/currently/apply?token=" + UserService.getIns().getToken();
        }
    }

    // 当前抄送
    public String getHr_notice_current() {
        // Same host selection; the path is currently/notice.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/todos/currently/notice?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/todos/currently/notice?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/todos/currently/notice?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/todos/currently/notice?token=" + UserService.getIns().getToken();
        }
    }

    // 历史待办
    public String getHr_backlog_history() {
        // The three history getters mirror the current ones, with history in place of currently in
        // the path.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/todos/history/approval?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/todos/history/approval?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/todos/history/approval?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/todos/history/approval?token=" + UserService.getIns().getToken();
        }
    }

    // 历史申请
    public String getHr_apply_history() {
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/todos/history/apply?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/todos/history/apply?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/todos/history/apply?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/todos/history/apply?token=" + UserService.getIns().getToken();
        }
    }

    // 历史抄送
    public String getHr_notice_history() {
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/todos/history/notice?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/todos/history/notice?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/todos/history/notice?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/todos/history/notice?token=" + UserService.getIns().getToken();
        }
    }

    // 请假申请hybrid
    public String getHr_vacation() {
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/apply/leave?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/apply/leave?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/apply/leave?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/apply/leave?token=" + UserService.getIns().getToken();
        }
    }

    // 出勤申请hybrid
    public String getHr_check() {
        // Same host and token pattern, with attendance as the last path segment.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/apply/attendance?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/apply/attendance?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/apply/attendance?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/apply/attendance?token=" + UserService.getIns().getToken();
        }
    }


    // 加班申请hybrid
    public String getHr_overtime() {
        // Same host and token pattern, with overtime as the last path segment.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/apply/overtime?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/apply/overtime?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/apply/overtime?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/apply/overtime?token=" + UserService.getIns().getToken();
        }
    }


    // 出差申请hybrid
    public String getHr_travel() {
        // Same host and token pattern, with travel as the last path segment.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/apply/travel?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/apply/travel?token=" + UserService.getIns().getToken();
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/apply/travel?token=" + UserService.getIns().getToken();
        } else {
            return "https://hr.corp.example/h5/apply/travel?token=" + UserService.getIns().getToken();
        }
    }


    //M层卡片获取待办列表
    public String getCardHr() {
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://hr-pre.corp.example/h5/todo/";
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://hr.corp.example/h5/todo/";
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://hr-test.corp.example/h5/todo/";
        } else {
            return "https://hr.corp.example/h5/todo/";
        }
    }

    //卡片点击出来H5列表
    public String getOaCardBaseListUrl() {
        // Uses the oa host family instead of hr, with the same pre, uat and production split.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://oa-pre.corp.example/h5/";
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://oa.corp.example/h5/";
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://oa-test.corp.example/h5/";
        } else {
            return "https://oa.corp.example/h5/";
        }
    }


    /**
     * SAAS数据中心迷你班助教管理 url
     */
    public String getMiniClassTeacherEnvUrl() {
        // The URL ends with "?" so callers can append query parameters without adding a separator.
        // The "xhboss" path segment is rewritten by getMiniClassTeacherUrl.
        // The environment setting names the host when the pages are served elsewhere.
        if (XHBuildConfig.MiniClassTeacherUrl != null) {
            return XHBuildConfig.MiniClassTeacherUrl;
        }
        // These fallback addresses use http rather than the https used by the HR hosts.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "http://cmall-pre.shop.example/teacher-recommend/xhboss/commend-list?";
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "http://cmall.shop.example/teacher-recommend/xhboss/commend-list?";
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "http://cmall-test.shop.example/teacher-recommend/xhboss/commend-list?";
        } else {
            return "http://cmall.shop.example/teacher-recommend/xhboss/commend-list?";
        }
    }

    /**
     * SAAS数据中心迷你班助教管理 url
     */
    public String getMiniClassTeacherUrl() {
        // The checks run in the order boss, PeiYou, SS, and the first true one decides, so a user
        // matching several gets the earliest branch.
        if (UserService.getIns().isBossUrl()) {
            return getMiniClassTeacherEnvUrl();
        } else if (UserService.getIns().isPeiYouUrl()) {
            String url = getMiniClassTeacherEnvUrl();
            url = url.replace("xhboss","pyboss");
            return url;
        } else if (UserService.getIns().isSSUrl()) {
            String url = getMiniClassTeacherEnvUrl();
            // The same rewrite, with "ssboss" as the replacement.
            url = url.replace("xhboss","ssboss");
            return url;
        }
        // When no flag is set, the unmodified address is returned, the same result as the boss
        // branch.
        return getMiniClassTeacherEnvUrl();
    }

    /**
     * Normalises the environment to one of "pre", "prd" or "uat"; any other value, for example
     * "dev", reports "prd", which matches the host fallback of the URL getters.
     */
    public String getEnvirment() {
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "pre";
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "prd";
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "uat";
        } else {
            return "prd";
        }
    }

    //餐厅点餐说明
    public String getCanteenTips() {
        // The rules page carries no token and follows the same environment split as the HR
        // getters.
        if (RememberMe.get().getBusinessEnv().equals("pre")) {
            return "https://canteen-pre.corp.example/admin/rule.html";
        } else if (RememberMe.get().getBusinessEnv().equals("prd")) {
            return "https://canteen.corp.example/admin/rule.html";
        } else if (RememberMe.get().getBusinessEnv().equals("uat")) {
            return "https://canteen-test.corp.example/admin/rule.html";
        } else {
            return "https://canteen.corp.example/admin/rule.html";
        }
    }
}
