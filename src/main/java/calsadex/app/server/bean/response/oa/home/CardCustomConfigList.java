/*
 * Models the home page card settings read from and written back to JSON. Each CardCustomConfigItem
 * names a card by id and holds its display name, sort position, a home visibility flag, and
 * separate Android and iOS webview strings. The list is created lazily when read and can be
 * replaced whole. Items have setters and a clone so they can be copied and edited.
 */
package calsadex.app.server.bean.response.oa.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

public class CardCustomConfigList implements IGsonBean
{
    /**
     * Card id strings of the kind held in CardCustomConfigItem.id. Nothing in this class checks an
     * item's id against them.
     */
    public static final String HOMEPAGE_CARD_ID_OA_APPLY = "cardApplication";
    public static final String HOMEPAGE_CARD_ID_HR_APPLY = "cardHrmsApply";
    public static final String HOMEPAGE_CARD_ID_ATTENDANCE = "cardAttendance";
    public static final String HOMEPAGE_CARD_ID_EMAIL = "cardEmail";
    public static final String HOMEPAGE_CARD_ID_OFFICE_DOC = "cardOfficeDoc";
    public static final String HOMEPAGE_CARD_ID_MEETING = "meetingRoom";

    @SerializedName("configList")
    private ArrayList<CardCustomConfigItem> configList;

    public ArrayList<CardCustomConfigItem> getConfigList()
    {
        // Creates and stores an empty list on first read when the JSON had none or null was set,
        // so callers always get a list they can add to.
        if (configList == null)
        {
            configList = new ArrayList<CardCustomConfigItem>();
        }

        return configList;
    }

    /**
     * Stores the given list as is. Passing null is allowed, and the next getConfigList call then
     * replaces it with an empty list.
     */
    public void setConfigList(ArrayList<CardCustomConfigItem> configList)
    {
        this.configList = configList;
    }

    public class CardCustomConfigItem implements IGsonBean, Cloneable
    {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("sort")
        private int sort;

        @SerializedName("showInHome")
        private int showInHome;

        @SerializedName("androidWebview")
        private String androidWebview;

        @SerializedName("iosWebview")
        private String iosWebview;

        /**
         * Implementing Cloneable lets Object.clone copy every field instead of throwing. The copy
         * is shallow, so it shares the same String references and the same outer list instance.
         * Changing a field through a setter on the copy leaves the original unchanged.
         */
        @Override
        public Object clone() throws CloneNotSupportedException
        {
            return super.clone();
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getSort()
        {
            return sort;
        }

        public void setSort(int sort)
        {
            this.sort = sort;
        }

        public int getShowInHome()
        {
            return showInHome;
        }

        public void setShowInHome(int showInHome)
        {
            this.showInHome = showInHome;
        }

        public String getAndroidWebview()
        {
            return androidWebview;
        }

        public void setAndroidWebview(String androidWebview)
        {
            this.androidWebview = androidWebview;
        }

        public String getIosWebview()
        {
            return iosWebview;
        }

        public void setIosWebview(String iosWebview)
        {
            this.iosWebview = iosWebview;
        }

        // 是否首页展示
        public boolean isShow()
        {
            return (1 == showInHome);
        }
    }
}
