/*
 * Gson fills one menu entry. getTypeData never returns null, because it creates an empty TypeData
 * on first call, and getValue turns a null value into empty text. Callers can therefore switch on
 * getType without null checks. Two entries are equal when their ids match, which lets lists and
 * sets dedupe by id.
 */
package calsadex.app.server.bean.response.oa.menu;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

/**
 * One app of the home menu: what it shows (name, icon, red-dot sign), its group, and what a tap
 * does (typeData: type 1 opens the H5 page at value, type 2 the native function named by value).
 */
public class MenuApp implements IGsonBean {

    /**
     * Compared with TypeData.getType to choose what a tap opens.
     */
    public static final int TYPE_H5 = 1;
    public static final int TYPE_NATIVE = 2;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("sign")
    private String sign;
    @SerializedName("groupId")
    private int groupId;
    @SerializedName("androidWebView")
    private String androidWebView;
    @SerializedName("typeData")
    private TypeData typeData;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSign() {
        return sign;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getAndroidWebView() {
        return androidWebView;
    }

    /** Never null: an app without typeData has type 0 and an empty value. */
    public TypeData getTypeData() {
        // The created TypeData is kept, so later calls return the same object; its type 0 matches
        // neither constant.
        if (typeData == null) {
            typeData = new TypeData();
        }
        return typeData;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts: two entries with the same id but different names are equal.
        return o instanceof MenuApp && ((MenuApp) o).id == id;
    }

    @Override
    public int hashCode() {
        // Uses the id alone, in line with equals.
        return id;
    }

    public static class TypeData implements IGsonBean {
        @SerializedName("type")
        private int type;
        @SerializedName("value")
        private String value = "";

        public int getType() {
            return type;
        }

        public String getValue() {
            return value == null ? "" : value;
        }
    }
}
