/*
 * Groups small holder classes, nested as static classes, whose instances carry data from whoever
 * builds them to whoever receives them. Many have no fields, so only their type carries meaning.
 * The rest store constructor arguments by reference and expose them through getters, and some also
 * have setters or public fields, so their contents can change after creation.
 * NoticyMessageItemChecked differs: it is a lazily created singleton rather than a value built per
 * use.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;

import com.quanodex.canteen.entity.DateInfoBean;
import com.quanodex.canteen.entity.DishesMenu;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.entity.OtmStudentAttendent;

import java.util.Calendar;
import java.util.List;

import calsadex.app.utils.SingletonUtils;

public class XhEvent {

    /**
     * Carries one address string fixed at construction; there is no setter.
     */
    public static class SelectAddressEvent{
        private String address;

        public SelectAddressEvent(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Carries no data; a receiver reacts to its type alone.
     */
    public static class LoadFormDetailData {
    }

    public static class LoadOrderData {
    }

    /**
     * Wraps one boolean in a public field, so receivers may read or overwrite it directly.
     */
    public static class UnPayShow {
        public boolean mIsShowUnpay;

        public UnPayShow(boolean isShowUnpay) {
            mIsShowUnpay = isShowUnpay;
        }
    }

    /**
     * Carries a tab value as a public int; nothing here checks its range.
     */
    public static class SwitchTab {

        public int mShowTab;

        public SwitchTab(int showTab) {
            mShowTab = showTab;
        }
    }

    public static class LoadAccountDataEvent {

    }

    public static class LoadFormListEvent {

    }

    public static class OrderFoodEvent {
        private DishesMenu dishesMenu;
        private List<DateInfoBean> cacheList;
        private List<DmenuItem> dayMenuList;

        /**
         * Keeps both list references as passed, so later changes the sender makes to either list
         * are seen by anyone holding the event.
         */
        public OrderFoodEvent(List<DateInfoBean> cacheList, List<DmenuItem> dayMenuList) {
            this.cacheList = cacheList;
            this.dayMenuList = dayMenuList;
        }

        public DishesMenu getData() {
            return dishesMenu;
        }

        public List<DateInfoBean> getCacheList() {
            return cacheList;
        }

        public List<DmenuItem> getDayMenuList() {
            return dayMenuList;
        }
    }


    public static class LoadScheDuleEvent {

    }

    /**
     * 时间更新消息
     */
    public static class TimeInfoEvent {
        /**
         * Calendar is mutable and stored by reference, so a receiver that adjusts it also changes
         * the sender's object.
         */
        private Calendar serverTime;

        public TimeInfoEvent(Calendar serverTime) {
            this.serverTime = serverTime;
        }

        public Calendar getServerTime() {
            return serverTime;
        }
    }

    public static class NoticyMessageItemChecked {

        private static NoticyMessageItemChecked instance;

        /**
         * 双重检锁获取本对象实例
         */
        public static NoticyMessageItemChecked getInstance() {
            // The outer null check skips locking once the instance exists; the inner check, under
            // the lock, stops two threads that both saw null from each creating an object.
            if (instance == null) {
                // The lock is SingletonUtils.class, not this class, so this call also waits on any
                // other code that synchronizes on that same class object.
                synchronized (SingletonUtils.class) {
                    if (instance == null) {
                        instance = new NoticyMessageItemChecked();
                    }
                }
            }
            return instance;
        }

    }


    /**
     * Holds the Context and three strings given at construction; every field also has a setter, so
     * values can be swapped after the event is built.
     */
    public static class NotificationClickedEvent {
        /**
         * A Context held here stays reachable for as long as the event itself is referenced.
         */
        private Context mContext;
        private String title;
        private String description;
        private String customContentString;

        public NotificationClickedEvent(Context context, String title, String description, String customContentString) {
            mContext = context;
            this.title = title;
            this.description = description;
            this.customContentString = customContentString;
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCustomContentString() {
            return customContentString;
        }

        public void setCustomContentString(String customContentString) {
            this.customContentString = customContentString;
        }
    }

    /**
     * Same four fields as NotificationClickedEvent but a separate type, with getContext instead of
     * getmContext, so receivers tell an arrived notification from a clicked one by class.
     */
    public static class NotificationArrivedEvent {
        private Context context;
        private String title;
        private String description;
        private String customContentString;

        public NotificationArrivedEvent(Context context, String title, String description, String customContentString) {
            this.context = context;
            this.title = title;
            this.description = description;
            this.customContentString = customContentString;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCustomContentString() {
            return customContentString;
        }

        public void setCustomContentString(String customContentString) {
            this.customContentString = customContentString;
        }
    }

    /**
     * Carries a Context, a message and a custom content string, all replaceable through setters.
     */
    public static class MessageEvent {
        private Context mContext;
        private String mMessage;
        private String mCustomContentString;

        public MessageEvent(Context context, String message, String customContentString) {
            mContext = context;
            mMessage = message;
            mCustomContentString = customContentString;
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public String getmMessage() {
            return mMessage;
        }

        public void setmMessage(String mMessage) {
            this.mMessage = mMessage;
        }

        public String getmCustomContentString() {
            return mCustomContentString;
        }

        public void setmCustomContentString(String mCustomContentString) {
            this.mCustomContentString = mCustomContentString;
        }
    }

    public static class BindEvent {

        private Context mContext;
        /**
         * The only field without a setter, so it keeps the value given to the constructor.
         */
        private boolean isCurrent;
        private int mErrorCode;
        private String mAppid;
        private String mUserId;
        private String mChannelId;
        private String mRequestId;

        /**
         * Parameter order differs from field order: errorCode comes before appid, and isCurrent
         * comes last.
         */
        public BindEvent(Context context, int errorCode, String appid, String userId, String channelId, String requestId,boolean isCurrent) {
            mContext = context;
            mErrorCode = errorCode;
            mAppid = appid;
            mUserId = userId;
            mChannelId = channelId;
            mRequestId = requestId;
            this.isCurrent = isCurrent;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public int getmErrorCode() {
            return mErrorCode;
        }

        public void setmErrorCode(int mErrorCode) {
            this.mErrorCode = mErrorCode;
        }

        public String getmAppid() {
            return mAppid;
        }

        public void setmAppid(String mAppid) {
            this.mAppid = mAppid;
        }

        public String getmUserId() {
            return mUserId;
        }

        public void setmUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        public String getmChannelId() {
            return mChannelId;
        }

        public void setmChannelId(String mChannelId) {
            this.mChannelId = mChannelId;
        }

        public String getmRequestId() {
            return mRequestId;
        }

        public void setmRequestId(String mRequestId) {
            this.mRequestId = mRequestId;
        }
    }

    /**
     * 补丁事件
     */
    public static class ApatchEvent {

        /**
         * Fixed at construction; there is no setter.
         */
        private String path;

        public ApatchEvent(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * 菜单管理刷新消息
     */
    public static class MenuManagerRefreshEvent {

    }

    /**
     * 重置主界面数据
     */
    public static class ResetEvent {

    }

    /**
     * 点名事件包装,没选择
     */
    public static class OTMEventUnChecked {
        /**
         * Public as well as returned by a getter, so holders can reassign it directly.
         */
        public OtmStudentAttendent attendent;

        public OTMEventUnChecked(OtmStudentAttendent attendent) {
            this.attendent = attendent;
        }

        public OtmStudentAttendent getAttendent() {
            return attendent;
        }
    }

    /**
     * 点名事件包装 选择
     */
    public static class OTMEventChecked {
        /**
         * Same shape as OTMEventUnChecked; only the class tells checked from unchecked.
         */
        public OtmStudentAttendent attendent;

        public OTMEventChecked(OtmStudentAttendent attendent) {
            this.attendent = attendent;
        }

        public OtmStudentAttendent getAttendent() {
            return attendent;
        }
    }

    /**
     * 更新信息门户图片
     */
    public static class UpdateInformationPortalPicture {
        private String type;

        public UpdateInformationPortalPicture(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * 更新消息中心按钮消息提醒
     */
    public static class AllMessageNumTipsEvent {

        /**
         * The count travels as text; nothing here parses or checks it.
         */
        private String allNumsTips;
        public AllMessageNumTipsEvent(String allNumsTips) {
            this.allNumsTips = allNumsTips;
        }
        public String getAllNumsTips() {
            return allNumsTips;
        }

    }
    /**
     * 更新面板模块
     */
    public static class UpDateHomeMenuEvent {


    }

    /**
     * 更新消息提醒数量
     */
    public static class MessagePushNotifiyEvent {
        /**
         * Like AllMessageNumTipsEvent, the count is carried as a String and not validated here.
         */
        private String messageCount;

        public MessagePushNotifiyEvent(String messageCount) {
            this.messageCount = messageCount;
        }

        public String getMessageCount() {
            return messageCount;
        }


    }
    /**
     * Unlike UpdateInformationPortalPicture, its type string can be replaced through setType after
     * construction.
     */
    public static class AliMessageDataEvent {

        private String type;

        public AliMessageDataEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
