/*
 * Keeps the app's video, download and notification settings in one private SharedPreferences file,
 * with a static getter and setter for each key. Most accessors use the given Context, or the
 * application context from CourseApplicationHelper when it is null; the two definition pairs
 * instead skip the write and return DEFINTION_HIGH on a null Context. Defaults are supplied at
 * read time, so a key never written reads as the default passed in its getter. Some reads and one
 * write lock the class object, while the other accessors take no lock.
 */
package cn.quanodex.xinghuo.course.control.settings;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;

/**
 * 
 * 系统偏好配置持久存储类
 */
public class SettingsPreferences {

	private static final String TAG = SettingsPreferences.class.getSimpleName();
	/**
	 * Every accessor opens this same file name, so changing it leaves values already saved under
	 * the old name unread.
	 */
	private static final String SP_NAME = "Settings_Value";
	// 是否使用移动网络观看视频 默认值 false
	private static final String KEY_USER_MOBILE_DATA_WATCH_VIDEO = "user_mobile_data";
	// 是否使用PUSH 默认值 true
	private static final String KEY_PUSH = "push";
	// 是否显示下载通知 默认值 true
	private static final String KEY_DOWNLOAD_NOTIFICATION = "download_notification";
	// 是否使用移动网络下载 默认值 false
	private static final String KEY_DOWNLOAD_USE_MOBILE_DATA = "download_use_mobile_data";
	// 是否自动播放下一节 默认值 true
	private static final String KEY_AUTO_PLAY_NEXT_LECTURE = "auto_play_next_lecture";
	// 在线观看视频清晰度
	private static final String KEY_ONLINE_DEFINITION = "online_definition";
	// 下载视频清晰度
	private static final String KEY_DOWNLOAD_DEFINITION = "download_definition";
	// 下载是否下载到扩展卡里面 默认true
	private static final String KEY_DOWNLOAD_2_EXTRA_SD = "download_2_extra_sd";
	// 是否有扩展卡 默认false
	private static final String KEY_HAS_EXTRA_SD = "has_extra_sd";

	static void setCanUseMobileData(Context context, boolean isUseMobileData) {
		// A null context falls back to the application context, so callers without an Activity can
		// still write.
		SharedPreferences sp = (context == null ? CourseApplicationHelper
				.getContext() : context).getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(KEY_USER_MOBILE_DATA_WATCH_VIDEO, isUseMobileData);
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value but disk errors are not reported.
		et.apply();
	}

	public static boolean canUseMobileDataWatchVideo(Context context) {
		// False until the user turns it on.
		return (context == null ? CourseApplicationHelper.getContext()
				: context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
				.getBoolean(KEY_USER_MOBILE_DATA_WATCH_VIDEO, false);
	}

	static void setCanUsePush(Context context, boolean isUsePush) {
		SharedPreferences sp = (context == null ? CourseApplicationHelper
				.getContext() : context).getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(KEY_PUSH, isUsePush);
		et.apply();
	}

	public static boolean canUsePush(Context context) {
		// Push stays enabled (true) until it is explicitly stored as false.
		return (context == null ? CourseApplicationHelper.getContext()
				: context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
				.getBoolean(SettingsPreferences.KEY_PUSH, true);
	}

	static void setCanShowDownloadNotification(Context context,
			boolean isUseMobileData) {
		// The flag arrives in a parameter named isUseMobileData but is stored under the
		// download-notification key.
		SharedPreferences sp = (context == null ? CourseApplicationHelper
				.getContext() : context).getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(KEY_DOWNLOAD_NOTIFICATION, isUseMobileData);
		et.apply();
	}

	public static boolean CanShowDownloadNotification(Context context) {
		return (context == null ? CourseApplicationHelper.getContext()
				: context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
				.getBoolean(KEY_DOWNLOAD_NOTIFICATION, true);
	}

	static void setDownloadCourseCanUseMobileData(Context context,
			boolean isUseMobileData) {
		// This lock only orders this write against other blocks locking SettingsPreferences.class,
		// such as the synchronized reads below, not against the unsynchronized setters.
		synchronized (SettingsPreferences.class) {
			SharedPreferences sp = (context == null ? CourseApplicationHelper
					.getContext() : context).getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor et = sp.edit();
			et.putBoolean(KEY_DOWNLOAD_USE_MOBILE_DATA, isUseMobileData);
			et.apply();
		}
	}

	public static boolean canUseMobileDataDownloadCourse(Context context) {
		synchronized (SettingsPreferences.class) {
			return (context == null ? CourseApplicationHelper.getContext()
					: context).getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE).getBoolean(
					SettingsPreferences.KEY_DOWNLOAD_USE_MOBILE_DATA,
					false);
		}
	}

	public static boolean canAutoPlayNextLecture(Context context) {
		synchronized (SettingsPreferences.class) {
			return (context == null ? CourseApplicationHelper.getContext()
					: context).getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE).getBoolean(
					KEY_AUTO_PLAY_NEXT_LECTURE, true);
		}
	}

	public static void setCanAutoPlayNextLecture(Context context,
			boolean canAutoPlay) {
		SharedPreferences sp = (context == null ? CourseApplicationHelper
				.getContext() : context).getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(KEY_AUTO_PLAY_NEXT_LECTURE, canAutoPlay);
		et.apply();
	}

	
	/**
	 * Codes stored as ints under the definition keys; VideoDefinitionHelper maps 1, 2 and 3 to
	 * their display strings.
	 */
	public static final int DEFINITION_SUPER_HIGH = 3; //超清
	public static final int DEFINTION_HIGH = 2;  //高清
	public static final int DEFINTION_STANDARD = 1;//标清
	/**
	 * 
	 * 设置视频播放清晰度
	 * @param context
	 * @param definition
	 */
	public static void setVideoOnlineDefinition(Context context, int definition) {
		// Unlike the boolean setters there is no application-context fallback, so a null context
		// makes this call do nothing.
		if(context!=null){
			SharedPreferences sp = context.getSharedPreferences(SettingsPreferences.SP_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor et = sp.edit();
			et.putInt(KEY_ONLINE_DEFINITION, definition);
			et.apply();
		}
	}
	/**
	 * 
	 * 获取视频播放清晰度
	 * @param context
	 * @return
	 */
	public static int getVideoOnlineDefinition(Context context){
		if(context!=null){
			// Mode 0 is MODE_PRIVATE; with no stored value, or a null context, the result is
			// DEFINTION_HIGH (2).
			return context.getSharedPreferences(SP_NAME, 0).getInt(KEY_ONLINE_DEFINITION, DEFINTION_HIGH);
		}else{
			return DEFINTION_HIGH;
		}
		
	}
	/**
	 * 
	 * 设置视频下载清晰度
	 * @param context
	 * @param definition
	 */
	public static void setVideoDownloadDefinition(Context context, int definition) {
		// A null context silently drops the write, as in setVideoOnlineDefinition.
		if(context!=null){
			SharedPreferences sp = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor et = sp.edit();
			et.putInt(KEY_DOWNLOAD_DEFINITION, definition);
			et.apply();
		}
		
	}
	/**
	 * 
	 * 获取视频下载清晰度标识
	 * @param context
	 * @return
	 */
	public static int getVideoDownloadDefinition(Context context){
		if(context!=null){
			return context.getSharedPreferences(SP_NAME, 0).getInt(KEY_DOWNLOAD_DEFINITION, DEFINTION_HIGH);
		}else{
			return DEFINTION_HIGH;
		}
		
	}
	
	/**
	 * 
	 * 是否下载到扩展卡里面
	 * @param context
	 * @return
	 */
	public static boolean  isDownload2ExtraSD(Context context){
		synchronized (SettingsPreferences.class){
			// Defaults to true when never set.
			return (context == null ? CourseApplicationHelper.getContext()
					: context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_DOWNLOAD_2_EXTRA_SD, true);
		}
	}
	
	public static void setDwonload2ExtraSD(Context context, boolean flag) {

		SharedPreferences sp = (context == null ? CourseApplicationHelper
				.getContext() : context).getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(KEY_DOWNLOAD_2_EXTRA_SD, flag);
		et.apply();
	

	}
	
	/**
	 * 
	 * 是否具备扩展卡的条件
	 * @param context
	 * @return
	 */
	public static boolean hasExtraSD(Context context){
		synchronized (SettingsPreferences.class){
			// Reads false until setHasExtraSD has run once.
			return (context == null ? CourseApplicationHelper.getContext()
					: context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_HAS_EXTRA_SD, false);
		}
		
	}
	
	/**
	 * 
	 * 设置有扩展卡
	 * @param context
	 */
	public static void setHasExtraSD(Context context){

		SharedPreferences sp = (context == null ? CourseApplicationHelper
				.getContext() : context).getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		// Always writes true; no method in this class stores false for this key.
		et.putBoolean(KEY_HAS_EXTRA_SD, true);
		et.apply();

	}
}
