package com.quanodex.businessenv;

import com.quanodex.entity.HRUrlConfig;
import com.quanodex.xinghuo.manager.security.RememberMe;

import java.net.URI;
import java.net.URISyntaxException;

import calsadex.app.server.constant.RootUrls;
import calsadex.app.server.retrofit.KRetrofit;

/**
 * The business environment of this build: its name (uat, pre, prd) and the base URL of every back
 * end. All of them lie under one root, the server that stands in for the back ends on this
 * machine: the system property {@value #PROP_ROOT_URL} (set by the stand-in server when it starts),
 * else {@value #DEFAULT_ROOT_URL}. The addresses that RememberMe keeps (set on the environment
 * screen) and its stored environment name win over these.
 *
 * initEnv must run once RememberMe.onCreate has run and before the fields are read.
 */
public class XHBuildConfig {

    /** System property naming the root URL of the back ends, e.g. http://127.0.0.1:18080/ */
    public static final String PROP_ROOT_URL = "stubserver.url";

    public static final String DEFAULT_ROOT_URL = "http://127.0.0.1:18080/";

    /** The environment of the build: uat, pre or prd. */
    public static String ENV = "uat";

    /** Eduboss mobile interface of the xhboss tenant (ManagerApi derives the other tenants). */
    public static String ServerIp;
    /** Where the uploaded pictures are read from. */
    public static String AliServerIp;
    /** The old OA client's base. */
    public static String OaIp;
    /** Base of the OA news pages. */
    public static String OaNews;
    /** The old canteen client's base. */
    public static String CanteenIp;
    /** The HRMS base. */
    public static String hrms;
    /** Base of the system notice pages. */
    public static String domain;
    /** The exam (appraise) interface. */
    public static String apparise;
    /** The tenant login host of the PeiYou tenant. */
    public static String PyLoginIp;
    /** The mini-class teacher's course page (HRUrlConfig.getMiniClassTeacherEnvUrl). */
    public static String MiniClassTeacherUrl;

    /** IM and Basic-auth credentials of the build; the stand-in server takes these. */
    public static String imAppKey = "YOUR_IM_APP_KEY";
    public static String imAppToken = "YOUR_IM_APP_TOKEN";
    public static String SecretKey = "YOUR_SECRET_KEY";

    public static String rootUrl() {
        String root = System.getProperty(PROP_ROOT_URL);
        if (root == null || root.trim().isEmpty()) {
            root = DEFAULT_ROOT_URL;
        }
        root = root.trim();
        return root.endsWith("/") ? root : root + "/";
    }

    /**
     * True when the URL's host is the host of one of the base URLs above or of the HR pages
     * (HRUrlConfig): the app's own servers, the only ones that the user's token may go to.
     */
    public static boolean isOwnUrl(String url) {
        String host = host(url);
        if (host == null) {
            return false;
        }
        for (String base : new String[]{ServerIp, AliServerIp, OaIp, OaNews, CanteenIp, hrms, domain, apparise, PyLoginIp, MiniClassTeacherUrl, HRUrlConfig.getIns().getHr_backlog_current()}) {
            if (host.equalsIgnoreCase(host(base))) {
                return true;
            }
        }
        return false;
    }

    private static String host(String url) {
        try {
            return url == null ? null : new URI(url).getHost();
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * Sets every base URL of the stored environment from the root, then the stored overrides over
     * them, and the environment-wide roots (RootUrls, and the Retrofit servers built on them) to the
     * same root.
     */
    public static void initEnv() {
        String root = rootUrl();
        RememberMe rememberMe = RememberMe.get();
        ENV = rememberMe.getBusinessEnv();
        // under prd the xhboss tenant's host is xhboss-app, which ManagerApi swaps for the others'
        ServerIp = root + ("prd".equals(ENV) ? "xhboss-app" : "xhboss") + "/eduboss/MobileInterface/";
        AliServerIp = root + "files/";
        OaIp = root + "sparkoa/";
        OaNews = root + "sparkoa/news/";
        CanteenIp = root + "canteen/";
        hrms = root;
        domain = root + "xhboss/";
        apparise = root + "xhboss/eduboss/MobileInterface/";
        PyLoginIp = root + "api/login/";
        MiniClassTeacherUrl = root + "teacher-recommend/xhboss/commend-list?";

        ServerIp = rememberMe.getBossApiUrl();
        OaIp = rememberMe.getOaApiUrl();
        hrms = rememberMe.getHrmsApiUrl();
        CanteenIp = rememberMe.getCanteenApiUrl();

        RootUrls.init("prd".equalsIgnoreCase(ENV) ? RootUrls.ENV_INDEX_PRD
                : "pre".equalsIgnoreCase(ENV) ? RootUrls.ENV_INDEX_PRE : RootUrls.ENV_INDEX_TEST);
        KRetrofit retrofit = KRetrofit.getInstance();
        retrofit.getOaHttpServer().reset(root);
        retrofit.getHrHttpServer().reset(hrms);
        retrofit.getCanteenHttpServer().reset(root);
        retrofit.getGateHttpServer().reset(root + "gate/");
    }
}
