/*
 * Part of the stand-in server (see stubserver.StubServer): the eduboss endpoints of teaching and
 * students (ManagerApi, root <url><tenant>/eduboss/MobileInterface/), answered from seed/teaching.json.
 * Courses: the teacher's 1-to-1 schedule (getCourseByCourseStatus.do by date and role), the class
 * schedules (mini-class, one-to-many, double-teacher, by date range), the month marks
 * (checkHas...ForPeriodDate.do), each course's detail and student attendance list; what the app
 * sends (1-to-1 attendance, audit, deduction, reset; class attendance and deduction) changes the
 * stored course and its students, so that a later list shows it. The 1-to-1 consumption statistics
 * (getCoursesAnalyze.do by branch or campus, getTeacherCourseGrade.do by grade) are counted from
 * the stored courses. Students: the four student lists
 * (search by name, grade, campus and remaining hours, page), the filter options of the student and customer forms
 * (option categories, campuses, study managers and teachers), a profile, the account, contracts and the course schedule of a student.
 * A course belongs to the user of the request's token through "teacherAccount".
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class TeachingArea implements Area {
    public static final String AREA = "teaching";
    private static final String EDUBOSS = "/{tenant}/eduboss/MobileInterface/";

    static final String NEW = "NEW";
    static final String TEACHER_ATTENDANCE = "TEACHER_ATTENDANCE";
    static final String STUDY_MANAGER_AUDITED = "STUDY_MANAGER_AUDITED";
    static final String CHARGED = "CHARGED";

    private Store store;
    private LocalDate datedOn;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        date();
        // 1-to-1 courses
        routes.get(EDUBOSS + "getCourseByCourseStatus.do", this::oneToOneList)
                .get(EDUBOSS + "findCourseById.do", req -> detail(req, "otoCourses", "courseId", req.param("courseId")))
                .get(EDUBOSS + "submitCourseAttendance.do", this::oneToOneAttendance)
                .get(EDUBOSS + "mutilAttendaceSubmitWithDuartion.do", this::oneToOneAuditOrDeduct)
                .get(EDUBOSS + "resetCourseAttendances.do", this::oneToOneReset)
                .get(EDUBOSS + "checkHasOneOnOneCourseForPeriodDateByStatu.do", req -> marks(req, "otoCourses"))
                .get(EDUBOSS + "getCoursesAnalyze.do", this::coursesAnalyze)
                .get(EDUBOSS + "getTeacherCourseGrade.do", this::teacherCourseGrade)
                // class courses
                .get(EDUBOSS + "getMiniClassCourseListNew.do", req -> classList(req, "miniCourses"))
                .get(EDUBOSS + "getOtmClassCourseListNew.do", req -> classList(req, "otmCourses"))
                .get(EDUBOSS + "getTwoTeacherClassCourseList.do", req -> classList(req, "doubleCourses"))
                .get(EDUBOSS + "checkHasMiniClassForPeriodDate.do", req -> marks(req, "miniCourses"))
                .get(EDUBOSS + "checkHasOtmClassForPeriodDate.do", req -> marks(req, "otmCourses"))
                .get(EDUBOSS + "checkHasTwoTeacherClassForPeriodDate.do", req -> marks(req, "doubleCourses"))
                .get(EDUBOSS + "findMiniClassCourseById.do", req -> detail(req, "miniCourses", "miniClassCourseId", req.param("miniClassCourseId")))
                .get(EDUBOSS + "findOtmClassCourseById.do", req -> detail(req, "otmCourses", "otmClassCourseId", req.param("otmClassCourseId")))
                .get(EDUBOSS + "findTwoTeacherClassCourseById.do", req -> detail(req, "doubleCourses", "courseId", req.param("twoTeacherCourseId")))
                .get(EDUBOSS + "getMiniClassStudentAttendentList.do", req -> attendants(req, "miniAttendance", "miniClassCourseId", req.param("miniClassCourseId")))
                .get(EDUBOSS + "getOtmClassStudentAttendentList.do", req -> attendants(req, "otmAttendance", "otmClassCourseId", req.param("otmClassCourseId")))
                .get(EDUBOSS + "getTwoTeacherTwoStudentAttendentList.do", req -> attendants(req, "doubleAttendance", "courseId", req.param("courseId")))
                .get(EDUBOSS + "modifyMiniClassCourseStudentAttendance.do", req -> modifyClass(req,
                        new Kind("miniCourses", "miniClassCourseId", req.param("miniClassCourseId"), "miniAttendance",
                                "miniClassAttendanceStatus", "miniClassStudentChargeStatus")))
                .get(EDUBOSS + "modifyOtmClassCourseStudentAttendance.do", req -> modifyClass(req,
                        new Kind("otmCourses", "otmClassCourseId", req.param("otmClassCourseId"), "otmAttendance",
                                "otmClassAttendanceStatus", "otmClassStudentChargeStatus")))
                .get(EDUBOSS + "modifyTwoTeacherStudentAttendance.do", req -> modifyClass(req,
                        new Kind("doubleCourses", "courseId", req.param("courseId"), "doubleAttendance",
                                "miniClassAttendanceStatus", "chargeStatus")))
                // students
                .get(EDUBOSS + "getOneOnOneStudentList.do", req -> students(req, "o2oStudents", req.param("stuNameGrade")))
                .get(EDUBOSS + "getOtmStudentList.do", req -> students(req, "otmStudents", req.param("stuNameGrade")))
                .get(EDUBOSS + "getSmallStudentList.do", req -> students(req, "miniStudents", req.param("stuNameGrade", req.param("name"))))
                .get(EDUBOSS + "getPromiseStudentList.do", req -> students(req, "eliteStudents", req.param("stuNameGradeSchool", req.param("name"))))
                .get(EDUBOSS + "getStudentById.do", req -> detail(req, "studentProfiles", "id", req.param("id")))
                .get(EDUBOSS + "getStudentAccoutInfo.do", req -> one("studentAccounts", "studentId", req.param("studentId")))
                .get(EDUBOSS + "getContractListForMobile.do", this::contracts)
                .get(EDUBOSS + "getContractByIdForMobile.do", req -> detail(req, "contracts", "contractId", req.param("contractId")))
                .get(EDUBOSS + "getStudentCourseScheduleList.do", this::studentSchedule)
                // filter options of the student and customer forms
                .get(EDUBOSS + "getSelectOption.do", req -> options("category", req.param("selectOptionCategory")))
                .get(EDUBOSS + "getSelectOptionByParentId.do", req -> options("parentId", req.param("parentId")))
                .get(EDUBOSS + "getAllCampus.do", req -> campuses(null))
                .get(EDUBOSS + "getCampusByLoginUserForMobile.do", req -> account(req) == null ? expired() : campuses(account(req)))
                .get(EDUBOSS + "selectOrgByIdAndTypeOptionMobile.do", this::orgOptions)
                .get(EDUBOSS + "getCurrentSchoolManager.do", req -> account(req) == null ? expired() : staffOptions("SCHOOL_MANAGER"))
                .get(EDUBOSS + "getUserByRoldCodesAndCampusId.do", this::staff);
    }

    private String account(Req req) {
        date();
        return Sessions.account(store, req);
    }

    private Object expired() {
        return Reply.result(Sessions.TOKEN_INVALID, "登录已过期，请重新登录");
    }

    private Object one(String collection, String field, String value) {
        JsonObject o = store.find(AREA, collection, field, value);
        return o == null ? Reply.result(1, "记录不存在") : o;
    }

    private Object detail(Req req, String collection, String field, String value) {
        if (account(req) == null) {
            return expired();
        }
        return one(collection, field, value);
    }

    /** The courses of the token's teacher in one collection. */
    /**
     * Seeded courses fall on days counted from today ("dayOffset"), so that today's schedule has
     * courses whenever the server runs; each request moves them on when the day has changed.
     */
    private synchronized void date() {
        LocalDate today = LocalDate.now();
        if (today.equals(datedOn)) {
            return;
        }
        datedOn = today;
        for (String c : Arrays.asList("otoCourses", "miniCourses", "otmCourses", "doubleCourses", "studentCourses")) {
            for (JsonObject o : store.filter(AREA, c, o -> o.has("dayOffset"))) {
                o.addProperty("courseDate", today.plusDays(o.get("dayOffset").getAsLong()).toString());
            }
        }
    }

    private List<JsonObject> mine(String collection, String account, Predicate<JsonObject> test) {
        return store.filter(AREA, collection, o -> account.equals(Store.text(o, "teacherAccount")) && test.test(o));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean matches(JsonObject o, String search, String... fields) {
        if (blank(search)) {
            return true;
        }
        for (String f : fields) {
            String v = Store.text(o, f);
            if (v != null && v.contains(search.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Within [start, end] when given; dates are yyyy-MM-dd and compare as text. */
    static boolean inRange(String date, String start, String end) {
        if (date == null) {
            return false;
        }
        return (blank(start) || date.compareTo(start) >= 0) && (blank(end) || date.compareTo(end) <= 0);
    }

    /**
     * The 1-to-1 courses of a day for a role: teacherAttendance sees every course of the day,
     * studyManegerVerify those the teacher has taken attendance of, classTeacherDeduction those
     * the study manager has audited. searchStatus narrows to one status, searchParam to a student
     * or subject.
     */
    private Object oneToOneList(Req req) {
        String account = account(req);
        if (account == null) {
            return expired();
        }
        String date = req.param("courseDate");
        String role = req.param("courseStatus");
        String status = req.param("searchStatus");
        String search = req.param("searchParam");
        List<JsonObject> rows = mine("otoCourses", account, o -> (blank(date) || date.equals(Store.text(o, "courseDate")))
                && roleSees(role, Store.text(o, "courseStatus"))
                && (blank(status) || status.equals(Store.text(o, "courseStatus")))
                && matches(o, search, "studentName", "subject", "grade"));
        return Store.page(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 0));
    }

    static boolean roleSees(String role, String courseStatus) {
        if ("studyManegerVerify".equals(role)) {
            return TEACHER_ATTENDANCE.equals(courseStatus);
        }
        if ("classTeacherDeduction".equals(role)) {
            return STUDY_MANAGER_AUDITED.equals(courseStatus);
        }
        return true;
    }

    /**
     * A teacher's attendance of a 1-to-1 course: minutes -1 is a student's leave, -2 the
     * teacher's; else the real minutes. A course version that no longer matches is refused.
     */
    private Object oneToOneAttendance(Req req) {
        String account = account(req);
        if (account == null) {
            return expired();
        }
        JsonObject course = store.find(AREA, "otoCourses", "courseId", req.param("courseId"));
        if (course == null) {
            return Reply.result(1, "课程不存在");
        }
        String version = req.param("courseVersion");
        synchronized (store) {
            if (!blank(version) && !version.equals(Store.text(course, "courseVersion"))) {
                return Reply.result(2, "课程已被修改，请刷新后再试");
            }
            String minutes = req.param("courseNatureMinutes");
            if ("-1".equals(minutes)) {
                setStatus(course, "STUDENT_LEAVE", "学生请假");
            } else if ("-2".equals(minutes)) {
                setStatus(course, "TEACHER_LEAVE", "老师请假");
            } else {
                int m;
                try {
                    m = blank(minutes) ? course.get("planNatureMinutes").getAsInt() : Integer.parseInt(minutes.trim());
                } catch (RuntimeException e) {
                    return Reply.result(1, "课时不正确");
                }
                if (m <= 0) {
                    return Reply.result(1, "课时不正确");
                }
                course.addProperty("realNatureMinutes", m);
                course.addProperty("realHours", Math.round(m / 60.0 * 100) / 100.0);
                setStatus(course, TEACHER_ATTENDANCE, "老师已考勤");
            }
            // the course keeps the name of the class bill picture uploaded for it just before
            // (its key as CourseHelper.getMyOSSObjectKey makes it), which the confirm screens show
            String picture = "_ONEONONE_" + Store.text(course, "courseId") + ".jpg";
            for (JsonObject o : store.filter(OssArea.AREA, "objects", o -> String.valueOf(Store.text(o, "key")).endsWith(picture))) {
                course.addProperty("attendacePicName", Store.text(o, "key"));
            }
            course.addProperty("attendanceDetail", req.param("attendanceDetail"));
            course.addProperty("courseAttenceType", req.param("courseAttenceType"));
            course.addProperty("courseVersion", String.valueOf(1 + parseInt(Store.text(course, "courseVersion"))));
        }
        return Reply.result(0, "考勤成功");
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void setStatus(JsonObject course, String status, String name) {
        course.addProperty("courseStatus", status);
        course.addProperty("courseStatusName", name);
    }

    /**
     * The study manager's audit ("staduyManagerAudit") or the deduction ("confirmationFee") of
     * 1-to-1 courses, targetParams "courseId-hours" joined by commas; each course must be in the
     * status before.
     */
    private Object oneToOneAuditOrDeduct(Req req) {
        if (account(req) == null) {
            return expired();
        }
        String op = req.param("status");
        String before;
        String after;
        String name;
        if ("staduyManagerAudit".equals(op)) {
            before = TEACHER_ATTENDANCE;
            after = STUDY_MANAGER_AUDITED;
            name = "学管已核对";
        } else if ("confirmationFee".equals(op)) {
            before = STUDY_MANAGER_AUDITED;
            after = CHARGED;
            name = "已结算";
        } else {
            return Reply.result(1, "未知操作");
        }
        String params = req.param("targetParams");
        if (blank(params)) {
            return Reply.result(1, "请选择课程");
        }
        List<JsonObject> courses = new ArrayList<>();
        for (String target : params.split(",")) {
            String id = target.contains("-") ? target.substring(0, target.lastIndexOf('-')) : target;
            JsonObject course = store.find(AREA, "otoCourses", "courseId", id.trim());
            if (course == null) {
                return Reply.result(1, "课程不存在");
            }
            if (!before.equals(Store.text(course, "courseStatus"))) {
                return Reply.result(1, "课程状态已变化，请刷新");
            }
            courses.add(course);
        }
        synchronized (store) {
            for (JsonObject course : courses) {
                setStatus(course, after, name);
            }
        }
        return Reply.result(0, "提交成功");
    }

    /** Puts 1-to-1 courses (courseIds joined by commas) back to NEW, their attendance undone. */
    private Object oneToOneReset(Req req) {
        if (account(req) == null) {
            return expired();
        }
        String ids = req.param("courseIds");
        if (blank(ids)) {
            return Reply.result(1, "请选择课程");
        }
        synchronized (store) {
            for (String id : ids.split(",")) {
                JsonObject course = store.find(AREA, "otoCourses", "courseId", id.trim());
                if (course == null) {
                    return Reply.result(1, "课程不存在");
                }
                if (CHARGED.equals(Store.text(course, "courseStatus"))) {
                    return Reply.result(1, "已结算的课程不能重置");
                }
                setStatus(course, NEW, "未上课");
                course.remove("realNatureMinutes");
                course.remove("realHours");
            }
        }
        return Reply.result(0, "重置成功");
    }

    /** A class schedule page: {"records": total, "datas": [...]}. */
    private Object classList(Req req, String collection) {
        String account = account(req);
        if (account == null) {
            return expired();
        }
        String start = req.param("startDate");
        String end = req.param("endDate");
        String status = req.param("courseStatus");
        String search = req.param("searchParam");
        List<JsonObject> rows = mine(collection, account, o -> inRange(Store.text(o, "courseDate"), start, end)
                && (blank(status) || status.equals(Store.text(o, "courseStatus")))
                && matches(o, search, "miniClassName", "otmClassName", "twoTeacherClassName", "subjectName", "classroom"));
        JsonObject out = new JsonObject();
        out.addProperty("records", rows.size());
        out.add("datas", Store.page(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 0)));
        return out;
    }

    /**
     * The marks of the calendar: one entry for each day of [startDate, endDate], saying whether
     * the teacher has courses that day and whether any of them still waits for attendance.
     */
    private Object marks(Req req, String collection) {
        String account = account(req);
        if (account == null) {
            return expired();
        }
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(req.param("startDate"));
            end = LocalDate.parse(req.param("endDate"));
        } catch (RuntimeException e) {
            return Reply.result(1, "日期不正确");
        }
        JsonArray out = new JsonArray();
        for (LocalDate d = start; !d.isAfter(end) && out.size() < 62; d = d.plusDays(1)) {
            String day = d.toString();
            List<JsonObject> courses = mine(collection, account, o -> day.equals(Store.text(o, "courseDate")));
            out.add(mark(day, courses));
        }
        return out;
    }

    static JsonObject mark(String day, List<JsonObject> courses) {
        JsonObject m = new JsonObject();
        m.addProperty("dateValue", day);
        String has = "NO_COURSE";
        int open = 0;
        int audited = 0;
        int charged = 0;
        for (JsonObject c : courses) {
            String s = Store.text(c, "courseStatus");
            if (NEW.equals(s)) {
                open++;
            } else if (STUDY_MANAGER_AUDITED.equals(s)) {
                audited++;
            } else if (CHARGED.equals(s)) {
                charged++;
            }
        }
        if (!courses.isEmpty()) {
            has = open > 0 ? "HAS_UNCHECH_ATTENDANCE" : "HAS_NO_UNCHECH_ATTENDANCE";
        }
        m.addProperty("hasValue", has);
        m.addProperty("teacherCount", courses.size());
        m.addProperty("teacherCheckCount", courses.size() - open);
        m.addProperty("deductionCount", audited + charged);
        m.addProperty("deductionCheckCount", charged);
        return m;
    }

    private Object attendants(Req req, String collection, String field, String courseId) {
        if (account(req) == null) {
            return expired();
        }
        List<JsonObject> rows = store.filter(AREA, collection, o -> courseId != null && courseId.equals(Store.text(o, field)));
        return Store.page(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 0));
    }

    /** Where a kind of class course keeps its course and its students' attendance. */
    static final class Kind {
        final String courses;
        final String idField;
        final String courseId;
        final String attendance;
        final String statusField;
        final String chargeField;

        Kind(String courses, String idField, String courseId, String attendance, String statusField, String chargeField) {
            this.courses = courses;
            this.idField = idField;
            this.courseId = courseId;
            this.attendance = attendance;
            this.statusField = statusField;
            this.chargeField = chargeField;
        }
    }

    private static final List<String> ATTENDANCE_TYPES = Arrays.asList("NEW", "CONPELETE", "LATE", "LEAVE", "ABSENT");

    /**
     * Class attendance ("attendance": each student of attendanceData gets its attendanceType) or
     * deduction ("charge": each listed student is charged and keeps the attendanceType that it
     * carries, as the double-teacher attendance sends it); a mini-class's attendance charges the
     * students sent too. The course's counts follow its students; it becomes TEACHER_ATTENDANCE,
     * or CHARGED once anyone is charged.
     */
    private Object modifyClass(Req req, Kind kind) {
        if (account(req) == null) {
            return expired();
        }
        JsonObject course = store.find(AREA, kind.courses, kind.idField, kind.courseId);
        if (course == null) {
            return Reply.result(1, "课程不存在");
        }
        String op = req.param("oprationCode");
        JsonArray data;
        try {
            JsonElement e = JsonParser.parseString(req.param("attendanceData", "[]"));
            data = e.getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.result(1, "考勤数据格式错误");
        }
        if (data.size() == 0) {
            return Reply.result(1, "请选择学生");
        }
        if (!"attendance".equals(op) && !"charge".equals(op)) {
            return Reply.result(1, "未知操作");
        }
        synchronized (store) {
            List<JsonObject> targets = new ArrayList<>();
            for (JsonElement e : data) {
                JsonObject p = e.getAsJsonObject();
                String studentId = Store.text(p, "studentId");
                List<JsonObject> found = store.filter(AREA, kind.attendance, o -> kind.courseId.equals(Store.text(o, kind.idField))
                        && studentId != null && studentId.equals(Store.text(o, "studentId")));
                if (found.isEmpty()) {
                    return Reply.result(1, "学生不在本课程中");
                }
                if ("attendance".equals(op) && !ATTENDANCE_TYPES.contains(Store.text(p, "attendanceType"))) {
                    return Reply.result(1, "考勤类型不正确");
                }
                targets.add(found.get(0));
            }
            for (int i = 0; i < data.size(); i++) {
                JsonObject p = data.get(i).getAsJsonObject();
                JsonObject student = targets.get(i);
                if ("attendance".equals(op) || ATTENDANCE_TYPES.contains(Store.text(p, "attendanceType"))) {
                    student.addProperty(kind.statusField, Store.text(p, "attendanceType"));
                    if (p.has("absentRemark")) {
                        student.addProperty("absentRemark", Store.text(p, "absentRemark"));
                    }
                }
                if ("charge".equals(op) || "miniAttendance".equals(kind.attendance)) {
                    // one-to-many students are marked PAID, the other classes' CHARGED; a
                    // mini-class's attendance charges its students too, as the app takes it
                    // (MiniClassCourseDetailFragment: 已结算, deductionCount the students sent)
                    student.addProperty(kind.chargeField, "otmAttendance".equals(kind.attendance) ? "PAID" : "CHARGED");
                }
            }
            recount(course, store.filter(AREA, kind.attendance, o -> kind.courseId.equals(Store.text(o, kind.idField))), kind);
        }
        return Reply.result(0, "提交成功");
    }

    static void recount(JsonObject course, List<JsonObject> students, Kind kind) {
        int complete = 0, late = 0, leave = 0, absent = 0, none = 0, charged = 0;
        for (JsonObject s : students) {
            String st = Store.text(s, kind.statusField);
            if ("CONPELETE".equals(st)) complete++;
            else if ("LATE".equals(st)) late++;
            else if ("LEAVE".equals(st)) leave++;
            else if ("ABSENT".equals(st)) absent++;
            else none++;
            if ("CHARGED".equals(Store.text(s, kind.chargeField)) || "PAID".equals(Store.text(s, kind.chargeField))) charged++;
        }
        // one-to-many and mini-classes count the late among the present (as the mini-class's
        // submit sets them); every kind reads 请假 from leaveClassPeopleNum
        boolean present = "otmAttendance".equals(kind.attendance) || "miniAttendance".equals(kind.attendance);
        course.addProperty("completeClassPeopleNum", present ? complete + late : complete);
        course.addProperty("lateClassPeopleNum", late);
        course.addProperty("leaveClassPeopleNum", leave);
        course.addProperty("vacateClassPeopleNum", leave);
        course.addProperty("absentClassPeopleNum", absent);
        course.addProperty("noAttendanceCount", none);
        course.addProperty("attendanceCount", students.size() - none);
        course.addProperty("deductionCount", charged);
        if (charged > 0) {
            setStatus(course, CHARGED, "已结算");
        } else if (none < students.size()) {
            setStatus(course, TEACHER_ATTENDANCE, "老师已考勤");
        }
    }

    private Object students(Req req, String collection, String search) {
        if (account(req) == null) {
            return expired();
        }
        String grade = req.param("gradeDict.id", req.param("gradeId"));
        String campus = req.param("blCampusId");
        List<JsonObject> rows = store.filter(AREA, collection, o -> matches(o, search, "name", "studentName", "gradeName", "studentGradeName", "schoolName")
                && (blank(grade) || grade.equals(Store.text(o, "gradeId"))) && (blank(campus) || campus.equals(Store.text(o, "blCampusId"))));
        // a row's remaining hours are those of the student's account; a list keeps the rows whose
        // hours that it shows (1-to-1 or one-to-many) lie within rcourseNatureHour..rcourseNatureHourEnd
        String shown = "otmStudents".equals(collection) ? "otmRemainingNatureHour" : "oneOnOneRemainingNatureHour";
        double from = number(req.param("rcourseNatureHour"), Double.NEGATIVE_INFINITY);
        double to = number(req.param("rcourseNatureHourEnd"), Double.POSITIVE_INFINITY);
        for (JsonObject o : rows) {
            JsonObject account = store.find(AREA, "studentAccounts", "studentId", Store.text(o, "id"));
            for (String f : new String[]{"oneOnOneRemainingNatureHour", "otmRemainingNatureHour"}) {
                if (account != null && account.has(f)) {
                    o.add(f, account.get(f));
                }
            }
        }
        rows.removeIf(o -> {
            double h = o.has(shown) ? o.get(shown).getAsDouble() : 0;
            return h < from || h > to;
        });
        return Store.page(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 0));
    }

    private static double number(String s, double otherwise) {
        try {
            return blank(s) ? otherwise : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** An Options envelope: the selectOptions rows whose field has the value, id to name. */
    private Object options(String field, String value) {
        JsonObject map = new JsonObject();
        for (JsonObject o : store.filter(AREA, "selectOptions", o -> value != null && value.equals(Store.text(o, field)))) {
            map.addProperty(Store.text(o, "id"), Store.text(o, "name"));
        }
        return withValue(map);
    }

    private static JsonObject withValue(JsonObject map) {
        JsonObject out = Reply.result(0, "");
        out.add("value", map);
        return out;
    }

    private List<JsonObject> campusesOf(String account) {
        return store.filter(AREA, "campuses", o -> account == null
                || (o.has("users") && o.getAsJsonArray("users").contains(new com.google.gson.JsonPrimitive(account))));
    }

    /** Campuses by branch name, campus id to name: every campus, or those of the user. */
    private Object campuses(String account) {
        JsonObject out = new JsonObject();
        for (JsonObject c : campusesOf(account)) {
            String branch = Store.text(c, "brenchName");
            if (!out.has(branch)) {
                out.add(branch, new JsonObject());
            }
            out.getAsJsonObject(branch).addProperty(Store.text(c, "campusId"), Store.text(c, "name"));
        }
        return out;
    }

    /** The user's organisations of a type (CAMPUS), within the branch orgId when given. */
    private Object orgOptions(Req req) {
        String account = account(req);
        if (account == null) {
            return expired();
        }
        String orgId = req.param("orgId");
        JsonObject map = new JsonObject();
        for (JsonObject c : campusesOf(account)) {
            if ("CAMPUS".equals(req.param("orgType")) && (blank(orgId) || orgId.equals(Store.text(c, "brenchId")))) {
                map.addProperty(Store.text(c, "campusId"), Store.text(c, "name"));
            }
        }
        return withValue(map);
    }

    private Object staffOptions(String role) {
        JsonObject map = new JsonObject();
        for (JsonObject u : store.filter(AREA, "staff", o -> role.equals(Store.text(o, "roleCode")))) {
            map.addProperty(Store.text(u, "userId"), Store.text(u, "name"));
        }
        return withValue(map);
    }

    /** The users of a role in an organisation. */
    private Object staff(Req req) {
        String role = req.param("roleCode");
        String org = req.param("organizationId");
        JsonArray out = new JsonArray();
        store.filter(AREA, "staff", o -> role != null && role.equals(Store.text(o, "roleCode"))
                && (blank(org) || org.equals(Store.text(o, "organizationId")))).forEach(out::add);
        return out;
    }

    private Object contracts(Req req) {
        if (account(req) == null) {
            return expired();
        }
        String studentId = req.param("studentId");
        List<JsonObject> rows = store.filter(AREA, "contracts", o -> studentId != null && studentId.equals(Store.text(o, "studentId")));
        return Store.page(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 0));
    }

    private Object studentSchedule(Req req) {
        if (account(req) == null) {
            return expired();
        }
        String studentId = req.param("studentId");
        String start = req.param("startDate");
        String end = req.param("endDate");
        return Store.page(store.filter(AREA, "studentCourses", o -> studentId != null && studentId.equals(Store.text(o, "studentId"))
                && inRange(Store.text(o, "courseDate"), start, end)), 1, 0);
    }

    /** A course's hours: the real ones, else the planned (a class course's courseHours). */
    static float hours(JsonObject course) {
        JsonElement real = course.get("realHours");
        if (real != null && !real.isJsonNull()) {
            return real.getAsFloat();
        }
        JsonElement plan = course.get("planNatureMinutes");
        if (plan == null || plan.isJsonNull()) {
            JsonElement h = course.get("courseHours");
            return h == null || h.isJsonNull() ? 0f : h.getAsFloat();
        }
        return plan.getAsFloat() / 60f;
    }

    /** Whether a course's hours are consumed: its attendance is taken (then audited, charged). */
    static boolean consumed(JsonObject course) {
        String s = Store.text(course, "courseStatus");
        return TEACHER_ATTENDANCE.equals(s) || STUDY_MANAGER_AUDITED.equals(s) || CHARGED.equals(s);
    }

    private static void add(JsonObject row, String field, float value) {
        JsonElement e = row.get(field);
        row.addProperty(field, (e == null ? 0f : e.getAsFloat()) + value);
    }

    /**
     * 1-to-1 consumption of [startDate, endDate]: GROUNP gives one row per branch, BRENCH and
     * CAMPUS one per campus; each row counts the courses (and their hours) that are new, with
     * attendance, audited and charged.
     */
    private Object coursesAnalyze(Req req) {
        if (account(req) == null) {
            return expired();
        }
        String level = req.param("basicOperationQueryLevelType", "GROUNP");
        String key = "GROUNP".equals(level) ? "brenchId" : "campusId";
        String start = req.param("startDate");
        String end = req.param("endDate");
        java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject c : store.filter(AREA, "otoCourses", o -> inRange(Store.text(o, "courseDate"), start, end))) {
            String k = Store.text(c, key);
            if (k == null) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(k, x -> {
                JsonObject r = new JsonObject();
                r.addProperty("groupId", Store.text(c, "groupId"));
                r.addProperty("brenchId", Store.text(c, "brenchId"));
                r.addProperty("campusId", "GROUNP".equals(level) ? null : Store.text(c, "campusId"));
                return r;
            });
            String status = Store.text(c, "courseStatus");
            String kind = NEW.equals(status) ? "new" : TEACHER_ATTENDANCE.equals(status) ? "attendance"
                    : STUDY_MANAGER_AUDITED.equals(status) ? "audited" : CHARGED.equals(status) ? "charge" : null;
            if (kind != null) {
                add(row, kind + "CourseCount", 1);
                add(row, kind + "CourseNatureCount", hours(c));
            }
        }
        List<JsonObject> all = new ArrayList<>(rows.values());
        return Store.page(all, req.intParam("page", 1), req.intParam("rows", 0));
    }

    /** A teacher's 1-to-1 hours of [startDate, endDate] by grade: in all, charged and not. */
    private Object teacherCourseGrade(Req req) {
        String account = account(req);
        if (account == null) {
            return expired();
        }
        String start = req.param("startDate");
        String end = req.param("endDate");
        java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject c : mine("otoCourses", account, o -> inRange(Store.text(o, "courseDate"), start, end))) {
            String grade = Store.text(c, "grade");
            JsonObject row = rows.computeIfAbsent(grade, g -> {
                JsonObject r = new JsonObject();
                r.addProperty("name", g);
                r.addProperty("natureTotal", 0f);
                r.addProperty("natureCharges", 0f);
                r.addProperty("natureUncharges", 0f);
                return r;
            });
            add(row, "natureTotal", hours(c));
            add(row, CHARGED.equals(Store.text(c, "courseStatus")) ? "natureCharges" : "natureUncharges", hours(c));
        }
        JsonArray out = new JsonArray();
        rows.values().forEach(out::add);
        return out;
    }
}
