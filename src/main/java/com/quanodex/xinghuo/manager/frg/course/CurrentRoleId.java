/*
 * Fixed set of three course roles, each with a key value, a display name and a role code.
 */
package com.quanodex.xinghuo.manager.frg.course;

public enum CurrentRoleId {
    TEACHERATTENDANCE("teacherAttendance","老师考勤","TEATCHER"),STUDYMANEGERVERIFY("studyManegerVerify","学管确认","STUDY_MANAGER"),CLASSTEACHERDEDUCTION("classTeacherDeduction","教务扣费","EDUCAT_SPEC");
    public String Name ;
    public String Value;
    public String RoleCode;
    /**
     * Arguments arrive as value, name, roleCode, which is not the order the fields are declared
     * in.
     */
    CurrentRoleId(String value,String name, String roleCode) {
        this.Value = value;
        this.Name = name;
        this.RoleCode = roleCode;
    }

}
