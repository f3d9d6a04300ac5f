/*
 * Holds the logged-in user's session for the whole app as one shared instance. Most values live in
 * SharedPreferences, each in its own file whose name matches its key, and some are also cached in
 * fields that are checked first. Every method with a Context falls back to the application context
 * when given null. setUserResponse or setJwtToken supplies the token that getToken returns and
 * that SystemInterceptor attaches to requests, and clearData wipes the session state again.
 */
package com.quavono.xiaoapp.baseservices.userCenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.xiao.framework.log.KLog;
import com.quavono.xiaoapp.baseservices.net.ResponseCode;
import com.quavono.xiaoapp.baseservices.userCenter.entity.User;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;
import com.quavono.xiaoapp.baseservices.userCenter.net.UserAPIImpl;

import calsadex.app.base.BaseApplication;
import calsadex.app.utils.http.TextUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserService {
    private static UserService ins;
    /**
     * While non-null, both getToken overloads return its result data and never read the stored
     * jwtToken.
     */
    private UserResponse userResponse;
    private User mUser;
    private String account;
    private String password;

    private UserService(){}

    /**
     * Keeps the response in memory and persists its result data as the jwtToken. userResponse must
     * not be null, because its getResultData is called at once.
     */
    public void setUserResponse(Context context, UserResponse userResponse) {
        this.userResponse = userResponse;
        setJwtToken(context,userResponse.getResultData());
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    /**
     * Creates the shared instance on the first call; all state in this file lives in that one
     * object's fields and in its preference files.
     */
    public static UserService getIns(){
        if (null == ins){
            synchronized (UserService.class){
                ins = new UserService();
            }
        }
        return ins;
    }

    /**
     * Updates the in-memory copies first, so getAccount and getPassword return them without a disk
     * read, then persists both.
     */
    public void setUserInfo(Context context,String account,String password) {
        this.account = account;
        this.password = password;
        setAccount(context,account);
        setPassword(context,password);
    }

    public void setAccount(Context context,String account){
        Context ct = context;
        // A null context is replaced by the application context here and in every other method
        // that takes a Context.
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("account", Context.MODE_PRIVATE).edit();
        edit.putString("account",account);
        // commit writes synchronously, so the value is on disk before the method returns.
        edit.commit();
    }

    public String getAccount(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        // The field wins over the stored value; both fall back to "" when nothing was ever saved.
        if (!TextUtils.isEmpty(this.account)){
            return this.account;
        }
        SharedPreferences preferences = ct.getSharedPreferences("account", Context.MODE_PRIVATE);
        return  preferences.getString("account","");
    }

    public void setPassword(Context context,String password){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("password", Context.MODE_PRIVATE).edit();
        edit.putString("password",password);
        edit.commit();
    }

    public String getPassword(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        if (!TextUtils.isEmpty(this.password)){
            return this.password;
        }
        SharedPreferences preferences = ct.getSharedPreferences("password", Context.MODE_PRIVATE);
        return  preferences.getString("password","");
    }

    public void login(String account, String password) {
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // outcome is only logged: nothing here stores the response or the token.
        UserAPIImpl.getIns().login(account, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.throwable("UserService", "login failed", e, false);
            }

            @Override
            public void onNext(UserResponse userResponse) {
                if (userResponse == null) {
                    return;
                }

                // A response whose result code differs from ResponseCode.SUCCESS's code is logged
                // with its message.
                if (userResponse.getResultCode() == Integer.valueOf(ResponseCode.SUCCESS.getCode()).intValue()) {
                    //success
                } else {
                    KLog.i("UserService", "login failed :" + userResponse.getResultMessage(), false);
                }
            }
        });
    }

    public String getToken() {
        if (userResponse != null)
            return userResponse.getResultData();
        // Uses the application context, which lets SystemInterceptor call this without a Context.
        return BaseApplication.getApplication().getSharedPreferences("jwtToken", Context.MODE_PRIVATE).getString("jwtToken", "");
    }

    public String getToken(Context context) {
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        // Once a response is held, its result data is returned even if it is null, without
        // checking the stored value.
        if (userResponse != null)
            return userResponse.getResultData();
        return ct.getSharedPreferences("jwtToken", Context.MODE_PRIVATE).getString("jwtToken", "");
    }

    public void setJwtToken(Context context,String token) {
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("jwtToken", Context.MODE_PRIVATE).edit();
        edit.putString("jwtToken",token);
        edit.commit();
    }

    public void clearData(Context context) {
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }

        // Resets the three login flags and the in-memory token and password before wiping their
        // stored copies. The account, firstLogin, firstDaly, emailOpenWay, pushOpen, currentItem
        // and backFromEditer values are not touched.
        setXhLoginSuccess(false);
        setSsLoginSuccess(false);
        setPeiyouLoginSuccess(false);
        userResponse = null;
        password = null;
        SharedPreferences passwordPrefs = ct.getSharedPreferences("password", Context.MODE_PRIVATE);
        passwordPrefs.edit().clear().commit();
        SharedPreferences jwtToken = ct.getSharedPreferences("jwtToken", Context.MODE_PRIVATE);
        jwtToken.edit().clear().commit();
        SharedPreferences userMenus = ct.getSharedPreferences("userMenus", Context.MODE_PRIVATE);
        userMenus.edit().clear().commit();

        //用户名称
        SharedPreferences userName = ct.getSharedPreferences("userName", Context.MODE_PRIVATE);
        userName.edit().clear().commit();
        // The field must be cleared as well as the file, since getEmployeeNum returns a non-empty
        // field without reading preferences.
        mEmployeeNum = null;
        SharedPreferences employeeNum = ct.getSharedPreferences("employeeNum", Context.MODE_PRIVATE);
        employeeNum.edit().clear().commit();

        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance has
        // been called first, so this call must come before it.
        CookieSyncManager.createInstance(ct.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Also removes web storage data such as localStorage for every origin in the app's
        // WebViews.
        WebStorage.getInstance().deleteAllData();

    }

    private boolean isTestCompany = true;
    private boolean isExperiment = false;
    private boolean peiyouLoginSuccess = false;
    private boolean ssLoginSuccess = false;
    private boolean xhLoginSuccess = false;
    private boolean isOpen = false;
    private boolean firstLogin = false;
    private boolean isFromLogin = false;
    private String mEmployeeNum;

    public boolean getIsTestCompany() {
        // Derived only from currentBaseUrl: true when it contains any of "xhboss", "ssboss" or
        // "pyboss".
        return isBossUrl() || isSSUrl() || isPeiYouUrl();
    }

    public void setTestCompany(boolean testCompany) {
        isTestCompany = testCompany;
    }

    public boolean getExperiment() {
        return isExperiment;
    }

    public void setExperiment(boolean experiment) {
        isExperiment = experiment;
    }

    private String coremeilUrl;

    public String getCoremeilUrl() {
        return coremeilUrl;
    }

    public void setCoremeilUrl(String coremeilUrl) {
        this.coremeilUrl = coremeilUrl;
    }

    /**
     * Set by callers and read only by the three URL tests below; null or empty makes all of them
     * return false.
     */
    private String currentBaseUrl;
    public void setCurrentBaseUrl(String currentBaseUrl){
        this.currentBaseUrl = currentBaseUrl;
    }

    public boolean isBossUrl(){
        // Matches the substring anywhere in the URL, so a host and a path segment count alike.
        return !TextUtils.isEmpty(this.currentBaseUrl)&&this.currentBaseUrl.contains("xhboss");
    }

    public boolean isPeiYouUrl(){
        return !TextUtils.isEmpty(this.currentBaseUrl) && this.currentBaseUrl.contains("pyboss");
    }

    public boolean isSSUrl(){
        return !TextUtils.isEmpty(this.currentBaseUrl) && this.currentBaseUrl.contains("ssboss");
    }

    public void setPeiyouLoginSuccess(boolean valus){
        this.peiyouLoginSuccess = valus;
    }
    public void setSsLoginSuccess(boolean valus){
        this.ssLoginSuccess = valus;
    }
    public void setXhLoginSuccess(boolean valus){
        this.xhLoginSuccess = valus;
    }

    public boolean isPeiyouLoginSuccess(){return this.peiyouLoginSuccess;}
    public boolean isSsLoginSuccess(){return this.ssLoginSuccess;}
    public boolean isXhLoginSuccess(){return  this.xhLoginSuccess;}

    /**
     * Kept only in memory, so it returns to false whenever a new instance is created.
     */
    public void setNoticeState(boolean isOpen) {//通知是否开启
        this.isOpen = isOpen;
    }

    public boolean getNotice() {
        return isOpen;
    }

    //是否是第一次登录
    public boolean isFirstLogin(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences preferences = ct.getSharedPreferences("firstLogin", Context.MODE_PRIVATE);
        // Returns false until setFirstLogin has stored a value.
        return  preferences.getBoolean("firstLogin",false);
    }

    public void setFirstLogin(Context context,boolean firstLogin){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("firstLogin", Context.MODE_PRIVATE).edit();
        edit.putBoolean("firstLogin",firstLogin);
        edit.commit();
    }

    //判断是否是第一次登陆日誌列表日报月报等

    public boolean isFirstDaly(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences preferences = ct.getSharedPreferences("firstDaly", Context.MODE_PRIVATE);
        // Returns false until setFirstDaly has stored a value.
        return  preferences.getBoolean("firstDaly",false);
    }

    public void setFirstDaly(Context context,boolean firstDaly){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("firstDaly", Context.MODE_PRIVATE).edit();
        edit.putBoolean("firstDaly",firstDaly);
        edit.commit();
    }

    public void setUserName(Context context,String userName){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("userName", Context.MODE_PRIVATE).edit();
        edit.putString("userName",userName);
        edit.commit();
    }

    public String getUserName(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences preferences = ct.getSharedPreferences("userName", Context.MODE_PRIVATE);
        // Read straight from preferences on every call, with no in-memory cache; returns "" when
        // unset.
        return  preferences.getString("userName","");
    }


    //添加缓存员工编号，做retofit动态设置请求头用
    public void setEmployeeNum(Context context,String employeeNum){
        // Updates the cache before persisting, so SystemInterceptor sends the new number on the
        // very next request.
        mEmployeeNum = employeeNum;
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("employeeNum", Context.MODE_PRIVATE).edit();
        edit.putString("employeeNum",employeeNum);
        edit.commit();
    }

    public String getEmployeeNum(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        // A cached empty string counts as missing, so while no number is stored each call reads
        // preferences again.
        if (!TextUtils.isEmpty(mEmployeeNum)){
            return mEmployeeNum;
        }else {
            SharedPreferences preferences = ct.getSharedPreferences("employeeNum", Context.MODE_PRIVATE);
            mEmployeeNum = preferences.getString("employeeNum", "");
        }

        return mEmployeeNum;
    }

    public String getEmployeeNum(){
        // Uses the application context; this is the overload SystemInterceptor calls for the
        // employeeNo header.
        return getEmployeeNum(BaseApplication.getApplication());
    }

    public void setEmailOpenWay(Context context,int openWay){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("emailOpenWay", Context.MODE_PRIVATE).edit();
        edit.putInt("emailOpenWay",openWay);
        edit.commit();
    }

    public int getEmailOpenWay(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences preferences = ct.getSharedPreferences("emailOpenWay", Context.MODE_PRIVATE);
        // Returns 1 until a value has been stored.
        return  preferences.getInt("emailOpenWay",1);
    }

    //添加是否关闭新邮件提醒功能
    public void setNewPush(Context context, boolean isPush){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("pushOpen", Context.MODE_PRIVATE).edit();
        edit.putBoolean("pushOpen",isPush);
        edit.commit();
    }

    public boolean getNewPush(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences preferences = ct.getSharedPreferences("pushOpen", Context.MODE_PRIVATE);
        // New-mail push counts as on (true) until it is explicitly turned off.
        return  preferences.getBoolean("pushOpen",true);
    }

    //记录主页菜单被点击状态
    public void setCurrentItem(Context context,int currentItem){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("currentItem", Context.MODE_PRIVATE).edit();
        edit.putInt("currentItem",currentItem);
        edit.commit();
    }

    public int getCurrentItem(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences preferences = ct.getSharedPreferences("currentItem", Context.MODE_PRIVATE);
        // Returns 1 until a menu index has been stored.
        return  preferences.getInt("currentItem",1);
    }

    public void setBackFromEditer(Context context,boolean backFromEditer){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences.Editor edit = ct.getSharedPreferences("backFromEditer", Context.MODE_PRIVATE).edit();
        edit.putBoolean("backFromEditer",backFromEditer);
        edit.commit();
    }

    public boolean backFromEditer(Context context){
        Context ct = context;
        if (ct == null) {
            ct = BaseApplication.getApplication();
        }
        SharedPreferences preferences = ct.getSharedPreferences("backFromEditer", Context.MODE_PRIVATE);
        // Returns false until setBackFromEditer has stored a value.
        return  preferences.getBoolean("backFromEditer",false);
    }

}
