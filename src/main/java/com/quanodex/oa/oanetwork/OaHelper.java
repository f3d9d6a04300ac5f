/*
 * Holds a lazily built singleton shared by all OA callers. The user id is cached from UserService
 * on first use and dropped by clear, while the token is read from UserService on every call and
 * never cached. loadBadgeNum and getRedDotTip both check the token first, then run their OaApi
 * request on the io scheduler and deliver the result on the main thread, where it goes onto the
 * bus. Failures in either are only logged.
 */
package com.quanodex.oa.oanetwork;

import android.text.TextUtils;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.AppOACountEntity;
import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.xiao.framework.log.KLog;

import me.leolin.shortcutbadger.ShortcutBadger;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The OA session of the signed-in user (the user id and token that the OA clients put on every
 * request) and the OA counts shown on the main screen: the unread message count (loadBadgeNum,
 * sent as AllMessageNumTipsEvent and put on the launcher icon) and the news red dot (getRedDotTip,
 * the groups with unread news sent as OaGroupEntity). Both are sent on XhBusProvider.INSTANCE.
 */
public class OaHelper {
    private static final String TAG = "OaHelper";
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a half-built instance.
     */
    private static volatile OaHelper instance;

    private String userId;
    /** How many times an OA call has had to log in again since the last success. */
    private int execLoginNums;

    private OaHelper() {
    }

    public static OaHelper getInstance() {
        if (instance == null) {
            synchronized (OaHelper.class) {
                if (instance == null) {
                    instance = new OaHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The OA user id: the signed-in user's employee number, kept until clear().
     */
    public String getUserId() {
        // An empty cached id is looked up again, so an id that was missing at first is picked up
        // once UserService has it.
        if (TextUtils.isEmpty(userId)) {
            userId = UserService.getIns().getEmployeeNum();
        }
        // Null becomes an empty string, so callers never receive null.
        return userId == null ? "" : userId;
    }

    /**
     * The session token of the signed-in user, "" when there is none.
     */
    public String getToken() {
        String token = UserService.getIns().getToken();
        return token == null ? "" : token;
    }

    /**
     * The count changes only through this setter and clear; callers decide when to raise or reset
     * it.
     */
    public void setExecLoginNums(int execLoginNums) {
        this.execLoginNums = execLoginNums;
    }

    public int getExecLoginNums() {
        return execLoginNums;
    }

    /**
     * Forgets the user's OA session, on log out or a change of user.
     */
    public void clear() {
        // Only the cached id and the login count are reset; the token lives in UserService and is
        // left as it is.
        userId = null;
        execLoginNums = 0;
    }

    /**
     * Loads the unread message count and sends it; nothing happens without a session.
     */
    public void loadBadgeNum() {
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        OaApi.getIns().getMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppOACountEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.throwable(TAG, "loadBadgeNum", e, false);
                    }

                    @Override
                    public void onNext(AppOACountEntity count) {
                        if (count == null) {
                            return;
                        }
                        // The total goes on the bus as text, so a total of 3 becomes "3", which
                        // MainTabBadgeDelegate shows as a dot, while "0" hides it.
                        XhBusProvider.INSTANCE.send(new XhEvent.AllMessageNumTipsEvent(String.valueOf(count.getTotal())));
                        // The same total becomes the launcher icon badge through ShortcutBadger,
                        // using the application context, so no activity is needed.
                        ShortcutBadger.applyCount(ManagerApplication.getInstance(), count.getTotal());
                    }
                });
    }

    /**
     * Loads the news groups that have unread news and sends them; nothing happens without a
     * session.
     */
    public void getRedDotTip() {
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        OaApi.getIns().getHasRedDot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OaGroupEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.throwable(TAG, "getRedDotTip", e, false);
                    }

                    @Override
                    public void onNext(OaGroupEntity groups) {
                        // The entity is sent as it is; subscribers decide from its group list
                        // whether there is unread news.
                        if (groups != null) {
                            XhBusProvider.INSTANCE.send(groups);
                        }
                    }
                });
    }
}
