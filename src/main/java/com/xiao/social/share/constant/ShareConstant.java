package com.xiao.social.share.constant;

/**
 * Share types and share channels are separate numbering spaces that both start at 1. A type value
 * must never be compared with a channel constant.
 */
public class ShareConstant {

    /**
     * 分享的类型 h5
     */
    public static final int SHARE_TYPE_H5 = 1;

    /**
     * 分享类型 图片
     */
    public static final int SHARE_TYPE_IMAGE = 2;


    /**
     * 分享渠道 微信
     */
    public static final int SHARE_CHANNEL_WECHAT = 1;

    /**
     * 分享渠道 微信朋友圈
     */
    public static final int SHARE_CHANNEL_WECHAT_TIMELINE = 2;

    /**
     * 分享渠道 QQ
     */
    public static final int SHARE_CHANNEL_QQ = 3;

    /**
     * 分享渠道 QQ空间
     */
    public static final int SHARE_CHANNEL_QZONE = 4;


}
