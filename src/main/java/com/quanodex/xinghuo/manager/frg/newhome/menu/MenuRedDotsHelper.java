/*
 * Keeps one process-wide map from menu sign to red-dot item, which both menu adapters read while
 * binding cells. initWithSp reloads the map from HomeMenuSp. update replaces the map and writes
 * the new list back there. clear empties only the map and leaves the stored data as it is.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu;

import android.text.TextUtils;

import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeMenuSp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;

public class MenuRedDotsHelper {
    private static final String TAG = "MenuRedDotsHelper";
    private final Map<String, MenuRedDotItem> mRedDotItemMap = new HashMap<>();

    /**
     * Class initialisation of this holder creates the instance on the first getInstance call, and
     * only once.
     */
    private static class SingletonHolder {
        private static final MenuRedDotsHelper INSTANCE = new MenuRedDotsHelper();
    }

    public static MenuRedDotsHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initWithSp() {
        mRedDotItemMap.clear();
        final ArrayList<MenuRedDotItem> menuRedDotItemList = HomeMenuSp.getMenuRedDotItemList();
        if (menuRedDotItemList != null) {
            for (MenuRedDotItem redDotItem : menuRedDotItemList) {
                // If two items share a sign, the later one replaces the earlier.
                mRedDotItemMap.put(redDotItem.getSign(), redDotItem);
            }
        }
    }

    public void clear() {
        mRedDotItemMap.clear();
    }

    /**
     * 更新,首先更新本地集合,接着更新sp
     */
    public void update(ArrayList<MenuRedDotItem> redDotItemList) {
        // A null list is treated as empty, so update(null) clears the map and stores an empty
        // list.
        if (redDotItemList == null) {
            redDotItemList = new ArrayList<>();
        }
        mRedDotItemMap.clear();
        for (MenuRedDotItem redDotItem : redDotItemList) {
            mRedDotItemMap.put(redDotItem.getSign(), redDotItem);
        }
        HomeMenuSp.setMenuRedDotItemList(redDotItemList);
    }

    public MenuRedDotItem getMenuRedDotItem(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        return mRedDotItemMap.get(sign);
    }
}
