/*
 * Checks OtmCourseHelper's attendance counts and completeness. OtmCourseHelper is a single shared
 * instance whose status map is filled from a list of students. Each test parses its students from
 * JSON with Gson and fills the map through initstatusMap before asking. release clears the
 * instance before and after every test, so one test's map never reaches the next.
 */
package com.quanodex.xinghuo.manager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanodex.entity.OtmStudentAttendent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * The attendance rule of a one-to-many course: it may be submitted once every student who still
 * has funds is marked; students without funds don't count, and a class of only those can't be.
 */
public class OtmCourseHelperTest {

    /**
     * Gson reads leniently here, which is what lets the test JSON use unquoted keys and single
     * quotes.
     */
    private static List<OtmStudentAttendent> students(String json) {
        return new Gson().fromJson(json, new TypeToken<List<OtmStudentAttendent>>() { }.getType());
    }

    @Before
    @After
    public void release() {
        OtmCourseHelper.getInstance().relise();
    }

    @Test
    public void attendanceIsCompleteOnceEveryStudentWithFundsIsMarked() {
        OtmCourseHelper helper = OtmCourseHelper.getInstance();
        List<OtmStudentAttendent> list = students("["
                + "{studentId:'s1',otmClassSurplusFinance:100,otmClassAttendanceStatus:'NEW'},"
                + "{studentId:'s2',otmClassSurplusFinance:0,otmClassAttendanceStatus:'NEW'},"
                + "{studentId:'s3',otmClassSurplusFinance:50,otmClassAttendanceStatus:'CONPELETE'}]");
        helper.initstatusMap(list);
        // Of the three students only s3 is marked. s1 has funds but is still NEW, so attendance is
        // not yet complete.
        assertEquals(1, helper.calculatAlreadyAttendanceNum());
        assertEquals(1, helper.calculatEnableAttendanceNum());
        assertFalse(helper.isAttendanceOK());

        // Marking s1 LEAVE through the returned map completes attendance, even though s2 stays
        // NEW, because s2 has no funds.
        helper.getStatusMap().put(list.get(0), OtmCourseHelper.StuStatus.LEAVE.getKey());
        assertTrue(helper.isAttendanceOK());
        assertEquals("迟到", helper.getStudentStatus("LATE"));
    }

    @Test
    public void aClassWithoutFundsOrStudentsIsNeverComplete() {
        OtmCourseHelper helper = OtmCourseHelper.getInstance();
        // An empty helper gives false, and so does a class whose one student is marked but has 0
        // funds.
        assertFalse(helper.isAttendanceOK());
        helper.initstatusMap(students("[{studentId:'s2',otmClassSurplusFinance:0,otmClassAttendanceStatus:'CONPELETE'}]"));
        assertFalse(helper.isAttendanceOK());
    }
}
