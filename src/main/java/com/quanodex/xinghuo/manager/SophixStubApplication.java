/*
 * Sets up Sophix hot patching ahead of the real application. attachBaseContext installs MultiDex
 * and then configures and initializes SophixManager with the app's version name, credentials, a
 * "release" tag and a callback that logs patch load results. onCreate then asks Sophix to query
 * and load a new patch before normal application startup runs. The nested annotated class names
 * ManagerApplication as the real application.
 */
package com.quanodex.xinghuo.manager;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.xiao.framework.log.KLog;

import java.util.Arrays;

/**
 * Sophix入口类，专门用于初始化Sophix。
 */

public class SophixStubApplication extends SophixApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
		// Sophix is initialized here in attachBaseContext, after MultiDex, so it is ready before
		// onCreate queries for a patch.
		initSophix();
	}
	private final String TAG = "SophixStubApplication";
	private void initSophix() {
		// This fallback version stays if the package lookup throws.
		String appVersion = "0.0.0";
		try {
			appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		final SophixManager instance = SophixManager.getInstance();
		instance.setContext(this)
				.setAppVersion(appVersion)
				.setSecretMetaData("YOUR_APP_ID", "YOUR_APP_SECRET", "YOUR_RSA_PRIVATE_KEY")
				.setTags(Arrays.asList("release"))
				.setEnableDebug(false)
				.setEnableFullLog()
				.setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
					// 补丁加载回调通知
					if (code == 1) {
						// 表明补丁加载成功
						KLog.i(TAG,"sophix load patch success!");
					} else if (code == 12) {
						// 表明补丁加载成功，但是需要重新启动应用，新补丁才会生效
						SophixStubApplication.this.getSharedPreferences("hotfix", Context.MODE_PRIVATE).edit().putBoolean("is_kill_process", true).apply();
						// For code 12, the line above stores is_kill_process=true in the private
						// "hotfix" preferences, because the patch only takes effect after a
						// restart.
						KLog.i(TAG,"sophix preload patch success. restart app to make effect.");
					} else if (code == 6) {
						KLog.i(TAG,"sophix no update.");
					} else {
						// Any code other than 1, 12 or 6 is logged with its number and info text.
						KLog.i(TAG,"sophix " + code + " " + info);
					}
				}).initialize();
	}

	@Override
	public void onCreate() {
		// The patch query is issued before super.onCreate.
		SophixManager.getInstance().queryAndLoadNewPatch();
		super.onCreate();
	}

	/**
	 * 指向真正的Application类
	 */
	@SophixEntry(ManagerApplication.class)
	static class RealApplicationStub {
	}
}
