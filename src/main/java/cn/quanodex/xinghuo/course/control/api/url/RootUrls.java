package cn.quanodex.xinghuo.course.control.api.url;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quanodex.xinghuo.course.util.AssertUtil;
import cn.quanodex.xinghuo.course.util.MLog;

public class RootUrls {
    private static final String TAG = RootUrls.class.getSimpleName();
    /**
     * Preference keys under which saveRoot keeps the chosen roots and getRoot reads them back.
     */
    private static final String KEY_COURSE_ROOT = "course_root";
    private static final String KEY_WEB_ROOT = "web_root";

    public static final String SERVER_COURSE_RELEASE = "203.0.113.41";
    public static final String SERVER_COURSE_PRE = "203.0.113.4:6003";
    public static final String SERVER_COURSE_DEV = "203.0.113.4:6003";

    public static final String SERVER_WEB_RELEASE = "203.0.113.41";
    public static final String SERVER_WEB_PRE = "203.0.113.4:6003";
    public static final String SERVER_WEB_DEV = "203.0.113.4:6003";
    /**
     * The only values the setters accept, compared as exact strings without a scheme; the pre and
     * dev entries are the same address.
     */
    public static final String[] COURSE_SERVER_LIST = { SERVER_COURSE_RELEASE, SERVER_COURSE_PRE, SERVER_COURSE_DEV };
    public static final String[] WEB_SERVER_LIST = { SERVER_WEB_RELEASE, SERVER_WEB_PRE, SERVER_WEB_DEV };

    private static final String SP_NAME = "RootUrls";

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static RootUrls mInstance;

    /**
     * Static, so every caller sees the same roots; null until initRootUrls or a setter has run, a
     * case the getters below handle.
     */
    private static String mRootApiHttp;
    private static String mWebRootHttp;

    /**
     * Creates the single instance on first call with a synchronized second check; the instance
     * holds no state of its own.
     */
    public static RootUrls getInstance() {
        if (mInstance == null) {
            synchronized (RootUrls.class) {
                if (mInstance == null) {
                    mInstance = new RootUrls();
                }
            }
        }
        return mInstance;
    }

    /**
     * Restores the roots last chosen in the debug settings (kept by saveRoot). Where none was
     * chosen, the server of this machine's environment (the system property
     * {@value #PROP_LOCAL_SERVER}, under {@value #LOCAL_COURSE_PATH}) is used, else the release
     * servers.
     */
    public void initRootUrls(Context cxt){
        String local = getLocalRoot();
        String courseRoot = getRoot(cxt, KEY_COURSE_ROOT);
        String webRoot = getRoot(cxt, KEY_WEB_ROOT);
        resetCourseRoot(cxt, courseRoot != null ? courseRoot : local != null ? local : SERVER_COURSE_RELEASE);
        resetWebRoot(cxt, webRoot != null ? webRoot : local != null ? local : SERVER_WEB_RELEASE);
    }

    /** System property with the root URL of the server that stands in on this machine. */
    public static final String PROP_LOCAL_SERVER = "stubserver.url";
    /** Path of the course interface on that server. */
    public static final String LOCAL_COURSE_PATH = "courseapi";

    /** The course root on this machine's server without scheme, e.g. 127.0.0.1:18080/courseapi, or null. */
    private static String getLocalRoot() {
        String url = System.getProperty(PROP_LOCAL_SERVER);
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim().replaceFirst("^https?://", "");
        return (url.endsWith("/") ? url : url + "/") + LOCAL_COURSE_PATH;
    }
    
    public void setCourseRootUrl(Context cxt, String url) {
        // A rejected url only logs a warning and leaves both the current root and the saved value
        // untouched.
        if (isValidRoot(cxt, COURSE_SERVER_LIST, url)) {
            resetCourseRoot(cxt, url);
            // Saved after the in-memory switch so that initRootUrls restores the same root on the
            // next start.
            saveRoot(cxt, KEY_COURSE_ROOT, url);
            return;
        }
        MLog.w(TAG, " url is not valid when setRootUrl");
        AssertUtil.assertTrue(true);
    }

    public void setWebRootUrl(Context cxt, String url) {
        if (isValidRoot(cxt, WEB_SERVER_LIST, url)) {
            resetWebRoot(cxt, url);
            saveRoot(cxt, KEY_WEB_ROOT, url);
            return;
        }
        MLog.w(TAG, " url is not valid when setRootUrl");
        AssertUtil.assertTrue(true);
    }

    private void resetCourseRoot(Context cxt, String url) {
        mRootApiHttp = HTTP + url;
    }

    private void resetWebRoot(Context cxt, String url) {
        mWebRootHttp = HTTP + url;
    }

    /**
     * @return the current selected url without scheme, or an empty string if none is selected
     */
    public String getCurrentCourseRoot(){
        String result;
        if (mRootApiHttp == null) {
            MLog.e(TAG, "current selected url is null");
            result = "";
        }else {
            result = mRootApiHttp.replaceFirst(HTTP, "");
        }
        return result ;
    }

    /**
     * @return the current selected url without scheme, or an empty string if none is selected
     */
    public String getCurrentWebRoot(){
        String result;
        if (mWebRootHttp == null) {
            MLog.e(TAG, "current selected url is null");
            result = "";
        }else {
            result = mWebRootHttp.replaceFirst(HTTP, "");
        }
        return result ;
    }
    
    
    /**
     * 判断切换的url 是否是我们列表中的
     * @param serverList 服务器列表
     * @param url  要设置的url, 比如192.168.1.20:8080 或者 app.example
     */
    private boolean isValidRoot(Context cxt, String[] serverList, String url) {
        // Matching is exact, so a url with a scheme or a trailing slash is rejected even when its
        // host is listed.
        if (url == null || cxt == null)
            return false;
        for (String sever : serverList) {
            // TODO 是否是https
            if (sever.equals(url)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 得到服务器地址: the selected one, or the release server before any is selected
     */
    public String getRootApiHttp() {
    	return mRootApiHttp != null ? mRootApiHttp : HTTP + SERVER_COURSE_RELEASE;
    }
    
    /**
     * 得到WEB服务器地址: the selected one, or the release server before any is selected
     */
    public String getWebRootHttp() {
        return mWebRootHttp != null ? mWebRootHttp : HTTP + SERVER_WEB_RELEASE;
    }
    
    private String getRoot(Context cxt, String root) {
        String result = null;
        if (cxt != null) {
            SharedPreferences sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // Null when the key was never saved or there is no context; initRootUrls takes null to
            // mean no choice was made.
            result = sp.getString(root, null);
        }
        return result;
    }

    private void saveRoot(Context cxt, String rootKey, String rootValue) {
        if (cxt != null) {
            SharedPreferences sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(rootKey, rootValue);
            // apply writes to disk in the background; the caller has already changed the in-memory
            // root.
            editor.apply();
        }
    }
}
