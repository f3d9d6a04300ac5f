/*
 * Holds one news or notice item as a bean and makes it Parcelable so Android components can pass
 * it between them. writeToParcel writes every field in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR connects that constructor to Android's
 * unparceling. isContent and isUrl classify the item by its contentStatus string. All other
 * methods are plain accessors with no validation.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang.StringUtils;

public class AppNewsEntity implements Parcelable {

    /**
     * Stored as a String, while newsID below is an int. Both are parceled separately, so setting
     * one never fills the other.
     */
    private String id;

    /**
     * noticeType and noticeTypeName are stored independently; nothing here keeps the name in step
     * with the type.
     */
    private String noticeType;
    private String noticeTypeName;
    private String title;
    private String aliPath;
    /**
     * aliPath, aliPath1_1 and aliPath16_9 are three separate fields. Each getter returns only what
     * its own setter stored, with no fallback to the others.
     */
    private String assistantTitle;
    private String aliPath1_1;
    private String aliPath16_9;
    private String contentUrl;

    /**
     * Read only through isContent and isUrl, which compare it to the exact strings "isContent" and
     * "isUrl". Any other value, including null, makes both return false.
     */
    private String contentStatus;
    /**
     * coverFile169, coverFile11, coverFile219 and coverFile69 are independent strings, each
     * parceled on its own.
     */
    private String coverFile169;
    private String coverFile11;
    private String coverFile219;
    private String url;
    private String author;
    /**
     * readCount and countRead are separate fields with separate accessors, and each is written to
     * the parcel on its own.
     */
    private int readCount;
    private String newsType;
    private int newsID;//消息id
    private String newsNo;//消息编号
    private int status;//状态
    private String summary;//文章摘要
    private int groupID;
    private String categoryID;//资讯类目
    private String categoryName;//资讯类目名称
    private String orgID;//学校ID
    private int origin;//文章来源
    private String originURL;//原创文章URL
    private String coverFile69;//封面图
    private String authorID;//资讯发布人ID
    private String authorName;//发布人姓名
    private String authorAvatar;//发布人头像
    private String authorEmployeeNo;//发布人员工编号
    private long publishTime;//发布时间
    private int countLike;//点赞数
    private int countComment;//评论数
    private int countRead;//阅读量
    private long modifyTime;


    /**
     * This explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's implicit default one. It leaves every field at its default of null or 0.
     */
    public AppNewsEntity() {

    }

    public int getNewsID() {
        return newsID;
    }

    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    public String getNewsNo() {
        return newsNo;
    }

    public void setNewsNo(String newsNo) {
        this.newsNo = newsNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getOriginURL() {
        return originURL;
    }

    public void setOriginURL(String originURL) {
        this.originURL = originURL;
    }

    public String getCoverFile69() {
        return coverFile69;
    }

    public void setCoverFile69(String coverFile69) {
        this.coverFile69 = coverFile69;
    }

    public String getAuthorID() {
        return authorID;
    }

    public void setAuthorID(String authorID) {
        this.authorID = authorID;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getAuthorEmployeeNo() {
        return authorEmployeeNo;
    }

    public void setAuthorEmployeeNo(String authorEmployeeNo) {
        this.authorEmployeeNo = authorEmployeeNo;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public int getCountComment() {
        return countComment;
    }

    public void setCountComment(int countComment) {
        this.countComment = countComment;
    }

    public int getCountRead() {
        return countRead;
    }

    public void setCountRead(int countRead) {
        this.countRead = countRead;
    }

    public boolean isContent() {
        // Apache Commons Lang StringUtils.equals is null-safe, so a null contentStatus gives false
        // instead of throwing. The match is case-sensitive.
        return StringUtils.equals("isContent", contentStatus) ? true : false;
    }

    public boolean isUrl() {
        // isContent and isUrl cannot both be true, since contentStatus can equal only one of the
        // two strings. Both are false when it equals neither.
        return StringUtils.equals("isUrl", contentStatus) ? true : false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getAliPath() {
        return aliPath;
    }

    public void setAliPath(String aliPath) {
        this.aliPath = aliPath;
    }

    public String getAssistantTitle() {
        return assistantTitle;
    }

    public void setAssistantTitle(String assistantTitle) {
        this.assistantTitle = assistantTitle;
    }

    public String getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getAliPath16_9() {
        return aliPath16_9;
    }

    public void setAliPath16_9(String aliPath16_9) {
        this.aliPath16_9 = aliPath16_9;
    }

    public String getAliPath1_1() {
        return aliPath1_1;
    }

    public void setAliPath1_1(String aliPath1_1) {
        this.aliPath1_1 = aliPath1_1;
    }

    public String getCoverFile169() {
        return coverFile169;
    }

    public void setCoverFile169(String coverFile169) {
        this.coverFile169 = coverFile169;
    }

    public String getCoverFile11() {
        return coverFile11;
    }

    public void setCoverFile11(String coverFile11) {
        this.coverFile11 = coverFile11;
    }

    public String getCoverFile219() {
        return coverFile219;
    }

    public void setCoverFile219(String coverFile219) {
        this.coverFile219 = coverFile219;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only kind of content this
        // flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // These writes define the parcel layout. A Parcel carries no field names, so the Parcel
        // constructor must read the same types in exactly this order. To add a field, append a
        // write here and a matching read at the same position in the constructor.
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.author);
        parcel.writeInt(this.readCount);
        parcel.writeString(this.coverFile169);
        parcel.writeString(this.coverFile11);
        parcel.writeString(this.coverFile219);
        parcel.writeString(this.url);
        parcel.writeString(this.noticeType);
        parcel.writeString(this.noticeTypeName);
        parcel.writeString(this.aliPath);
        parcel.writeString(this.aliPath1_1);
        parcel.writeString(this.aliPath16_9);
        parcel.writeString(this.assistantTitle);
        parcel.writeString(this.contentStatus);
        parcel.writeString(this.contentUrl);
        // modifyTime is a long, so it is written with writeLong and must be read with readLong.
        // Mixing int and long calls would shift every value after it.
        parcel.writeLong(this.modifyTime);
        parcel.writeString(this.newsType);

        // newsID starts the second group of writes; its position here must match the read that
        // follows newsType in the constructor.
        parcel.writeInt(this.newsID);
        parcel.writeString(this.newsNo);
        parcel.writeInt(this.status);
        parcel.writeString(this.summary);
        parcel.writeInt(this.groupID);
        parcel.writeString(this.categoryID);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.orgID);
        parcel.writeInt(this.origin);
        parcel.writeString(this.originURL);
        parcel.writeString(this.coverFile69);
        parcel.writeString(this.authorID);
        parcel.writeString(this.authorName);
        parcel.writeString(this.authorAvatar);
        parcel.writeString(this.authorEmployeeNo);
        // publishTime is the second long in the layout, after modifyTime; every other numeric
        // field is an int.
        parcel.writeLong(this.publishTime);
        parcel.writeInt(this.countLike);
        parcel.writeInt(this.countComment);
        parcel.writeInt(this.countRead);
    }


    /**
     * Android looks up this public static field by the name CREATOR when unparceling.
     * createFromParcel hands the Parcel to the protected constructor, and newArray allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<AppNewsEntity> CREATOR = new Creator<AppNewsEntity>() {
        @Override
        public AppNewsEntity createFromParcel(Parcel in) {
            return new AppNewsEntity(in);
        }

        @Override
        public AppNewsEntity[] newArray(int size) {
            return new AppNewsEntity[size];
        }
    };

    protected AppNewsEntity(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: id, title, author, readCount, then the
        // covers, url, notice fields and the rest. readString returns null wherever null was
        // written.
        this.id = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.readCount = in.readInt();
        this.coverFile169 = in.readString();
        this.coverFile11 = in.readString();
        this.coverFile219 = in.readString();
        this.url = in.readString();
        this.noticeType = in.readString();
        this.noticeTypeName = in.readString();
        this.aliPath = in.readString();
        this.aliPath1_1 = in.readString();
        this.aliPath16_9 = in.readString();
        this.assistantTitle = in.readString();
        this.contentStatus = in.readString();
        this.contentUrl = in.readString();
        this.modifyTime = in.readLong();

        // newsType is read right after the long modifyTime, matching the write order. Moving any
        // line in this block without moving its write would assign values to the wrong fields.
        this.newsType = in.readString();
        this.newsID = in.readInt();
        this.newsNo = in.readString();
        this.status = in.readInt();
        this.summary = in.readString();
        this.groupID = in.readInt();

        this.categoryID = in.readString();
        this.categoryName = in.readString();
        this.orgID = in.readString();
        this.origin = in.readInt();

        this.originURL = in.readString();
        this.coverFile69 = in.readString();
        this.authorID = in.readString();
        this.authorName = in.readString();

        this.authorAvatar = in.readString();
        this.authorEmployeeNo = in.readString();
        this.publishTime = in.readLong();
        this.countLike = in.readInt();

        this.countComment = in.readInt();
        this.countRead = in.readInt();
    }
}
