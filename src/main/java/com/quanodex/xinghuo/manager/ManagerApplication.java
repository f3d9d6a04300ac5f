/*
 * Sets up the app process at startup and then holds session-wide state for the rest of the app.
 * onCreate reads whether this is the main process first, picks the build environment, and only
 * then copies server addresses and IM credentials out of XHBuildConfig into fields. It then
 * installs a logging delegate, a request-header delegate, analytics, storage setup, crash
 * reporting, customer-service chat, location and image cropping. Location and cropping start only
 * in the main process, and crash upload is limited to it. The current user, user lookup maps, the
 * login-activity flag and storage URLs sit behind synchronized accessors, so threads read and
 * write them under the instance lock.
 */
package com.quanodex.xinghuo.manager;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiao.framework.log.KLog;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.analyse.impl.AliLogSdk;
import com.quanodex.analyse.impl.GrowingIoImpl;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.entity.ManagerUser;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.constants.BufService;
import com.quanodex.xinghuo.manager.constants.DatabaseService;
import com.quanodex.xinghuo.manager.constants.OrmDeptInfoJsonString;
import com.quanodex.xinghuo.manager.constants.OrmDeptInfoJsonStringList;
import com.quanodex.xinghuo.manager.constants.OrmJobInfoJsonString;
import com.quanodex.xinghuo.manager.constants.OrmJobInfoJsonStringList;
import com.quanodex.xinghuo.manager.security.ActiveUserEvent;
import com.quanodex.xinghuo.manager.security.AuthenticateManagerProvider;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.ActiveUserHelp;
import com.quanodex.xinghuo.manager.utils.AliPushHelper;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.BaiduLocationHelper;
import com.quanodex.xinghuo.manager.utils.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.analyse.base.AnalyseProxyConfig;
import calsadex.app.base.BaseApplication;
import calsadex.app.oldapp.events.FilteredListener;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.app.server.okhttp.interceptor.CommonHeaderInterceptor;
import calsadex.app.utils.SystemUtil;
import calsadex.app.utils.os.AppLifeUtil;
import calsadex.app.utils.os.JoyeEnvironment;

import me.pqpo.smartcropperlib.SmartCropper;

public class ManagerApplication extends BaseApplication {

    private static final String TAG = "ManagerApplication";

    /**
     * Created lazily by getCurrentUser, so callers of the getter never receive null.
     */
    private ManagerUser user;

    /**
     * Stays null until setAllUserInfoEntity is called; the getter returns this same map reference
     * rather than a copy.
     */
    private Map<String, UserInfoEntity> allUserInfoEntitys;
    /**
     * Stays null until setAllUserIdByCcpIdAccout is called, and is handed out by reference like
     * the map above.
     */
    private Map<String, String> allUserIdByCcpIdAccoutMap;

    private String domain;
    private String appraiseEndpoit;

    private String addressIp;
    /**
     * Filled from the build config in onCreate; setOosAccessUrl can later overwrite it.
     */
    private String mAliServerIp;
    /**
     * Set only through setOosAccessUrlPy and setOosAccessUrlSs, so each stays null until its
     * setter runs.
     */
    private String mAliServerIpPy;
    private String mAliServerIpSs;
    private String imAppkey;
    private String imAppToken;
    /**
     * Computed before anything else in onCreate, because initBugly, initBaiduLocation and
     * initCropper read it.
     */
    private boolean mIsMainProcess;

    private static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    private static final String BUGLY_ID_DEBUG = "YOUR_BUGLY_APP_ID_DEBUG";
    private static final String BUGLY_ID_TEST = "YOUR_BUGLY_APP_ID_TEST";

    /**
     * The counter has no logic of its own here; callers read and write it through this
     * synchronized pair.
     */
    public synchronized int getExecLoginNums() {
        return execLoginNums;
    }

    public synchronized void setExecLoginNums(int execLoginNums) {
        this.execLoginNums = execLoginNums;
    }

    private int execLoginNums = 0;

    /**
     * Casts the registered application object, so a ClassCastException results if the manifest
     * names a different Application class.
     */
    public static ManagerApplication getInstance() {
        return (ManagerApplication) getApplication();
    }


    /**
     * The first call creates an empty ManagerUser. After setCurrentUser(null), the next call
     * creates a fresh empty user.
     */
    public synchronized ManagerUser getCurrentUser() {
        if (user == null) {
            user = new ManagerUser();
        }
        return user;
    }

    public synchronized void setCurrentUser(ManagerUser user) {
        this.user = user;
    }

    @Override
    public void onCreate() {
        mIsMainProcess = SystemUtil.isMainProcess(this);
        super.onCreate();
        RememberMe.onCreate(this);
        // Must run before the XHBuildConfig values are copied below and before initBugly builds
        // its report URL, so all of them come from the selected environment.
        XHBuildConfig.initEnv();
        AliPushHelper.getIns().registerAliPush(this);
        // Routes each KLog level to the log uploader: debug to DEBUG, info to INFO keeping the
        // caller's local flag, warn to WARN, and error to ALARM or ERROR. Captured API request
        // data is passed through unchanged.
        KLog.installLogger(new KLog.KLogDelegate() {
            @Override
            public void logD(String tag, String text) {
                AliLogSdk.getInstance().uploadAndroidLog(AliLogSdk.LogType.DEBUG, tag, text);
            }

            @Override
            public void logI(String tag, String text, boolean local) {
                if (local) {
                    AliLogSdk.getInstance().uploadAndroidLog(AliLogSdk.LogType.INFO, tag, text, true);
                } else {
                    AliLogSdk.getInstance().uploadAndroidLog(AliLogSdk.LogType.INFO, tag, text, false);
                }
            }

            @Override
            public void logW(String tag, String text) {
                AliLogSdk.getInstance().uploadAndroidLog(AliLogSdk.LogType.WARN, tag, text);
            }

            @Override
            public void logE(String tag, String text, boolean sendAlarm) {
                // With sendAlarm true the entry goes out as ALARM instead of ERROR.
                if (sendAlarm) {
                    AliLogSdk.getInstance().uploadAndroidLog(AliLogSdk.LogType.ALARM, tag, text);
                } else {
                    AliLogSdk.getInstance().uploadAndroidLog(AliLogSdk.LogType.ERROR, tag, text);
                }
            }

            @Override
            public void uploadApiRequest(JsonObject requestData) {
                AliLogSdk.getInstance().uploadApiRequest(requestData);
            }
        });
        // Nothing is cached here. Every time the interceptor asks, the token and employee number
        // are fetched from UserService again, so a later login is picked up without registering
        // again.
        CommonHeaderInterceptor.setUserInfoDelegate(new CommonHeaderInterceptor.UserInfoDelegate() {
            @Override
            public String getToken() {
                return UserService.getIns().getToken();
            }

            @Override
            public String getEmployeeNo() {
                return UserService.getIns().getEmployeeNum();
            }
        });
        initAnalyseSDKs();
        addressIp = XHBuildConfig.ServerIp;
        mAliServerIp = XHBuildConfig.AliServerIp;
        imAppkey = XHBuildConfig.imAppKey;
        imAppToken = XHBuildConfig.imAppToken;
        domain = XHBuildConfig.domain;
        appraiseEndpoit = XHBuildConfig.apparise;
        // AuthenticateManager gets its provider before init() attaches the RememberMe listener.
        AuthenticateManager.onCreate(new AuthenticateManagerProvider());
        init();
        // The cache folder is emptied on a separate thread, so startup does not wait on file
        // deletion.
        cleanCache();
        initBugly();
        initQiyu();
        initBaiduLocation();
        initCropper();
        // The course module keeps the application context for its screens, jobs and requests, so
        // that its home page can be opened from the app.
        if (!CourseApplicationHelper.getInstance().hasInit()) {
            CourseApplicationHelper.getInstance().initCourseApplication(this);
        }
    }

    private void initQiyu() {
        // Starts the customer-service chat SDK with the options below and an image loader built on
        // this context.
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(),new QiyuImageLoader(this));
    }

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        // Only a default notification config is set; every other option keeps its default.
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    private void initBugly() {
        //设置Bugly
        Beta.canShowUpgradeActs.add(MainActivity.class);

        String packageName = getPackageName();
        String id;
        // The check matches "debug" anywhere in the package name. A name ending ".debug" gets
        // BUGLY_ID_DEBUG, and any other name, null included, gets BUGLY_ID.
        if (packageName != null && packageName.indexOf("debug") >= 0) {
            id = BUGLY_ID_DEBUG;
        } else {
            id = BUGLY_ID;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // Crash reports upload from the main process only.
        strategy.setUploadProcess(mIsMainProcess);
        // Reports go to the server that the environment setting names, not to the vendor's host.
        CrashReport.setServerUrl(XHBuildConfig.rootUrl() + "rqd/async");
        Bugly.init(
                getApplicationContext(),
                id, false, strategy);
    }

    /**
     * 埋点sdk
     */
    private void initAnalyseSDKs(){
        initGrowingIO();
        // GrowingIO is started first, then wrapped as an enabled SDK named "growingIo" and
        // registered with AnalyseManager.
        GrowingIoImpl growingIoApi=new GrowingIoImpl(new AnalyseProxyConfig()
                .setIsEnable(true).setSdkName("growingIo"));
        AnalyseManager.getIns().addSDk(getApplicationContext(),growingIoApi);
    }

    private void initGrowingIO(){
        // Tracks every fragment, enables hash-tag tracking, and tags all data with a fixed channel
        // name.
        GrowingIO.startWithConfiguration(this, new Configuration()
                        .trackAllFragments()
                        .setHashTagEnable(true)

                        .setChannel("应用宝")
        );
    }
    private void cleanCache(){
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The "attencepic" folder under the cache dir is created if missing, so listFiles
                // runs on a directory. Only its direct entries are deleted, and File.delete
                // returns false for any subfolder that is not empty.
                File f = new File(getApplicationContext().getCacheDir(),
                        "attencepic");
                if (!f.exists())
                    f.mkdirs();
                File[] files = f.listFiles();
                for (File file : files) {
                    file.delete();
                }
            }
        };
        thread.start();
    }

    private void registerActivityLifecycle(){

        // Applies to every created activity except the welcome, login and environment-setting
        // screens. It sends the user to reLogin when the boss user is invalid, or when AppLifeUtil
        // reports status -1.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                String cActName = activity.getClass().getName();
                if (activity != null && !"com.quanodex.xinghuo.manager.ac.WelcomeActivity".equals(cActName) && !"com.quanodex.xinghuo.manager.ac.LoginActivity".equals(cActName) && !"com.quanodex.businessenv.EnvSettingActivity".equals(cActName)) {
                    if (AppHelper.isInvalidBossUser()) {
                        AppHelper.reLogin(activity);
                    } else {
                        if(AppLifeUtil.getInstance().getAppStatus()==-1){
                            AppHelper.reLogin(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }
    private void init() {

        // The four ORM entity classes given to BufService for its storage.
        List<Class> tabls = new ArrayList<>();
        tabls.add(OrmJobInfoJsonString.class);
        tabls.add(OrmJobInfoJsonStringList.class);
        tabls.add(OrmDeptInfoJsonString.class);
        tabls.add(OrmDeptInfoJsonStringList.class);
        BufService.onCreate(getApplicationContext(), tabls);
        JoyeEnvironment.Instance.onCreate(this);
        NetworkHelper.onCreate(this);
        FileManager.onCreate();
        com.quanodex.xinghuo.manager.config.Configuration.onCreate(this);

        DatabaseService.INSTANCE.onCreate(this);
        // On every ActiveUserEvent from RememberMe, the user is activated only when
        // AppHelper.imIsCanUse returns true.
        RememberMe.get().addListener(new FilteredListener<ActiveUserEvent>() {
            @Override
            protected void handleTypedEvent(ActiveUserEvent event) {
                if(AppHelper.imIsCanUse()){
                    final ActiveUserHelp help =new ActiveUserHelp();
                    help.activiUser();
                }
            }
        });
    }

    /**
     * Only stored and returned here; callers set it and read it back through the synchronized pair
     * below.
     */
    private boolean currentIsLoginActivity = false;

    public synchronized boolean currentIsLoginActivity() {
        return currentIsLoginActivity;
    }

    public synchronized void setCurrentIsLoginActivity(boolean currentIsLoginActivity) {
        this.currentIsLoginActivity = currentIsLoginActivity;
    }

    /**
     * Overwrites the default storage address that onCreate copied from the build config.
     */
    public synchronized void setOosAccessUrl(String ossUrl) {
        mAliServerIp = ossUrl;
    }
    public synchronized void setOosAccessUrlPy(String ossUrlPy) {
        mAliServerIpPy = ossUrlPy;
    }
    public synchronized void setOosAccessUrlSs(String ossUrlSs) {
        mAliServerIpSs = ossUrlSs;
    }

    public synchronized Map<String, UserInfoEntity> getAllUserInfoEntity() {
        return allUserInfoEntitys;
    }

    public synchronized void setAllUserInfoEntity(Map<String, UserInfoEntity> list) {
        allUserInfoEntitys = list;
    }

    public synchronized Map<String, String> getAllUserIdByCcpIdAccout() {
        return allUserIdByCcpIdAccoutMap;
    }

    public synchronized void setAllUserIdByCcpIdAccout(Map<String, String> map) {
        allUserIdByCcpIdAccoutMap = map;
    }

    public synchronized String getDomain() {
        return domain;
    }

    public synchronized String getAppraiseEndpoit(){
        return appraiseEndpoit;
    }

    public synchronized String getServerIp() {

        return addressIp;
    }

    public synchronized String getImAppkey() {
        return imAppkey;
    }
    public synchronized String getImAppToken() {
        return imAppToken;
    }

    /**
     * Chooses the address by the user's URL type from UserService, checking PeiYou before SS. If
     * both checks are true, mAliServerIpPy wins. Either of those two fields can still be null if
     * its setter never ran.
     */
    public synchronized String getAliServerIp() {

        if(UserService.getIns().isPeiYouUrl()){
            return mAliServerIpPy;
        }else if(UserService.getIns().isSSUrl()){
            return mAliServerIpSs;
        }else {
            return mAliServerIp;
        }

    }



    private void initBaiduLocation(){
        // Location is started only in the main process; other processes return at once.
        if (!mIsMainProcess) {
            return;
        }
        BaiduLocationHelper.getInstance().start();
    }

    private void initCropper(){
        // The image detector is built only in the main process.
        if (!mIsMainProcess) {
            return;
        }
        SmartCropper.buildImageDetector(this);
    }
}
