/*
 * Keeps the application context in a static field and uses it to set up app-wide services and to
 * launch the course screens. initCourseApplication must run first: it installs the default
 * EventBus, then sets up statistics, the root storage directory, root URLs, a shared Volley queue,
 * the job manager, the image loader, the media database, the audio cache folder and the extra SD
 * flag. hasInit reports whether this has run, and destroy clears the context so hasInit becomes
 * false again. Login methods build a UserInfoEntity for AccountManager and fall back to the
 * subclass's login screen when the token is empty.
 */
package cn.quanodex.xinghuo.course.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.MainActivity;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.api.url.RootUrls;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.common.volley.MultiPartStack;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.MessageApi;
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.control.discover.CourseDiscoverActivity;
import cn.quanodex.xinghuo.course.control.download.course.ui.course.DownloadCourseActivity;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.message.MessageCenterActivity;
import cn.quanodex.xinghuo.course.control.search.SearchActivity;
import cn.quanodex.xinghuo.course.control.settings.SettingsActivity;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.control.usercourse.UserCourseActivity;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.StoragePathUtil;
import cn.quanodex.xinghuo.course.util.StorageUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.io.File;
import java.io.IOException;

import org.videolan.vlc.MediaDatabase;
import org.videolan.vlc.util.AudioUtil;

public abstract class BaseApplicationHelper {
    public static final String TAB_LEARN = "tab_learn";
    public static final String TAB_STUDY = "tab_study";
    /**
     * Static, so every instance and subclass shares it; it is null before initCourseApplication
     * and after destroy, and the start methods and getAppResources depend on it.
     */
    protected static Context mContext;

    protected static String TAG = BaseApplicationHelper.class.getSimpleName();
    /**
     * Created in initVolley and returned by getVolleyQueue; it stays null until init has run.
     */
    private static RequestQueue mSingleQueue = null;

    public void initCourseApplication(Context context) {
        // Only the application context is stored, so this static field never holds on to the
        // activity that called init.
        mContext = context.getApplicationContext();
        // Runs before anything else here because installDefaultEventBus throws once a default bus
        // exists; SwipeBackBaseActivity registers with the bus only after calling this init.
        initEventBus();
        Statisticer.init();
        initRootDir();
        RootUrls.getInstance().initRootUrls(mContext);
        initVolley(mContext);
        KJobManager.init(mContext);
        initImageLoader(mContext);
        MediaDatabase.getInstance();
        AudioUtil.prepareCacheFolder(mContext);
        initExtraSD();
    }

    /**
     * A call after destroy returns false, so the next activity runs the full init again, and the
     * event bus install then falls into its catch.
     */
    public boolean hasInit() {
        return mContext != null;
    }

    public void startHomepageActivity() {
        MainActivity.start(mContext);
    }


    public void startSearchActivity() {
        SearchActivity.start(mContext);
    }

    public void startSearchActivity(final String keyword) {
        SearchActivity.start(mContext, keyword);
    }



    public void startDiscoverActivity() {
        CourseDiscoverActivity.start(mContext);
    }

    public void startCourseActivity(String courseId) {
        CourseIntroduceActivity.start(mContext, courseId);
    }

    public void startMyCourseActivity() {
        UserCourseActivity.start(mContext);
    }
    public void startMyCourseActivity(String defaultTab) {
        UserCourseActivity.start(mContext, defaultTab);
    }

    public void startMessageCenterActivity() {
        MessageCenterActivity.start(mContext);
    }

    public void tryCheckNewMessage() {
        MessageApi.getInstance().getTotalPushUnreadCount();
    }

    public void startDownloadManagerActivity() {
        // mContext is normally the application context, and starting an activity from a context
        // that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(mContext, DownloadCourseActivity.class);
        if (!(mContext instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void startSettingActivity() {
        SettingsActivity.start(mContext);
    }

    public void login(String token, String id, String userName, String avatarUrl) {
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.setToken(token);
        userInfo.setId(id);
        userInfo.setName(userName);
        userInfo.setAvatarUrl(avatarUrl);
        login(userInfo);
    }

    /**
     * Final, so every login path, including the four-string overload, follows one rule: a
     * non-empty token logs in through AccountManager, and an empty or null token opens the
     * subclass's login screen.
     */
    public final void login(UserInfoEntity userInfoEntity) {
        if (!TextUtils.isEmpty(userInfoEntity.getToken()))
            AccountManager.getInstance().login(mContext, userInfoEntity);
        else
            startLoginActivity();
    }

    public void updateLoginUserInfo(String token, String id, String userName, String avatarUrl) {
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.setToken(token);
        userInfo.setId(id);
        userInfo.setName(userName);
        userInfo.setAvatarUrl(avatarUrl);
        // If a user is already logged in, the stored info is updated; otherwise this becomes a
        // login, with the same empty-token fallback.
        if (AccountManager.getInstance().hasUserLogin())
            AccountManager.getInstance().updateUserInfo(mContext, userInfo);
        else
            login(userInfo);
    }

    public abstract void startLoginActivity();

    public abstract void startLoginActivityForResult(Activity activity, int requestCode);

    public void logout() {
        AccountManager.getInstance().logout(mContext);
    }

    public abstract void startMyTestActivity();

    public void destroy() {
        mContext = null;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Returns null instead of throwing when the helper has not been initialized or has been
     * destroyed.
     */
    public static Resources getAppResources() {
        return mContext == null ? null : mContext.getResources();
    }

    private void initEventBus() {
        try {
            // Exceptions thrown by subscribers are not rethrown to the poster, and events with no
            // subscriber are neither logged nor reposted as NoSubscriberEvent.
            EventBus.builder()
                    .throwSubscriberException(false)
                    .logNoSubscriberMessages(false)
                    .sendNoSubscriberEvent(false)
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            // The default bus already exists from an earlier init; keep using it.
            MLog.d(TAG, " default event bus already installed ");
        }
    }

    private void initExtraSD(){
        // The flag is set at most once: it returns early if the preference is already set or if
        // StorageUtil finds no usable external SD path.
        if(SettingsPreferences.hasExtraSD(mContext) || TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath()))
            return;
        SettingsPreferences.setHasExtraSD(mContext);
    }

    private void initDebugPreference(){
        // With readAgain false, the defaults from debug_settings are applied only if defaults have
        // not been set before, so stored values survive.
        PreferenceManager.setDefaultValues(mContext, R.xml.debug_settings, false);
    }

    /**
     * Makes sure the root storage path exists as a directory and switches to a package-name path
     * when the default path can't be used.
     */
    private void initRootDir() {
        MLog.d(TAG, " init cacheDir ");
        File rootDir = new File(StoragePathUtil.getRootDirPath(mContext));
        // A plain file at this path would block mkdirs, so it is deleted first.
        if (rootDir.exists() && !rootDir.isDirectory()) {
            MLog.i(TAG, " file exist  and cacheDir is file");
            if (rootDir.delete()) {
                MLog.d(TAG, " cacheDir is file and deleted");
            } else {
                // If that file can't be deleted, the root path is switched with setPackageNamePath
                // and read again before the existence check below.
                StoragePathUtil.setPackageNamePath(mContext);
                rootDir = new File(StoragePathUtil.getRootDirPath(mContext));
                MLog.i(TAG, "create a random package dir for mContext app " + rootDir.getPath());
            }
        } else {
            MLog.d(TAG, "cacheDir exist " + rootDir.exists() + " cacheDir is file " + rootDir.isFile() + "cacheDir is Dir" + rootDir.isDirectory());
        }

        if (!rootDir.exists()) {
            if (!rootDir.mkdirs()) {
                // When mkdirs fails on the default path, the path is switched and mkdirs is tried
                // once more; no further attempt follows.
                StoragePathUtil.setPackageNamePath(mContext);
                rootDir = new File(StoragePathUtil.getRootDirPath(mContext));
                MLog.i(TAG, " make a random dir for mContext app " + rootDir.getPath());
                rootDir.mkdirs();
            } else {
                MLog.d(TAG, " cache dir mkdirs true ");
            }
        } else
            MLog.d(TAG, " cache dir exist");
    }

    private static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xinghuo_loading_picture)
                .showImageForEmptyUri(R.drawable.xinghuo_loading_picture)
                .showImageOnFail(R.drawable.xinghuo_loading_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // L输出内容控制类
        L.writeLogs(false);// 不输出DEBUG datas

        // A failure to create the image cache directory is only logged; the LruDiscCache
        // constructor below can then throw IOException.
        File cacheDir = new File(StoragePathUtil.getImageCacheDir(context));
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                MLog.e(TAG, " create cache dir failed ");
            }
        }

        // Stays null if the constructor throws, and that null is what diskCache receives.
        LruDiscCache cache = null;
        try {
            // The disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes, and cached files
            // are named by the MD5 of the image URI.
            cache = new LruDiscCache(cacheDir, new Md5FileNameGenerator(), 100 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            MLog.e(TAG, " init imageloader error ");
        }

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), only one size of each image
        // stays in memory, and LIFO order loads the most recent requests first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(cache)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        // Only logs one eighth of the maximum heap in KB, for example 268,435,456 / 8 / 1024 =
        // 32,768 for a 256 MB heap; the configuration above sets no memory cache size.
        MLog.i(TAG, "memory cache size: " + (Runtime.getRuntime().maxMemory() / 8) / 1024);
        ImageLoader.getInstance().init(config);
    }


    private void initVolley(Context applicaContext) {
        // Every request on the shared queue goes through MultiPartStack as its HTTP stack.
        mSingleQueue = Volley.newRequestQueue(applicaContext, new MultiPartStack());
    }

    public static RequestQueue getVolleyQueue() {
        return mSingleQueue;
    }
}
