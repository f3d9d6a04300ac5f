/*
 * Builds full URLs for server calls, news and notice pages, and user or attendance pictures by
 * appending a path or file name to a base address. Each builder puts a fresh per-thread
 * StringBuffer holding its base in place, appends to it and returns the string, then trims the
 * buffer back to the base length in a finally block. The server and domain bases are read from the
 * application once, when the class loads. The picture base is read again on every picture call
 * through initPicUrl.
 */
package com.quanodex.xinghuo.manager.utils;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.xinghuo.manager.ManagerApplication;

public class AccessServer {

    /**
     * Read once at class load, so append never sees a later change to the server address.
     */
    private static final String ASURL = ManagerApplication.getInstance().getServerIp();
    public static String PICASURL = ManagerApplication.getInstance().getAliServerIp();
    /**
     * Length of the unchanged server base; append trims back to it even after swapping "xhboss"
     * for "pyboss" or "ssboss", which keeps the length because all three are six characters.
     */
    private static final int pos = ASURL.length();
    private static final String DOMAIN = ManagerApplication.getInstance().getDomain();
    /**
     * initPicUrl keeps this in step with PICASURL, so the picture builders trim back to the
     * current base.
     */
    private static int picPos = PICASURL.length();
    public static final String PIC_BIG = "MOBILE_HEADER_MID_";
    public static final String PIC_MID = "MOBILE_HEADER_MID_";
    public static final String JPG = ".jpg";
    /**
     * Each thread gets its own buffer, so concurrent callers never share one; tlsb serves the text
     * builders and tlpicsb the picture builders.
     */
    private static ThreadLocal<StringBuffer> tlsb = new ThreadLocal<StringBuffer>();
    private static ThreadLocal<StringBuffer> tlpicsb = new ThreadLocal<StringBuffer>();

    private AccessServer() {
    }

    /**
     * A corporateVersion of "old" gives the "#/mobileNewsDetail?newsId=" route and any other value
     * gives the "h5/news-detail" route; a null corporateVersion throws NullPointerException at
     * equals.
     */
    public final static String newsAppend(String newsId, String corporateVersion) {
        tlsb.remove();
        // Because of the remove just before, get returns null here, so every call starts from a
        // new buffer holding only the news base.
        if (tlsb.get() == null) tlsb.set(new StringBuffer(XHBuildConfig.OaNews));
        try {
            if (corporateVersion.equals("old")) {
                return tlsb.get().append("#/mobileNewsDetail?newsId=").append(newsId).toString();
            } else {
                return tlsb.get().append("h5/news-detail?newsId=").append(newsId).toString();

            }
        } finally {
            tlsb.get().delete(XHBuildConfig.OaNews.length(), tlsb.get().length());
        }
    }

    public final static String systemNoticeAppend(String noticeId) {
        tlsb.remove();
        if (tlsb.get() == null) tlsb.set(new StringBuffer(DOMAIN));
        try {
            return tlsb.get().append("app/news/newsListTwo.html?id=").append(noticeId).toString();
        } finally {
            tlsb.get().delete(DOMAIN.length(), tlsb.get().length());
        }
    }

    public final static String append(String endpoint) {
        String temp = ASURL;
        if (UserService.getIns().isPeiYouUrl()) {
            // Example: a base containing "xhboss" gets the "pyboss" host for the PeiYou user type;
            // if neither flag is set, the base is used unchanged.
            temp = ASURL.replace("xhboss", "pyboss");
        } else if (UserService.getIns().isSSUrl()) {
            temp = ASURL.replace("xhboss", "ssboss");
        }

        tlsb.remove();
        if (tlsb.get() == null) tlsb.set(new StringBuffer(temp));
        try {
            return tlsb.get().append(endpoint).toString();
        } finally {
            tlsb.get().delete(pos, tlsb.get().length());
        }
    }

    public static final String picMIDAppend(String mobileUserId) {
        return picMIDAppend(mobileUserId, true);
    }

    /**
     * 图片格式要求
     */
    public final static String picMIDAppend(String mobileUserId, boolean isresize) {
        // Refreshes the picture base before building, so a changed Ali server address takes effect
        // on the next call.
        initPicUrl();
        tlpicsb.set(new StringBuffer(PICASURL));
        try {

            // The result is the base, then "MOBILE_HEADER_MID_", the user id and ".jpg", then the
            // OssUtils suffix for a 150 by 150 mfit resize when isresize is true; the one-argument
            // overload always asks for the resize.
            return tlpicsb.get().append(PIC_MID).append(mobileUserId).append(JPG).toString() + (isresize ? OssUtils.Resize(OssUtils.Resize.mfit, 150, 150) : "");
        } finally {
            tlpicsb.get().delete(picPos, tlpicsb.get().length());
        }
    }

    private static void initPicUrl() {
        PICASURL = ManagerApplication.getInstance().getAliServerIp();
        picPos = PICASURL.length();
    }

    public final static String picBigAppend(String mobileUserId) {
        initPicUrl();
        tlpicsb.set(new StringBuffer(PICASURL));
        try {
            return tlpicsb.get().append(PIC_BIG).append(mobileUserId).append(JPG).toString();
        } finally {
            tlpicsb.get().delete(picPos, tlpicsb.get().length());
        }
    }

    public enum AttendStyle {
        OneToOneMid("MID_ONE_ON_ONE_ATTEND_PIC_"),
        OneToOne("ONE_ON_ONE_ATTEND_PIC_"),
        MiniClass("MINI_CLASS_ATTEND_PIC_"),
        OtmClass("OTM_CLASS_ATTEND_PIC_"),
        ShuangShiClass("TWO_CLASS_ATTEND_PIC_");

        private String Value;

        private AttendStyle(String Value) {
            this.Value = Value;
        }

        public String getValue() {
            return Value;
        }
    }

    public final static String picAttend(String coursePicName) {
        initPicUrl();
        // Like picMIDAppend and picBigAppend, this always installs a new buffer seeded with the
        // freshly read PICASURL.
        tlpicsb.set(new StringBuffer(PICASURL));
        try {
            return tlpicsb.get().append(coursePicName).toString();
        } finally {
            tlpicsb.get().delete(picPos, tlpicsb.get().length());
        }
    }

    /**
     * Example: MiniClass with course id 42 gives the picture base followed by
     * "MINI_CLASS_ATTEND_PIC_42.jpg".
     */
    public final static String picAttend(AttendStyle attendStyle, String courseId) {
        initPicUrl();
        tlpicsb.set(new StringBuffer(PICASURL));
        try {
            return tlpicsb.get().append(attendStyle.getValue()).append(courseId).append(".jpg").toString();
        } finally {
            tlpicsb.get().delete(picPos, tlpicsb.get().length());
        }
    }

}
