/*
 * Gson-filled list of the user's apps. When missing, getApps creates and keeps an empty list, so
 * items added to it stay.
 */
package calsadex.app.server.bean.response.oa.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

/**
 * The user's own menu: {"apps": [...]}.
 */
public class MenuAppList implements IGsonBean {

    @SerializedName("apps")
    private ArrayList<MenuApp> apps;

    public ArrayList<MenuApp> getApps() {
        if (apps == null) {
            apps = new ArrayList<>();
        }
        return apps;
    }

    public void setApps(ArrayList<MenuApp> apps) {
        this.apps = apps;
    }
}
