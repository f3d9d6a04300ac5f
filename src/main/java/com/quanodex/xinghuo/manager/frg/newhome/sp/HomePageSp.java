/*
 * Caches the home page custom card configuration for the current user as a Gson JSON string in the
 * shared home preferences file, under the KEY_CARD_CUSTOM_CONFIG suffix prefixed by the employee
 * number.
 */
package com.quanodex.xinghuo.manager.frg.newhome.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quanodex.xinghuo.manager.ManagerApplication;

import calsadex.app.server.bean.response.oa.home.CardCustomConfigList;

/**
 * 首页有关SP
 */

public class HomePageSp {


    /**
     * 缓存自定义卡片配置
     */
    public static CardCustomConfigList getCardCustomConfig() {
        String customCardConfigJson = ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getString(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_CARD_CUSTOM_CONFIG), null);
        // Returns null when nothing or an empty string is stored for this employee number, so the
        // first read after a new login finds no cached config.
        return !TextUtils.isEmpty(customCardConfigJson) ? HomeSpConstant.DEFAULT_GSON.fromJson(customCardConfigJson, CardCustomConfigList.class) : null;
    }

    /**
     * 缓存自定义卡片配置信息
     */
    public static void setCardCustomConfig(CardCustomConfigList cardCustomConfigList) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_CARD_CUSTOM_CONFIG);
        SharedPreferences.Editor editor = preferences.edit();
        // Null removes the cached config rather than storing any serialised text.
        if (cardCustomConfigList == null) {
            editor.remove(key);
        } else {
            editor.putString(key, HomeSpConstant.DEFAULT_GSON.toJson(cardCustomConfigList));
        }
        editor.apply();
    }


}
