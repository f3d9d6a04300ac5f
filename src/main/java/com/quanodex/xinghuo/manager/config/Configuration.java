/*
 * Process-wide access to settings kept in a private SharedPreferences file named "settings",
 * holding only the cache update interval. onCreate must run with a Context before any get or set
 * call, or share is still null and those calls throw.
 */
package com.quanodex.xinghuo.manager.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 配置参数
 * 
 */
public class Configuration {

    private static final String PREF_NAME = "settings";
	
	/** 缓存失效时间 */
	private static final String KEY_CACHE_UPDATE_INTERVAL = "cache_update_interval";

	private static final int DEFAULT_CACHE_UPDATE_INTERVAL = -1;

	private SharedPreferences share;

	/**
	 * The enum constant is built once when the enum class is first used, which gives one shared
	 * Configuration.
	 */
	enum INSTANCE {

		SINGLETON;

		Configuration instance = null;

		INSTANCE() {
			instance = new Configuration();
		}
	}

	public static void onCreate(Context context){
        // Only the first call opens the preferences; later calls keep the first Context's file.
        if (INSTANCE.SINGLETON.instance.share == null) {
            INSTANCE.SINGLETON.instance.share = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
	}

	public static Configuration get() {
		return INSTANCE.SINGLETON.instance;
	}

	/** 获得缓存时间间隔 */
	public long getCachUpdateInterval() {
		// Returns -1 when no interval has been stored.
		return share.getLong(KEY_CACHE_UPDATE_INTERVAL,
				DEFAULT_CACHE_UPDATE_INTERVAL);
	}

	@SuppressLint({ "NewApi", "CommitPrefEdits" })
	public void setCachUpdateInterval(long interval) {
		// apply is only available from Gingerbread, so older devices write synchronously with
		// commit; apply writes in the background.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putLong(KEY_CACHE_UPDATE_INTERVAL, interval).commit();
		} else {
			share.edit().putLong(KEY_CACHE_UPDATE_INTERVAL, interval).apply();
		}
	}

}
