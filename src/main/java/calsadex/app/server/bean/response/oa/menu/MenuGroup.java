/*
 * One group of the full menu as Gson fills it. getUserApps never returns null; it stores an empty
 * list when the answer lacks userApps, so apps added to it remain in the group.
 */
package calsadex.app.server.bean.response.oa.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

/**
 * A group of the full menu with the apps the user may use in it.
 */
public class MenuGroup implements IGsonBean {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("userApps")
    private ArrayList<MenuApp> userApps;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MenuApp> getUserApps() {
        if (userApps == null) {
            userApps = new ArrayList<>();
        }
        return userApps;
    }
}
