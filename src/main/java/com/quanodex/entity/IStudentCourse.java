package com.quanodex.entity;

/**
 * Lets different course kinds share one list display. isClassCourse and isOtmCourse tell the kinds
 * apart, and the other fields are returned as display strings.
 */
public interface IStudentCourse {

	/**
	 * 是小班课还是大班课
	 * 
	 * @return
	 */
	boolean isClassCourse();

	/**
	 * 取一对多数据
	 * 
	 * @return
	 */
	boolean isOtmCourse();

	// 课程id
	String getCourseId();

	// 课程科目
	String getCourseSubject();

	// 课程年级
	String getCourseGrade();

	// 课程上课信息
	String getCourseTime();

	// 课程日期
	String getCourseDate();

	// 课程老师
	String getCourseTeacher();

	// 课程助教
	String getCourseStudyTeacher();

	// 课程教室
	String getCourseClassRoom();

	// 课程状态
	String getCourseStatus();

	// 课程进行中状态
	String getCourseIngStatus();
}
