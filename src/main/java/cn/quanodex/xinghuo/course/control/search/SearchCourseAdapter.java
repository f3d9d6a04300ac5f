/*
 * Reuses the user-course list adapter unchanged for search results.
 */
package cn.quanodex.xinghuo.course.control.search;

import cn.quanodex.xinghuo.course.control.usercourse.UserCourseAdapter;

public class SearchCourseAdapter extends UserCourseAdapter {

}
