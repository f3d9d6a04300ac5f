/*
 * Reads the JSON stored under one key of a private preferences file and turns it back into
 * MenuItemEntity objects with Gson. Each call reads and parses again, so callers get a fresh list
 * they can change.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.ManagerApplication;

import java.util.ArrayList;

/**
 * The order of the home menus that the user has chosen, kept in the app's preferences as JSON
 * (each menu with its position); empty until an order is kept.
 */
public class MenuItemOrderCache {
    private static final String SP_NAME = "menu_item_order";
    private static final String KEY_MENUS = "menus";

    public ArrayList<MenuItemEntity> readMenuItemEntitys() {
        String json = ManagerApplication.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_MENUS, null);
        // When nothing is stored yet, the method returns a new empty list rather than null, so
        // callers can iterate straight away.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<MenuItemEntity>>() {
        }.getType());
    }
}
