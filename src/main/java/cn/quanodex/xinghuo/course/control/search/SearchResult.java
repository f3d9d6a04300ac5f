/*
 * Pairs the course list and the user list from one search in a mutable holder. The constructor and
 * setters store the given lists as they are, with no null checks.
 */
package cn.quanodex.xinghuo.course.control.search;

import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.user.BaseUserEntity;

import java.util.List;

public class SearchResult {

  private List<Course> mCourses;
  private List<BaseUserEntity> mUsers;

  public SearchResult(List<Course> courses, List<BaseUserEntity> users){
    mCourses = courses;
    mUsers = users;
  }

  public List<Course> getCourses() {
    return mCourses;
  }

  public void setCourses(List<Course> courses) {
    this.mCourses = courses;
  }

  public List<BaseUserEntity> getUsers() {
    return mUsers;
  }

  public void setUsers(List<BaseUserEntity> users) {
    this.mUsers = users;
  }
}
