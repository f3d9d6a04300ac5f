/*
 * Integer codes that tag where a course was reached from, such as ranking, banner, search, push or
 * topic pages. The known sources use the distinct values 0 to 15, and SOURCE_UNKNOWN marks a
 * missing origin.
 */
package cn.quanodex.xinghuo.course.control.course;

/**
 * 添加来源标签
 */
public class CourseSource {

    /**
     * -1 lies outside the 0 to 15 range of the named sources, so it cannot clash with any of them.
     */
    public static final int SOURCE_UNKNOWN = -1;
    public static final int SOURCE_BOUTIQUE = 0;
    public static final int SOURCE_RANK = 1;
    public static final int SOURCE_BANNER = 2;
    public static final int SOURCE_CATEGORY = 3;
    public static final int SOURCE_RELEATIVE_COURSE = 4;
    public static final int SOURCE_SEARCH = 5;
    public static final int SOURCE_HOMEPAGE = 6;
    public static final int SOURCE_IN_APP_ACTIVITY = 7;
    public static final int SOURCE_PUSH = 8;
    public static final int SOURCE_PROVIDER_HOMEPAGE = 9;
    public static final int SOURCE_COURSE_TOPIC = 10;//专题
    public static final int SOURCE_BOUTIQUE_COLUMN = 11;//专题
    public static final int SOURCE_BOUTIQUE_COLUMN_LIST = 12;//专题
    public static final int SOURCE_RANK_COLUMN = 13;//排行榜专栏
    public static final int SOURCE_RANK_COLUMN_LIST = 14;//排行榜专栏
    public static final int SOURCE_BOUTIQUE_BOTTOM_ACTIVITY = 15;//活动的推荐课程
}
