/*
 * Tries to open the app's own settings page through SystemUtil and, if that fails, the system
 * settings page, logging each outcome under the caller's tag and returning whether either page
 * opened.
 */
package calsadex.app.utils;

import android.content.Context;

import com.xiao.framework.log.KLog;

/**
 * 工具类，提供跳转设置页面的方法
 */
public class CustomSystemUtil {

	/**
	 * 跳转到指定应用的设置页面，失败时跳转到系统的设置页面
	 *
	 * @return 是否跳转成功
	 */
	public static boolean toSelfSetting(String statisticTag, Context context) {
		boolean ret = false;
		if (SystemUtil.toSelfSetting(context)) {
			ret = true;
			KLog.d(statisticTag, "成功跳转到指定应用的设置页");
		}else{
			KLog.d(statisticTag, "跳转应用设置页失败,跳转到系统的设置页面");
			if(SystemUtil.toSystemSetting(context)){
				ret = true;
				KLog.d(statisticTag, "成功跳转到系统的设置页");
			}else{
				KLog.d(statisticTag, "跳转应用设置页失败");
				ret = false;
			}
		}
		return ret;
	}

}
