/*
 * Keeps app-wide settings in one private SharedPreferences file: the saved login, one-time flags,
 * device binding, business environment, server addresses, avatar cache keys and refresh state for
 * the department and job address books. The only instance lives in the enum holder.
 * onCreate(Context) must run before any instance method, because every accessor goes through the
 * share field, which stays null until then. Many setters pick commit() below Gingerbread and
 * apply() otherwise, while others, such as those for login data and server addresses, always
 * commit. The instance also forwards listener registration and event dispatch to its own
 * ListenerContext.
 */
package com.quanodex.xinghuo.manager.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import calsadex.app.oldapp.events.Event;
import calsadex.app.oldapp.events.Listener;
import calsadex.app.oldapp.events.ListenerContext;
import calsadex.app.utils.StringUtils;

public class RememberMe {
    /**
     * Name of the file opened in onCreate; every key below lives in it, so renaming it makes all
     * saved values read back as their defaults.
     */
    private static final String PREF_NAME = "data";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String FIRSTSCAN = "firstScan";
    private static final String FIRSTLOGIN = "firstLogin";
    private static final String KEY_DEVINFO_BINDED = "devBinded";
    private static final String KEY_DEVINFO_BINDED_USERID = "devBindedUserId";
    private static final String KEY_MID_PIC_KEY = "KEY_MID_PIC";
    private static final String KEY_BIG_PIC_KEY = "KEY_BIG_PIC";

	// 保存当前业务环境
	public static final String KEY_ENV="KEY_xh_boss_business_ENV";

	/**
	 * 用于表示部门/岗位用户是否用过获取通讯录功能
	 */
	private static final String BUF_GETALLDEPTUSER_KEY="buf_getalldeptuser_key";
	/**
	 * Job-user counterpart of the department key above, read by getBufGetAllJobUser with a default
	 * of true.
	 */
	private static final String BUF_GETALLJOBSER_KEY="buf_getalljobser_key";
	/**
	 * 保存所有部门获取最后成功的时间
	 */
	public static final String KEY_SAVE_ALL_DEPTUSERDATA_DATE="KEY_SAVE_ALL_DEPTUSERDATA_DATE";
	/**
	 * 保存所有岗位获取最后成功的时间
	 */
	public static final String KEY_SAVE_ALL_JOBUSERDATA_DATE="KEY_SAVE_ALL_JOBUSERDATA_DATE";
	/**
	 * 保存是否是第一次使用部門用戶通訊录
	 */
	public static final String KEY_BOOLEAN_FIRST_USE_GETALLDEPT="KEY_BOOLEAN_FIRST_USE_GETALLDEPT";
	/**
	 * 保存是否是第一次使用岗位用戶通訊录
	 */
	public static final String KEY_BOOLEAN_FIRST_USE_GETALLJOB="KEY_BOOLEAN_FIRST_USE_GETALLJOB";

    private static final String KEY_USER_JSON = "KEY_USER_JSON";
    
    /**
     * A stored false means the app has launched before; isFirstLaunch reads true while the key is
     * absent.
     */
    private static final String KEY_USER_IS_FIRST_LAUCHER = "firstlaucher";
    private static final String KEY_USER_IS_FIRST_REPORT_LAUCHER = "KEY_USER_IS_FIRST_REPORT_LAUCHER";

    /**
     * 是否有HrmsNotice
     */
    public static final String KEY_GET_HRMS_NOTICE= "KEY_GET_HRMS_NOTICE";
    /**
     * HRMS请求地址
     */
    public static final String KEY_HRMS_API_URL = "KEY_HRMS_API_URL";

    /**
     * oa外网请求的ip地址
     */
    public static final String KEY_OA_API_URL = "KEY_OA_api_URL";
    /**
     * smartCanteen
     */
    public static final String KEY_CANTEEN_API_URL= "KEY_CANTEEN_API_URL";


	/**
	 * 保存信息中心ip地址
	 */
	public static final String KEY_BOSS_URL = "KEY_boss_business_url";


	/**
	 * Assigned only by onCreate and never reset, so it is null until onCreate has run once.
	 */
	private SharedPreferences share;

	/**
	 * The JVM builds SINGLETON, and with it the RememberMe, once when the enum is first used, so
	 * get() and onCreate always see the same object without extra locking.
	 */
	enum INSTANCE {
		SINGLETON;
		RememberMe instance = new RememberMe();
	}

	/**
	 * commit() writes synchronously and apply() queues the write, which exists from Gingerbread
	 * on; the same check recurs in later setters. No method here sets the flag back to false.
	 */
	public void setHasHrmsNotice() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			this.share.edit().putBoolean(KEY_GET_HRMS_NOTICE,
					true).commit();
		} else {
			this.share.edit().putBoolean(KEY_GET_HRMS_NOTICE,
					true).apply();
		}
	}
	public boolean isHasHrmsNotice(){
		return this.share.getBoolean(KEY_GET_HRMS_NOTICE,
				false);
	}
	public boolean isDevBindedUser(){
		// True only when the bound flag is set and the stored id equals the current user's id. The
		// single & evaluates both sides, so AppHelper.getIUser() is called even when the flag is
		// false; with no stored id, "" is compared.
		return this.share.getBoolean(KEY_DEVINFO_BINDED,false)&this.share.getString(KEY_DEVINFO_BINDED_USERID,"").equals(AppHelper.getIUser().getUserId());
	}
	/**
	 * The flag and the user id go through two separate editors, so they are saved as two
	 * independent writes, not one.
	 */
	public void devBindedUser(){
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD) {
			this.share.edit().putBoolean(KEY_DEVINFO_BINDED, true).commit();
			this.share.edit().putString(KEY_DEVINFO_BINDED_USERID, AppHelper.getIUser().getUserId()).commit();
		}else{
			this.share.edit().putBoolean(KEY_DEVINFO_BINDED, true).apply();
			this.share.edit().putString(KEY_DEVINFO_BINDED_USERID, AppHelper.getIUser().getUserId()).apply();
		}
	}
	/**
	 * Clears only the flag and leaves the stored id, so isDevBindedUser stays false until
	 * devBindedUser runs again.
	 */
	public void resetDevBindUser(){
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD) {
			this.share.edit().putBoolean(KEY_DEVINFO_BINDED, false).commit();
		}else{
			this.share.edit().putBoolean(KEY_DEVINFO_BINDED, false).apply();
		}
	}
    /**
     * Opens the file on the first call only; later calls are ignored, so only the first Context
     * given is used.
     */
    public static void onCreate(Context context) {
        if (INSTANCE.SINGLETON.instance.share == null) {
            INSTANCE.SINGLETON.instance.share = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    public static RememberMe get() {
        return INSTANCE.SINGLETON.instance;
    }

    /**
     * Private so that the enum holder is the only creator.
     */
    private RememberMe() {
    }

    /**
     * Returns "" rather than null when nothing is saved; getPasswd does the same.
     */
    public String getUsername() {
        return this.share.getString(KEY_USERNAME, "");
    }

    public String getPasswd() {
        return this.share.getString(KEY_PASSWORD, "");
    }
    
    public void setSaveAllDeptUserSuccessDate(String date) {
    	 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
    		 this.share.edit().putString(KEY_SAVE_ALL_DEPTUSERDATA_DATE, date).commit();
         } else {
        	 this.share.edit().putString(KEY_SAVE_ALL_DEPTUSERDATA_DATE, date).apply();
         }
    }
    
	public void setIsFirstUseAllDept(boolean flag) {
    	 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
    		 this.share.edit().putBoolean(KEY_BOOLEAN_FIRST_USE_GETALLDEPT, flag).commit();
    	 }else {
    		 this.share.edit().putBoolean(KEY_BOOLEAN_FIRST_USE_GETALLDEPT, flag).apply();
    	 }
	}

    public boolean getIsFirstUseAlldept() {
        return this.share.getBoolean(KEY_BOOLEAN_FIRST_USE_GETALLDEPT, true);
    }
    public void setSaveAllJobUserSuccessDate(String date) {
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
    		this.share.edit().putString(KEY_SAVE_ALL_JOBUSERDATA_DATE, date).commit();
    	} else {
    		this.share.edit().putString(KEY_SAVE_ALL_JOBUSERDATA_DATE, date).apply();
    	}
    }
    public void setIsFirstUseAllJob(boolean flag) {
     	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
     		this.share.edit().putBoolean(KEY_BOOLEAN_FIRST_USE_GETALLJOB, flag).commit();
    	 } else {
    		 this.share.edit().putBoolean(KEY_BOOLEAN_FIRST_USE_GETALLJOB, flag).apply();
     	}
 	}
    public boolean getIsFirstUseAllJob() {
        return this.share.getBoolean(KEY_BOOLEAN_FIRST_USE_GETALLJOB, true);
    }
    
     /**
      * 通过系统时间判断一个时效内是否需要使用本地缓存
      * 1.如果是第一次使用用户话部门通讯录就需要从系统获取更新
      * 2.如果当前时间与保存时间的间隔达到时效,就可以拉取数据
      * @return true 通过接口获取，false 使用本地
     */
    public boolean allDeptUseDataIsUseSystemFileInterface(){
	   // With no saved date, today's date is the default, so the margin is then taken between
	   // today and today.
	   String lastDate=this.share.getString(KEY_SAVE_ALL_DEPTUSERDATA_DATE, DateUtil.getDate());
	   // Fetch when this is the first use or when getMargin reports a gap of 1 or more between
	   // today and the saved date. On a fresh install the flag defaults to true, so the first call
	   // returns true. The date is written only by setSaveAllDeptUserSuccessDate, so callers must
	   // record it after a fetch for the gap to restart.
	   if(getIsFirstUseAlldept()||DateUtil.getMargin(DateUtil.getDate(), lastDate)>=1){
		   // The flag is cleared as soon as true is returned, so from then on only the saved date
		   // decides.
		   if(getIsFirstUseAlldept()){
			   this.setIsFirstUseAllDept(false);
		   }
		   return true;
	   }
	   return false;
    }
   /**
    * 岗位用户通讯录时效是否使用系统通讯
    */
	public boolean allJobUseDataIsUseSystemFileInterface(){
		// Same steps as the department check but with the job keys; a fresh install returns true
		// once and sets the job first-use flag to false.
		String lastDate=this.share.getString(KEY_SAVE_ALL_JOBUSERDATA_DATE,DateUtil.getDate());
		if(getIsFirstUseAllJob()||DateUtil.getMargin(DateUtil.getDate(),lastDate)>=1){
			if(getIsFirstUseAllJob()){
				this.setIsFirstUseAllJob(false);
			}
			return true;
		}
		return false;
	}

    /**
     * Written synchronously with commit() on every API level, as are the other login setters.
     */
    public void setUsername(String username) {
        this.share.edit().putString(KEY_USERNAME, username).commit();
    }

    public void setPasswd(String passwd) {
        this.share.edit().putString(KEY_PASSWORD, passwd).commit();
    }
    
    /**
     * Counts as remembered when either the name or the password is non-blank, so a saved name
     * alone is enough.
     */
    public boolean isRememberMe() {
        return !StringUtils.isBlank(this.getUsername()) || !StringUtils.isBlank(this.getPasswd());
    }
    
    public boolean isFirstScan() {
        return this.share.getBoolean(FIRSTSCAN, true);
    }
    
    public boolean isFirstLogin() {
        return this.share.getBoolean(FIRSTLOGIN, true);
    }
    public void setIsFirstLogin(boolean first) {
        this.share.edit().putBoolean(FIRSTLOGIN, first).commit();
    }

    public void setHasScan() {
    	if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
            this.share.edit().putBoolean(FIRSTSCAN, false).commit();
        }else{
        	this.share.edit().putBoolean(FIRSTSCAN, false).apply();
        }
       
    }
    
    /**
     * Removes the name and the password in one edit, and only when isRememberMe finds something
     * saved; the auto-login flag and all other keys are left as they are.
     */
    public void forget() {
        if (this.isRememberMe()) {
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
	            this.share.edit()
	            .remove(KEY_USERNAME)
	            .remove(KEY_PASSWORD)
	            .commit();
            }else{
            	this.share.edit()
                .remove(KEY_USERNAME)
                .remove(KEY_PASSWORD)
                .apply();
            }
        }
    }

    /**
     * Marks the first launch as done with a synchronous write.
     */
    public void firstLaunched() {
        this.share.edit().putBoolean(KEY_USER_IS_FIRST_LAUCHER, false).commit();
    }

    public boolean isFirstLaunch() {
        return this.share.getBoolean(KEY_USER_IS_FIRST_LAUCHER, true);
    }

    /**
     * Sets the report flag to false; isFirstReportLaunch reads true until this has run.
     */
    public void FirstReportLaunch() {
       if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
           this.share.edit().putBoolean(KEY_USER_IS_FIRST_REPORT_LAUCHER, false).commit();
       }else{
    	   this.share.edit().putBoolean(KEY_USER_IS_FIRST_REPORT_LAUCHER, false).apply();
       }
    	
    }

    public boolean isFirstReportLaunch() {
        return this.share.getBoolean(KEY_USER_IS_FIRST_REPORT_LAUCHER, true);
    }

    /**
     * Unlike isRememberMe, looks at the password only.
     */
    public boolean isRememerPwd() {
        return !(StringUtils.isBlank(this.getPasswd()));
    }
    private static final String KEY_AUTO_LOGIN_FLAG = "auto_login_key";
    /**
     * Reads false until setIsAutoLogin stores a value.
     */
    public boolean isAutoLogin(){
    	return this.share.getBoolean(KEY_AUTO_LOGIN_FLAG, false);
    }
    public void setIsAutoLogin(boolean bool){
    	this.share.edit().putBoolean(KEY_AUTO_LOGIN_FLAG, bool).commit();
    }

    /**
     * 获取当前环境
     */
    public String getBusinessEnv(){
    	// Falls back to XHBuildConfig.ENV while nothing is saved; once setBusinessEnv stores a
    	// value, it replaces the build value, and no method here removes it.
    	return this.share.getString(KEY_ENV, XHBuildConfig.ENV);
    }

    /**
     * 保存切换的环境
     */
    public void setBusinessEnv(String env){
    	this.share.edit().putString(KEY_ENV, env).commit();
    }

    /**
     * 获取HRMS请求 ip地址
     */
    public String getHrmsApiUrl(){
        // Returns the saved address, or XHBuildConfig.hrms while none is saved; setHrmsApiUrl
        // commits the override.
        return this.share.getString(KEY_HRMS_API_URL, XHBuildConfig.hrms);
    }
    /**
     * 保存修改的HRMS库 ip地址
     */
    public void setHrmsApiUrl(String url){
        this.share.edit().putString(KEY_HRMS_API_URL, url).commit();
    }

    /**
     * 获取oa请求的外网ip地址
     */
    public String getOaApiUrl() {
        // Same pattern as the HRMS address, with XHBuildConfig.OaIp as the fallback.
        return share.getString(KEY_OA_API_URL,XHBuildConfig.OaIp);
    }
    /**
     * 保存修改的oa的ip地址
     */
    public void setOaApiUrl(String url) {
        share.edit().putString(KEY_OA_API_URL,url).commit();
    }

    /**
     * 获取智慧餐厅地址
     */
    public String getCanteenApiUrl() {
        // Falls back to XHBuildConfig.CanteenIp; setCanteenApiUrl commits the override.
        return share.getString(KEY_CANTEEN_API_URL,XHBuildConfig.CanteenIp);
    }
    public void setCanteenApiUrl(String url) {
        this.share.edit().putString(KEY_CANTEEN_API_URL, url).commit();
    }
	/**
	 * 获取信息中心请求地址
	 */
	public String getBossApiUrl() {
		// Falls back to XHBuildConfig.ServerIp until setBossApiUrl stores a value.
		return this.share.getString(KEY_BOSS_URL,XHBuildConfig.ServerIp);
	}

	/**
	 * 保存修改的信息中心 的ip地址
	 */
	public void setBossApiUrl(String url) {
		this.share.edit().putString(KEY_BOSS_URL,url).commit();
	}

    ///////////////////////////////////////////////////////////////////////////
    // 事件与监听器
    ///////////////////////////////////////////////////////////////////////////
    private ListenerContext listenerContext = new ListenerContext();
    /**
     * Registration, removal and dispatch all use the one ListenerContext owned by this singleton,
     * so listeners added anywhere receive events passed to dispatchEvent; the booleans come
     * straight from attach and detach.
     */
    public boolean addListener(Listener listener) {
        return this.listenerContext.attach(listener);
    }
    public boolean removeListener(Listener listener) {
        return this.listenerContext.detach(listener);
    }
    public void dispatchEvent(Event event) {
        this.listenerContext.dispatch(event);
    }
    

    // 缓存图片的key
    /**
     * 设置原始头像的缓存key
     */
	public void setBigPicKey(long key) {
		 // Stored as a long; getBigPicKey and getMidPicKey return 0 when no key has been stored.
		 if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
			 this.share.edit().putLong(KEY_BIG_PIC_KEY, key).commit();
		    }else{
		    	this.share.edit().putLong(KEY_BIG_PIC_KEY, key).apply();
		    }
	}
	/**
	 * 获取原始头像的缓存key
	 */
	public long getBigPicKey() {
		return this.share.getLong(KEY_BIG_PIC_KEY, 0);
	}
	public void setMidPicKey(long key) {
		 if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
			 this.share.edit().putLong(KEY_MID_PIC_KEY,key).commit();
		    }else{
		    	this.share.edit().putLong(KEY_MID_PIC_KEY,key).apply();
		    }
	}
	/**
	 * 获取缩略图头像的缓存key
	 */
	public long getMidPicKey() {
		return this.share.getLong(KEY_MID_PIC_KEY, 0);
	}

    /**
     * 修改部门用户是否用过这个功能
     */
    public void setBufGetAllDeptUser(Boolean value){
        // The parameter is a boxed Boolean, unboxed when passed to putBoolean, so a null value
        // throws NullPointerException.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD) {
            this.share.edit().putBoolean(BUF_GETALLDEPTUSER_KEY, value).commit();
        }else{
            this.share.edit().putBoolean(BUF_GETALLDEPTUSER_KEY, value).apply();
        }
    }

    /**
     * 获取部门用户是否用过这个功能
     */
    public boolean getBufGetAllDeptUser(){
        // Reads true until setBufGetAllDeptUser stores a value.
        return  this.share.getBoolean(BUF_GETALLDEPTUSER_KEY, true);
    }

    /**
     * 修改岗位用户是否用过这个功能
     */
    public void setBufGetAllJobUser(Boolean value){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD) {
            this.share.edit().putBoolean(BUF_GETALLJOBSER_KEY, value).commit();
        }else{
            this.share.edit().putBoolean(BUF_GETALLJOBSER_KEY, value).apply();
        }
    }

    /**
     * 获取岗位用户是否用过这个功能
     */
    public boolean getBufGetAllJobUser(){
        // Reads true until setBufGetAllJobUser stores a value.
        return this.share.getBoolean(BUF_GETALLJOBSER_KEY, true);
    }
}
