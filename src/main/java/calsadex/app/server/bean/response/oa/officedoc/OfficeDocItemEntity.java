/*
 * Read-only record for one official-document item, populated only by Gson from the annotated JSON
 * keys, since there are no setters or constructors. A key absent from the JSON leaves its field at
 * 0 or null. The two timestamps are raw longs whose unit is set by the server.
 */
package calsadex.app.server.bean.response.oa.officedoc;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

/**
 * @description 首页-公文流程的icon数据结构实体类
 */
public class OfficeDocItemEntity implements IGsonBean {

    //公文的id
    @SerializedName("id")
    private int id;

    //公文的标题
    @SerializedName("title")
    private String title;

    //公文的创建时间
    @SerializedName("createTime")
    private long createTime;

    //流程到达当前节点的时间
    @SerializedName("nodeTime")
    private long nodeTime;

    //流程创建人的工号
    @SerializedName("creatorEmployeeNo")
    private String creatorEmployeeNo;

    //流程创建人的姓名
    @SerializedName("creatorName")
    private String creatorName;

    //公文的url
    @SerializedName("url")
    private String url;

    /**
     * Defaults to 0 when the JSON has no "id" key.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getNodeTime() {
        return nodeTime;
    }

    public String getCreatorEmployeeNo() {
        return creatorEmployeeNo;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getUrl() {
        return url;
    }
}
