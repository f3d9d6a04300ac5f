/*
 * Plain snapshot of one download task, holding its id, status, byte progress, speed, uri, title,
 * lecture id, type and video id. All of these are copied from a DownloadInfo so that cache users
 * and event receivers read fixed values.
 */
package cn.quanodex.xinghuo.course.control.download.event;

import cn.quanodex.xinghuo.course.control.download.core.DownloadInfo;

/**
 * 下载基础信息
 */
public class DownloadBasicInfo {

    /**
     * 下载任务ID
     */
    public long mId;

    /**
     * 下载状态
     */
    public int mStatus = -1;

    /**
     * 当前下载的大小
     */
    public long mCurrentBytes = -1;

    /**
     * 总大小
     */
    public long mTotalBytes = -2;

    /**
     * 下载速度
     */
    public long mSpeedBytes = 0;

    /**
     * 下载的uri
     */
    public String mUri = null;

    /**
     * 标题
     */
    public String mTitle;

    /**
     * 唯一的mLectureId
     */
    public String mLectureId;

    /**
     * 下载类型
     */
    public int mType;

    /**
     * 点播视频ID
     */
    public String mVideoId;


    public DownloadBasicInfo() {
        super();
    }

    public DownloadBasicInfo(DownloadInfo info){
        super();
        // With a null info the object keeps its defaults: status -1, current bytes -1 and total
        // bytes -2, so current never equals total.
        if(info != null) {
            this.mId = info.mId;
            this.mStatus = info.mStatus;
            this.mCurrentBytes = info.mCurrentBytes;
            this.mTotalBytes = info.mTotalBytes;
            this.mUri = info.mUri;
            this.mTitle = info.mTitle;
            this.mSpeedBytes = info.mSpeedBytes;
            this.mLectureId = info.mLectureID;
            this.mType = info.mDownloadType;
            this.mVideoId = info.mVideoId;
        }
    }


    @Override
    public String toString() {
        // Only id, status and the two byte counts are printed, for logging.
        return "id :"+mId+" mStatus :"+mStatus+" mCurrentBytes:"+mCurrentBytes+" mTotalBytes:"+mTotalBytes;
    }
}
