/*
 * Stores values in SharedPreferences. The recent menus and the home show count go in files named
 * per account from UserService, while left time, right year, season and token each use their own
 * fixed file. The generic put, get, remove and clear share FILE_NAME. Every write uses commit,
 * which writes synchronously on the calling thread. Some setters are static, so callers can write
 * values without getIns.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.hrms.Entity.OaGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class SpHelper {

	private static SpHelper ins;
	public static final String FILE_NAME = "xiao_sp_data";

	/**
	 * Creates the shared instance on first use. Apart from it, the class keeps only the FILE_NAME
	 * constant.
	 */
	public static SpHelper getIns() {
		if (ins == null) {
			synchronized (SpHelper.class) {
				ins = new SpHelper();
			}
		}
		return ins;
	}

	/**
	 * 保存最近常用菜单
	 */
	public void saveLatestMenus(Context context, List<OaGroupEntity.OAEntity> latestMenus) {
		// A null or empty list is ignored, and the previous save stays in place.
		if (latestMenus == null || latestMenus.size() <= 0) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(
				"latestMenus"
						+ UserService.getIns().getAccount(context),
				0);
		SharedPreferences.Editor sharedata = sp.edit();
		Gson gson = new Gson();
		String moduleList = gson.toJson(latestMenus);
		// Clearing the editor first removes every other key in this account's menu file before the
		// new list is stored.
		sharedata.clear();
		sharedata.putString("latestMenus_v2", moduleList);
		sharedata.commit();
	}

	/**
	 * 获取保存的最近常用菜单
	 *
	 * @param context
	 */
	public List<OaGroupEntity.OAEntity> getlatestMenus(Context context) {
		List<OaGroupEntity.OAEntity> mOAList = new ArrayList<OaGroupEntity.OAEntity>();
		SharedPreferences sp = context
				.getSharedPreferences(
						"latestMenus"
								+ UserService.getIns().getAccount(context),
						0);
		// Is empty when nothing has been saved, and then the empty list created above is returned.
		String moduleList = sp.getString("latestMenus_v2", "");// 保存的菜单列表
		if (moduleList != null && moduleList != "") {
			Gson gson = new Gson();
			mOAList = gson.fromJson(moduleList, new TypeToken<List<OaGroupEntity.OAEntity>>() {
			}.getType());

		}
		return mOAList;

	}

	/**
	 * The file name ends with the account, so each user keeps a separate count. The getter returns
	 * 0 when no count is set.
	 */
	public static void setHomeShowCount(Context context, int showCount) {
		SharedPreferences sp = context
				.getSharedPreferences("showCount"+UserService.getIns().getAccount(context), 0);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putInt("showCount", showCount);
		sharedata.commit();
	}

	public int getHomeShowCount(Context context) {
		if (context != null) {
			SharedPreferences sp = context
					.getSharedPreferences("showCount"+UserService.getIns().getAccount(context), 0);
			return sp.getInt("showCount", 0);
		}
		return 0;
	}

	/**
	 * Saved in a fixed file shared by all accounts. The getter returns the string "0" when no
	 * value is stored.
	 */
	public static void setLeftTime(Context context, String leftTime) {
		SharedPreferences sp = context.getSharedPreferences("leftTime", 0);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putString("leftTime", leftTime);
		sharedata.commit();
	}

	public String getLeftTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("leftTime", 0);
        return sp.getString("leftTime", "0");
	}


	public static void setRightYear(Context context, String rightYear) {
		SharedPreferences sp = context.getSharedPreferences("rightYear", 0);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putString("rightYear", rightYear);
		sharedata.commit();
	}

	public String getRightYear(Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("rightYear", 0);
			return sp.getString("rightYear", "0");
		}
		return "0";
	}

	public static void setSeason(Context context, String rightYear) {
		SharedPreferences sp = context.getSharedPreferences("season", 0);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putString("season", rightYear);
		sharedata.commit();
	}

	public String getSeason(Context context) {
		SharedPreferences sp = context.getSharedPreferences("season", 0);
        return sp.getString("season", "0");
	}

	/**
	 * Kept in its own file. getToken returns "0" when no token is stored, so callers see "0"
	 * rather than null.
	 */
	public void setToken(Context context, String token) {
		SharedPreferences sp = context.getSharedPreferences("token", 0);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putString("token", token);
		sharedata.commit();
	}



	public String getToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("token", 0);
        return sp.getString("token", "0");
	}


	/**
	 * Picks the typed putter from the runtime type. Any other type is saved as toString, so a
	 * Double 1.5 becomes "1.5" and must be read back with a String default. A null value throws at
	 * toString.
	 */
	public void put(Context context, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		SharedPreferences.Editor sharedata = sp.edit();
		if (value instanceof String) {
			sharedata.putString(key, (String) value);
		} else if (value instanceof Integer) {
			sharedata.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			sharedata.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			sharedata.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			sharedata.putLong(key, (Long) value);
		} else {
			sharedata.putString(key, value.toString());
		}
		sharedata.commit();
	}

	/**
	 * The default's type picks the getter, so it must match the stored type, or SharedPreferences
	 * throws ClassCastException. A null or unsupported default returns null.
	 */
	public Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context
				.getSharedPreferences(FILE_NAME, 0);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else {
			return null;
		}
	}

	public void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.remove(key);
		sharedata.commit();
	}

	/**
	 * Wipes only FILE_NAME. The per-account files and the single-value files remain.
	 */
	public void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.clear();
		sharedata.commit();
	}
}
