/*
 * Gson-mapped model of one home-screen message. It holds text, links for each client, category,
 * push time and read and share state, with extra routing fields nested in ExtraParam. The plain
 * string extraParams is bound separately from the object extraParam.
 */
package com.quanodex.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 首页消息entity
 */
public class HomeMessage {
    /**
     * Gson binds this field to a JSON key spelled exactly like the field, including its capital
     * first letter.
     */
    public String RecevierEmployeeNo;
    /**
     * The annotated key equals the field name, so the mapping is the same as Gson's default.
     */
    @SerializedName("androidWebview")
    public String androidWebview;
    public String body;
    public String title;
    public String iconUrl;
    public String linkUrl;
    public ExtraParam extraParam;
    /**
     * Separate JSON key from extraParam above; a payload may fill either one, both, or neither.
     */
    public String extraParams;
    public long pushTimeStamp; //  推送时间
    public int messageCategoryId; //消息类型id
    public String messageCategoryName; //消息类型名称
    public String categoryName; //消息类型名称
    public int categoryId; //消息类型id
    public int id;
    public String pcLinkUrl;
    public String appLinkSign;
    public String h5LinkUrl;
    public String messageId;

    public String pictureUrl;//消息图片
    public int messageType;//消息类型
    public int endpoint;     //接收者类型
    public int linkType;  //链接类型
    public int status;//消息状态
    public int shareStatus;    //  分享状态
    public int readTime; //  消息阅读时间
    public int readStatus; //  消息阅读状态
    public static class ExtraParam {
        public boolean appEnableFlag;
        public String processMenuItem;
        public String referenceId;
        public String msgName;
        public String twoTeacherClassTwoId;
        public String courseId;
        public String date;
    }

}
