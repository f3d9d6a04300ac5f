/*
 * Selects one of three deployment environments by index and caches that environment's name and
 * four service base URLs in static fields. The four URL arrays and the name array are parallel and
 * are indexed by the ENV_INDEX constants. init must run before any getter, otherwise the getters
 * return null (or 0 for the index). reInit switches environments at runtime and tells KRetrofit to
 * reset its root URLs.
 */
package calsadex.app.server.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import calsadex.app.server.retrofit.KRetrofit;

public class RootUrls {

    /**
     * Each constant is the array position used in every list below: 0 picks the first entry of
     * each list, 1 the second, 2 the third.
     */
    public static final int ENV_INDEX_PRD = 0;

    public static final int ENV_INDEX_PRE = 1;

    public static final int ENV_INDEX_TEST = 2;

    /**
     * Marks parameters that expect an ENV_INDEX value. It performs no range check itself.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface EnvIndex {
    }

    //env list
    private static final String[] ENV_NAME_LIST = {"prd", "pre", "test"};
    //OA env url list
    private static final String[] SERVER_LIST_OA = {
            "https://oa.company.example/",
            "https://oa-pre.company.example/",
            "https://oa-test.company.example/"
    };
    //HR env url list
    private static final String[] SERVER_LIST_HR = {
            "https://hr.company.example/",
            "https://hr-pre.company.example/",
            "https://hr-test.company.example/"
    };
    //CANTEEN env url list
    private static final String[] SERVER_LIST_CANTEEN = {
            "https://canteen.company.example/",
            "https://canteen-pre.company.example/",
            "https://canteen-test.company.example/"
    };
    //GATE env url list
    private static final String[] SERVER_LIST_GATE = {
            "https://app-api.company.example/",
            "https://pre-app-api.company.example/",
            "https://test-app-api.company.example/"
    };

    //app current env
    private static int sEnvIndex;
    //app current env name
    private static String sEnvName;

    //OA 环境地址
    private static String sOaUrl;
    //HR 环境地址
    private static String sHrUrl;
    //CANTEEN 环境地址
    private static String sCanteenUrl;
    //GATE 环境地址
    private static String sGateUrl;


    /**
     * Example: init(ENV_INDEX_PRE) sets index 1, name "pre", and the second URL from each list. An
     * index outside 0–2 throws ArrayIndexOutOfBoundsException after sEnvIndex has already been
     * overwritten, leaving the fields inconsistent.
     */
    public static void init(@EnvIndex int envIndex) {
        sEnvIndex = envIndex;
        sEnvName = ENV_NAME_LIST[sEnvIndex];
        sOaUrl = SERVER_LIST_OA[sEnvIndex];
        sHrUrl = SERVER_LIST_HR[sEnvIndex];
        sCanteenUrl = SERVER_LIST_CANTEEN[sEnvIndex];
        sGateUrl = SERVER_LIST_GATE[sEnvIndex];
    }

    public static void reInit(@RootUrls.EnvIndex int envIndex) {
        // init runs first, so the static URLs already hold the new environment when KRetrofit
        // resets its root URLs.
        init(envIndex);
        KRetrofit.getInstance().resetAllRootUrl();
    }

    public static int getEnvIndex() {
        return sEnvIndex;
    }

    public static String getEnvName() {
        return sEnvName;
    }

    public static String getOaUrl() {
        return sOaUrl;
    }

    public static String getHrUrl() {
        return sHrUrl;
    }

    public static String getCanteenUrl() {
        return sCanteenUrl;
    }

    public static String getGateUrl() {
        return sGateUrl;
    }

}
