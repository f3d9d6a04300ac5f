/*
 * The full menu's groups. getGroups creates and keeps an empty list when the answer has none.
 */
package calsadex.app.server.bean.response.oa.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

/**
 * The full menu: {"groups": [...]}.
 */
public class MenuGroupList implements IGsonBean {

    @SerializedName("groups")
    private ArrayList<MenuGroup> groups;

    public ArrayList<MenuGroup> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }
}
