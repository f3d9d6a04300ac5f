/*
 * Caches the home meeting list for the current user as a Gson JSON string under the
 * employee-number-prefixed KEY_MEETING_LIST key.
 */
package com.quanodex.xinghuo.manager.frg.newhome.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quanodex.xinghuo.manager.ManagerApplication;

import calsadex.app.server.bean.response.oa.meeting.HomeMeetingList;

/**
 * 首页会议有关SP
 */

public class HomeMeetingSp {

    public static HomeMeetingList getHomeMeetingList() {
        String homeMeetingListJson = ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getString(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_MEETING_LIST), null);
        // A missing or empty stored string yields null instead of being parsed, so callers must
        // handle null; a malformed string makes Gson throw.
        return !TextUtils.isEmpty(homeMeetingListJson) ? HomeSpConstant.DEFAULT_GSON.fromJson(homeMeetingListJson, HomeMeetingList.class) : null;
    }

    public static void setHomeMeetingList(HomeMeetingList homeMeetingList) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_MEETING_LIST);
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null removes the key, so a later read returns null rather than a parsed empty
        // object.
        if (homeMeetingList == null) {
            editor.remove(key);
        } else {
            editor.putString(key, HomeSpConstant.DEFAULT_GSON.toJson(homeMeetingList));
        }
        editor.apply();
    }
}
