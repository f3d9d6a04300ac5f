package cn.quanodex.xinghuo.course.control.api.url;

public class Urls{
    /**
     * Public and not final, so changing it moves every path built on getCourseRootApi.
     */
    public static String API = "api";

    // /api
    public static String getCourseRootApi(){
        return RootUrls.getInstance().getRootApiHttp() + "/" + API;
    }

    // /api/user
    public static String getUserUrl(){
        return getCourseRootApi() + "/user";
    }

    // /api/category
    public static String getCategoryUrl(){
        return getCourseRootApi() + "/category";
    }

    // /api/course
    public static String getCourseUrl(){return getCourseRootApi() + "/course"; }

    // /api/lecture
    public static String getLectureUrl() { return getCourseRootApi() + "/lecture"; }
    // /api/lecture/$lectureId/article
    public static String getLectureArticleUrl(){ return getLectureUrl() + "/%s/article"; }

    // /api/courses
    public static String getCoursesUrl(){return getCourseRootApi() + "/courses"; }
    
    // /api/video/url
    public static String getVideoUrl() {
        return getCourseRootApi() + "/video/url";
    }
    
    public static String getMessageUrl() {
        return getCourseRootApi() + "/message";
    }
    
    public static String getMessagesUrl() {
        return getCourseRootApi() + "/messages";
    }
    
    /** 本地分享的链接地址*/
    public static String getShareRootUrl() {
        // Built on the web root rather than the course API root, and without the api segment.
        return RootUrls.getInstance().getWebRootHttp() + "/course";
    }
    
    // /api/discussion
    public static String getDiscussionUrl() {
        return getCourseRootApi() + "/discussion";
    }

    // /api/discussionComment
    public static String getDiscussCommentUrl() {
        return getCourseRootApi() + "/discussionComment";
    }

    public static String getSearchUrl() {
        return getCourseRootApi() + "/search";
    }
}
