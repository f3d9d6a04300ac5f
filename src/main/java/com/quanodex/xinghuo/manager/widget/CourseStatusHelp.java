/*
 * Maps a course status string and the current tab to UI decisions for course lists. It decides
 * whether to show action buttons, whether an item gets a gray or white background, whether it
 * counts as completed, and whether attendance may still be taken. CourseStatus and CourseTabEnum
 * hold the strings that incoming values are compared against. Each instance keeps one status and
 * optionally a tab; the constructor used decides which listener is present and so which executor
 * can run. Results go out through callbacks, except coursecompeleteExecutor, which stores a flag
 * read by getCompeleteStatus.
 */
package com.quanodex.xinghuo.manager.widget;

import org.apache.commons.lang3.StringUtils;

 public class CourseStatusHelp{

    /**
     * value is the string compared with incoming statuses and returned by toString. name is the
     * Chinese label returned by getName, which differs from Enum.name(): CHARGED.name() is
     * "CHARGED", but getName() is "已结算".
     */
    public static enum CourseStatus {
        NEW("NEW", "未上课"),
        STUDENT_ATTENDANCE("STUDENT_ATTENDANCE", "学生已考勤"),
        TEACHER_ATTENDANCE("TEACHER_ATTENDANCE", "老师已考勤"),
        STUDY_MANAGER_AUDITED("STUDY_MANAGER_AUDITED", "学管已核对"),
        CHARGED("CHARGED", "已结算"),
        TEACHER_LEAVE("TEACHER_LEAVE", "老师请假"),
        STUDENT_LEAVE("STUDENT_LEAVE", "学生请假"),
        CANCEL("CANCEL", "取消课程");


        private String value;
        private String name;

        CourseStatus(String value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String toString() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The value strings are the tab keys that currentTab and the roles argument are compared
     * against. SetOneToOneBtnVisiblity repeats them as literals, so a changed value must be
     * changed there too.
     */
    public static enum CourseTabEnum {
        TEACHERATTENDANCE("teacherAttendance", "查找当天考勤课程"),
        STUDYMANEGERVERIFY("studyManegerVerify", "查找学管待确认课程"),
        CLASSTEACHERDEDUCTION("classTeacherDeduction", "查找教务待扣费课程");
        private String value;
        private String name;

        CourseTabEnum(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Calls the listener only to show a button; when a condition fails nothing is called, so
     * hiding is left to the caller. A null roles throws NullPointerException from the string
     * switch, while a null courseStatus is compared without error by StringUtils.equals. On the
     * teacherAttendance tab, every status except STUDY_MANAGER_AUDITED and CHARGED shows the
     * attendance button, including null and CANCEL. An unknown role does nothing.
     */
    public static void SetOneToOneBtnVisiblity(String courseStatus , String roles , ICourseBtnListener listener){
        switch (roles){
            case  "studyManegerVerify" :
                if (StringUtils.equals(courseStatus,CourseStatus.TEACHER_ATTENDANCE.getValue())){
                    listener.ShowSureBtn();
                }
                break;
            case "classTeacherDeduction" :
                if (StringUtils.equals(courseStatus,CourseStatus.STUDY_MANAGER_AUDITED.getValue())){
                    listener.ShowDeductionBtnAndRestAttendanceBtn();
                }
                break;
            case "teacherAttendance" :
                if(!StringUtils.equals(courseStatus ,CourseStatus.STUDY_MANAGER_AUDITED.getValue())
                        && !StringUtils.equals(courseStatus ,CourseStatus.CHARGED.getValue()))
                    listener.ShowAttendanceBtn();
        }
    }


    /**
     * Empty implementation, so callers can override only the buttons they handle.
     */
    public static class SimpleCourseBtnImpl implements ICourseBtnListener{

        @Override
        public void ShowSureBtn() {

        }

        @Override
        public void ShowDeductionBtnAndRestAttendanceBtn() {

        }

        @Override
        public void ShowAttendanceBtn() {

        }
    }

    public static interface ICourseBtnListener {

        void ShowSureBtn();

        void ShowDeductionBtnAndRestAttendanceBtn();

        void ShowAttendanceBtn();
    }

    /**
     * courseStatus is set by every constructor. currentTab is set by the first and third, the
     * background listener only by the first and the status listener only by the second; the rest
     * stay null.
     */
    private String courseStatus;
    private String currentTab;
    private ICouseStatusListener listener;
    /**
     * Starts false and keeps its last value when coursecompeleteExecutor finds a blank field or an
     * unknown tab.
     */
    private boolean isCompeleted = false;
    private ICourseBgColorListener mCourseBgColorListenr;

    public CourseStatusHelp(ICourseBgColorListener listenr , String courseStatus, String currentTab){
        this.mCourseBgColorListenr = listenr;
        this.courseStatus = courseStatus ;
        this.currentTab = currentTab;
    }

    public CourseStatusHelp(ICouseStatusListener listener, String  courseStatus) {
        this.listener = listener;
        this.courseStatus = courseStatus;
    }

    public CourseStatusHelp(String courseStatus, String currentTab) {
        this.courseStatus = courseStatus;
        this.currentTab = currentTab;
    }


    /**
     * Does nothing if the tab or status is blank, if no background listener was given, or if the
     * tab is unknown; otherwise exactly one of onGrayBg or onWhiteBg is called. The gray set
     * shrinks from tab to tab. TEACHER_ATTENDANCE is gray on teacherAttendance but white on
     * studyManegerVerify, and STUDY_MANAGER_AUDITED is gray there but white on
     * classTeacherDeduction.
     */
    public void courseBgExecutor() {
        if (StringUtils.isNotBlank(currentTab) && StringUtils.isNotBlank(courseStatus)) {
            if (mCourseBgColorListenr == null) return;
            if (currentTab.equals(CourseTabEnum.TEACHERATTENDANCE.getValue())) {
                if (courseStatus.equals(CourseStatus.STUDENT_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_ATTENDANCE.getValue())
                        || courseStatus.equals(CourseStatus.STUDENT_ATTENDANCE.getValue())
                        || courseStatus.equals(CourseStatus.STUDY_MANAGER_AUDITED.getValue())
                        || courseStatus.equals(CourseStatus.CHARGED.getValue())) {
                    mCourseBgColorListenr.onGrayBg();
                } else {
                    mCourseBgColorListenr.onWhiteBg();
                }
            } else if (currentTab.equals(CourseTabEnum.STUDYMANEGERVERIFY.getValue())) {
                if (courseStatus.equals(CourseStatus.STUDENT_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.STUDY_MANAGER_AUDITED.getValue())
                        || courseStatus.equals(CourseStatus.CHARGED.getValue())) {
                    mCourseBgColorListenr.onGrayBg();
                } else {
                    mCourseBgColorListenr.onWhiteBg();
                }
            } else if (currentTab.equals(CourseTabEnum.CLASSTEACHERDEDUCTION.getValue())) {
                if (courseStatus.equals(CourseStatus.STUDENT_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.CHARGED.getValue())) {
                    mCourseBgColorListenr.onGrayBg();
                } else {
                    mCourseBgColorListenr.onWhiteBg();
                }
            }
        }
    }

    /**
     * Unlike courseBgExecutor, only the listed statuses call back. For example, STUDENT_LEAVE on
     * any tab calls neither method, so the item's background stays as it was.
     */
    public void miniClassCourseBgExecutor(){
        if (StringUtils.isNotBlank(currentTab) && StringUtils.isNotBlank(courseStatus)){
            if (mCourseBgColorListenr == null) return;
            if (currentTab.equals(CourseTabEnum.TEACHERATTENDANCE.getValue())){
                if (courseStatus.equals(CourseStatus.TEACHER_ATTENDANCE.getValue()) || courseStatus.equals(CourseStatus.CHARGED.getValue())){
                    mCourseBgColorListenr.onGrayBg();
                }
                else if (courseStatus.equals(CourseStatus.NEW.getValue()))
                    mCourseBgColorListenr.onWhiteBg();
            }else if (currentTab.equals(CourseTabEnum.CLASSTEACHERDEDUCTION.getValue())){
                if (courseStatus.equals(CourseStatus.CHARGED.getValue())){
                    mCourseBgColorListenr.onGrayBg();
                }
                else if (courseStatus.equals(CourseStatus.NEW.getValue()) || courseStatus.equals(CourseStatus.TEACHER_ATTENDANCE.getValue()))
                    mCourseBgColorListenr.onWhiteBg();

            }else if (currentTab.equals(CourseTabEnum.STUDYMANEGERVERIFY.getValue())){
                if (courseStatus.equals(CourseStatus.CHARGED.getValue())){
                    mCourseBgColorListenr.onGrayBg();
                }
                else if (courseStatus.equals(CourseStatus.NEW.getValue()) || courseStatus.equals(CourseStatus.TEACHER_ATTENDANCE.getValue()))
                    mCourseBgColorListenr.onWhiteBg();
            }
        }
    }

    /**
     * Uses the same status sets per tab as courseBgExecutor, but stores the answer instead of
     * calling a listener, so it needs no listener. Call it before getCompeleteStatus.
     */
    public void  coursecompeleteExecutor() {
        if (StringUtils.isNotBlank(currentTab) && StringUtils.isNotBlank(courseStatus)){
            if (currentTab.equals(CourseTabEnum.TEACHERATTENDANCE.getValue())){
                if (courseStatus.equals(CourseStatus.STUDENT_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_ATTENDANCE.getValue())
                        || courseStatus.equals(CourseStatus.STUDENT_ATTENDANCE.getValue())
                        || courseStatus.equals(CourseStatus.STUDY_MANAGER_AUDITED.getValue())
                        || courseStatus.equals(CourseStatus.CHARGED.getValue())){
                    isCompeleted = true;
                }
                else{
                    isCompeleted = false;
                }
            }
            else if (currentTab.equals(CourseTabEnum.STUDYMANEGERVERIFY.getValue())){
                if (courseStatus.equals(CourseStatus.STUDENT_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.STUDY_MANAGER_AUDITED.getValue())
                        || courseStatus.equals(CourseStatus.CHARGED.getValue())){
                    isCompeleted = true;}
                else {
                    isCompeleted = false;
                }
            }else if (currentTab.equals(CourseTabEnum.CLASSTEACHERDEDUCTION.getValue())){
                if (courseStatus.equals(CourseStatus.STUDENT_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.TEACHER_LEAVE.getValue())
                        || courseStatus.equals(CourseStatus.CHARGED.getValue())){
                    isCompeleted = true;}
                else {
                    isCompeleted = false;
                }
            }
        }
    }

    public boolean getCompeleteStatus(){
        return isCompeleted;
    }

    /**
     * Requires the constructor taking ICouseStatusListener and a non-null status, because it calls
     * courseStatus.equals and listener directly. NEW, both attendance states and both leave states
     * allow attendance. STUDY_MANAGER_AUDITED, CHARGED, CANCEL and any unknown string do not.
     */
    public void executor() {
        if (courseStatus.equals(CourseStatus.STUDENT_ATTENDANCE.getValue()) || courseStatus.equals(CourseStatus.NEW.getValue())
                || courseStatus.equals(CourseStatus.TEACHER_LEAVE.getValue()) || courseStatus.equals(CourseStatus.STUDENT_LEAVE.getValue())
                || courseStatus.equals(CourseStatus.TEACHER_ATTENDANCE.getValue())) {
            listener.onAttendanceAllow();
        } else {
            listener.onAttendanceNotAllow();
        }
    }

    public static interface ICouseStatusListener {
        //允许考勤
        public void onAttendanceAllow();

        //不允许考勤
        public void onAttendanceNotAllow();
    }

    public static interface ICourseBgColorListener {
        //背景灰色
        public void onGrayBg();

        //背景白色
        public void onWhiteBg();
    }

    /**
     * Empty implementation of both callbacks, for callers that override only one.
     */
    public static class CourseStatucImpl implements ICouseStatusListener {

        @Override
        public void onAttendanceAllow() {

        }

        @Override
        public void onAttendanceNotAllow() {

        }
    }


}
