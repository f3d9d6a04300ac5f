/*
 * Gson request bean for a share request from an H5 page: a share type, a list of channel codes, a
 * shade flag and the share content. The getters replace a missing channel array or content with
 * empty values. isShareTypeSupport and getShareSupportChannels compare the received codes with the
 * constants declared here, so codes the page sends that match no constant are filtered out instead
 * of passed on.
 */
package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WebShareData {
    /** 分享类型:h5分享 */
    public static final int WEB_SHARE_TYPE_H5 = 1;
    /** 分享类型:截图分享 */
    public static final int WEB_SHARE_TYPE_IMAGE = 2;
    /** 分享类型:空 */
    public static final int WEB_SHARE_CHANNEL_NULL= -1;
    /** 分享类型:微信回话*/
    public static final int WEB_SHARE_CHANNEL_WECHAT_SESSION= 1;
    /** 分享类型:微信朋友圈*/
    public static final int WEB_SHARE_CHANNEL_WECHAT_TIMELINE= 2;
    /** 分享类型:QQ*/
    public static final int WEB_SHARE_CHANNEL_QQ= 3;
    /** 分享类型:QQ空间*/
    public static final int WEB_SHARE_CHANNEL_QZONE= 4;
    /** 分享类型:生成图片*/
    public static final int WEB_SHARE_CHANNEL_MAKE_PICTURE= 5;
    /** 分享类型:保存图片*/
    public static final int WEB_SHARE_CHANNEL_SAVE_PICTURE= 6;

    @SerializedName("isShadeHidden")
    private boolean isShadeHidden;    //是否显示半透明遮罩层默认false
    /**
     * Codes should match the WEB_SHARE_CHANNEL constants. Other values stay in this array but are
     * dropped by getShareSupportChannels.
     */
    @SerializedName("channels")
    private  int[] channels;          //默认全部，可以根据遮挡H5界面
    /**
     * Primitive, so a missing key yields 0, which isShareTypeSupport rejects.
     */
    @SerializedName("shareType")
    private  int shareType;          //分享类型 1为h5分享 2为截屏分享
    @SerializedName("shareContent")
    private WebShareDataContent shareContent;

    public boolean isShadeHidden() {
        return isShadeHidden;
    }

    public void setShadeHidden(boolean shadeHidden) {
        isShadeHidden = shadeHidden;
    }

    /**
     * Replaces a null array with an empty one and stores it, so later calls, and
     * getShareSupportChannels, see the same empty array instead of null.
     */
    public int[] getChannels() {
        if(this.channels == null){
            channels = new int[0];
        }
        return channels;
    }

    public void setChannels(int[] channels) {
        this.channels = channels;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Creates and keeps an empty WebShareDataContent when none was sent, so callers never get
     * null.
     */
    public WebShareDataContent getShareContent() {
        if(shareContent == null){
            shareContent = new WebShareDataContent();
        }
        return shareContent;
    }

    public void setShareContent(WebShareDataContent shareContent) {
        this.shareContent = shareContent;
    }


    //分享类型是否支持
    public boolean isShareTypeSupport() {
        int shareType = getShareType();
        // Only 1 (H5) and 2 (screenshot) pass. For example, 0 from a missing key or 3 returns
        // false.
        if (shareType == WEB_SHARE_TYPE_H5  || shareType == WEB_SHARE_TYPE_IMAGE ) {
            return true;
        }else{
            return  false;
        }
    }

    /**
     * Keeps codes 1 through 6 in their original order, duplicates included. For example, [1, 9,
     * -1, 3, 3] becomes [1, 3, 3]. WEB_SHARE_CHANNEL_NULL (-1) is never kept, and a null array
     * gives an empty result.
     */
    public int[] getShareSupportChannels(){
        List<Integer> shareSupportChannels = new ArrayList<>();
        if(channels !=null){
            for (int i = 0; i <channels.length; i++) {
                switch (channels[i]){
                    case WEB_SHARE_CHANNEL_WECHAT_SESSION:
                    case WEB_SHARE_CHANNEL_WECHAT_TIMELINE:
                    case WEB_SHARE_CHANNEL_QQ:
                    case WEB_SHARE_CHANNEL_QZONE:
                    case WEB_SHARE_CHANNEL_MAKE_PICTURE:
                    case WEB_SHARE_CHANNEL_SAVE_PICTURE:
                        shareSupportChannels.add(channels[i]);
                        break;
                }
            }
        }

        // Unboxes the list into a new int array of exactly the kept size.
        int[] supportChannelArray = new int[shareSupportChannels.size()];
        for (int i = 0; i < supportChannelArray.length; i++) {
           supportChannelArray[i] = shareSupportChannels.get(i);
        }
        return supportChannelArray;
    }

}
