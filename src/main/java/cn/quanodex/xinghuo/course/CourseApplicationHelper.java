/*
 * Application-wide singleton built on BaseApplicationHelper that starts the download service once
 * a user logs in. initCourseApplication runs the base setup and then subscribes this object to the
 * default EventBus, so a posted LoginEvent reaches onEvent, which launches DownloadService.
 * destroy tears down the base state, drops the singleton so the next getInstance builds a fresh
 * one, and unsubscribes.
 */
package cn.quanodex.xinghuo.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.quanodex.xinghuo.course.common.base.BaseApplicationHelper;
import cn.quanodex.xinghuo.course.control.download.core.DownloadService;
import cn.quanodex.xinghuo.course.control.event.LoginEvent;
import cn.quanodex.xinghuo.course.util.MLog;

import de.greenrobot.event.EventBus;

public class CourseApplicationHelper extends BaseApplicationHelper {

    private static CourseApplicationHelper mInstance;

    public static CourseApplicationHelper getInstance() {
        if (mInstance == null) {
            synchronized (CourseApplicationHelper.class) {
                if (mInstance == null) {
                    mInstance = new CourseApplicationHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void initCourseApplication(Context context) {
        super.initCourseApplication(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void startMyTestActivity() {
    }

    @Override
    public void startLoginActivity() {
    }

    @Override
    public void startLoginActivityForResult(Activity activity, int requestCode) {
    }

    @Override
    public void login(String token, String id, String userName, String avatarUrl) {
        super.login(token, id, userName, avatarUrl);
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void destroy() {
        super.destroy();
        mInstance = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the posting thread for each LoginEvent. Before the base helper
     * reports initialization it does nothing; a repeated login only asks to start the service
     * again.
     */
    public void onEvent(LoginEvent login) {
        if (hasInit()) {
            // 下载管理器
            MLog.i(TAG, " 开始 下载的服务");
            Intent intentDownloadService = new Intent();
            intentDownloadService.setClass(mContext,DownloadService.class);
            mContext.startService(intentDownloadService);
        }
    }
}
