/*
 * Caches three per-user home menu payloads as Gson JSON strings: the full menu group list, the
 * user's own app list, and the list of menu red dot items. Each getter reads the string under a
 * key from HomeSpConstant.getLoginKey and parses it, returning null when nothing or an empty
 * string is stored. Each setter serialises its argument, or removes the key when given null, so a
 * null write followed by a read gives null again. All writes go through apply().
 */
package com.quanodex.xinghuo.manager.frg.newhome.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quanodex.xinghuo.manager.ManagerApplication;

import java.util.ArrayList;

import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;
import calsadex.app.server.bean.response.oa.menu.MenuAppList;
import calsadex.app.server.bean.response.oa.menu.MenuGroupList;

/**
 * 主菜单功能SP
 */

public class HomeMenuSp {

    public static MenuGroupList getAllMenu() {
        String allMenuJson = ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getString(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ALL_MENU), null);
        // An empty string is treated like a missing one and gives null; only non-empty text
        // reaches Gson, which throws on malformed JSON.
        return !TextUtils.isEmpty(allMenuJson) ? HomeSpConstant.DEFAULT_GSON.fromJson(allMenuJson, MenuGroupList.class) : null;
    }

    public static void setAllMenu(MenuGroupList menuGroupList) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ALL_MENU);
        SharedPreferences.Editor editor = preferences.edit();
        if (menuGroupList == null) {
            editor.remove(key);
        } else {
            editor.putString(key, HomeSpConstant.DEFAULT_GSON.toJson(menuGroupList));
        }
        editor.apply();
    }

    public static MenuAppList getMyMenu() {
        String myMenuJson = ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getString(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_MY_MENU), null);
        return !TextUtils.isEmpty(myMenuJson) ? HomeSpConstant.DEFAULT_GSON.fromJson(myMenuJson, MenuAppList.class) : null;
    }

    public static void setMyMenu(MenuAppList menuAppList) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_MY_MENU);
        SharedPreferences.Editor editor = preferences.edit();
        if (menuAppList == null) {
            editor.remove(key);
        } else {
            editor.putString(key, HomeSpConstant.DEFAULT_GSON.toJson(menuAppList));
        }
        editor.apply();
    }

    public static ArrayList<MenuRedDotItem> getMenuRedDotItemList() {
        String menuReedDotsJson = ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getString(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_MENU_RED_DOTS), null);
        // A TypeToken is needed because the ArrayList element type is erased at runtime; with
        // ArrayList.class alone, Gson would fill the list with its own map objects instead of
        // MenuRedDotItem.
        return !TextUtils.isEmpty(menuReedDotsJson)
                ? HomeSpConstant.DEFAULT_GSON.<ArrayList<MenuRedDotItem>>fromJson(menuReedDotsJson, new TypeToken<ArrayList<MenuRedDotItem>>() {
        }.getType()) : null;
    }

    public static void setMenuRedDotItemList(ArrayList<MenuRedDotItem> menuRedDotItems) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_MENU_RED_DOTS);
        SharedPreferences.Editor editor = preferences.edit();
        // Null clears the stored list, while an empty list is still written as "[]" and is later
        // read back as an empty list, not null.
        if (menuRedDotItems == null) {
            editor.remove(key);
        } else {
            editor.putString(key, HomeSpConstant.DEFAULT_GSON.toJson(menuRedDotItems));
        }
        editor.apply();
    }

}
