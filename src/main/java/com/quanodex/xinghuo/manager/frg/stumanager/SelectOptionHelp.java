/*
 * Turns option-type keys and grade ids into display text. getTitltRes maps the type-key constants
 * to string resources for picker titles; three campus keys share one title, and any key not
 * listed, including ORGTYLE_BRENCH, STUDY_MANAGER_HEAD and STUDY_MANAGER_T, falls back to
 * R.string.STUDY_MANAGER. getGradeTitle maps fixed grade ids to grade names and returns an empty
 * string for any other id.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import com.quanodex.xinghuo.manager.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import calsadex.app.utils.StringUtils;

/**
 * 基础数据查询类
 */
public class SelectOptionHelp {
    /**
     * Source-only marker with no members; it records that getTitltRes expects one of the constants
     * below, but the compiler does not enforce it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }


    /**
     * Keys are matched exactly by the String switch, so mixed-case values such as the status keys
     * must be passed with the same case.
     */
    public static final String ORGTYLE_CAMPUS = "CAMPUS";
    //分校类型
    public static final String ORGTYLE_BRENCH = "BRENCH";
    //    课程状态：
    public static final String COURSEENDSTATUS = "COURSEENDSTATUS";
    //    获得当前校区服务经理
    public static final String GETCURRENTSCHOOLMANAGER = "GETCURRENTSCHOOLMANAGER";
    public static final String RECOMMOD_CAMPUSE = "RECOMMOD_CAMPUSE";

    public static final String BELONGER = "BELONGER";

    public static final String CUS_ORG = "CUS_ORG";
    //    小班/一对多状态
    public static final String STUDENTSMALLCLASSSTATUS = "StudentSmallClassStatus";
    public static final String STUDENTONEONONESTATUS = "StudentOneOnOneStatus";
    // 服务经理
    public static final String STUDY_MANAGER_HEAD = "STUDY_MANAGER_HEAD";
    // 执行经理
    public static final String STUDY_MANAGER_T = "STUDY_MANAGER_T";
    public static final String STUDY_MANAGER = "STUDY_MANAGER";

    public static final String TEATCHER = "TEATCHER";

    public static final String YEAR = "YEAR";

    public static final String ALL_CAMPUS = "ALL_CAMPUS";

    public static final String INTRODUCE = "INTRODUCE";

    public static final String PRODUCT_QUARTER = "PRODUCT_QUARTER";

    public static final String STUDENTSTATUS = "StudentStatus";
    public static final String STUDENT_GRADE = "STUDENT_GRADE";
    public static final String STUDENT_READ_SCHOOL = "STUDENT_READ_SCHOOL";

    //顾客满意度 统计选项
    public static final String CUSTOMER_SATISFICING = "CUSTOMER_SATISFICING";
    //线索类型
    public static final String RES_TYPE = "RES_TYPE";
    //线索来源(入口)
    public static final String RES_ENTRANCE = "RES_ENTRANCE";


    /**
     * A String switch throws NullPointerException on a null arg, so callers must pass a non-null
     * key.
     */
    public static int getTitltRes(@Theme String arg) {
        switch (arg) {
            case COURSEENDSTATUS:
                return R.string.COURSEENDSTATUS;
            case GETCURRENTSCHOOLMANAGER:
                return R.string.CurrentSchoolManager;
            case BELONGER:
                return R.string.belonger;
            case STUDENTSMALLCLASSSTATUS:
                return R.string.STUDENTSMALLCLASSSTATUS;
            case STUDENTONEONONESTATUS:
                return R.string.STUDENTONEONONESTATUS;
            case STUDY_MANAGER:
                return R.string.studyManager;
            case YEAR:
                return R.string.YEAR;
            // All three campus keys fall through to one shared campus title.
            case ORGTYLE_CAMPUS:
            case ALL_CAMPUS:
            case RECOMMOD_CAMPUSE:
                return R.string.CAMPUS;
            case STUDENTSTATUS:
                return R.string.STUDENTSTATUS;
            case PRODUCT_QUARTER:
                return R.string.PRODUCT_QUARTER;
            case STUDENT_GRADE:
                return R.string.STUDENT_GRADE;
            case STUDENT_READ_SCHOOL:
                return R.string.SCHOOL;
            case CUSTOMER_SATISFICING:
                return R.string.CUSTOMER_SATISFICING;
            case RES_TYPE:
                return R.string.cusTypeName;
            case RES_ENTRANCE:
                return R.string.resEntranceName;
            case TEATCHER:
                return R.string.teacher;
            case INTRODUCE:
                return R.string.INTRODUCE;
            case CUS_ORG:
                return R.string.cusOrgName;

            // The fallback is R.string.STUDY_MANAGER, which differs from R.string.studyManager
            // returned for the STUDY_MANAGER key.
            default:
                return R.string.STUDY_MANAGER;
        }

    }



    /**
     * The switch runs on the value returned by StringUtils.retIsNotBlank rather than on mGrade
     * directly; any id not listed below yields an empty string instead of an error.
     */
    public static String getGradeTitle(String mGrade) {
        String grade = StringUtils.retIsNotBlank(mGrade);
        switch (grade) {
            // The ids differ only in their last digits, which rise in step with the grades they
            // map to.
            case "402881e647ce90330147ce94ef900002":
                return "一年级";
            case "402881e647ce90330147ce94ef900003":
                return "二年级";
            case "402881e647ce90330147ce94ef900004":
                return "三年级";
            case "402881e647ce90330147ce94ef900005":
                return "四年级";
            case "402881e647ce90330147ce94ef900006":
                return "五年级";
            case "402881e647ce90330147ce94ef900007":
                return "六年级";
            case "402881e647ce90330147ce94ef900008":
                return "初一";
            case "402881e647ce90330147ce94ef900009":
                return "初二";
            case "402881e647ce90330147ce94ef900010":
                return "初三";
            case "402881e647ce90330147ce94ef900011":
                return "高一";
            case "402881e647ce90330147ce94ef900012":
                return "高二";
            case "402881e647ce90330147ce94ef900013":			return "高三";
            default:
                return "";
        }
    }
}
