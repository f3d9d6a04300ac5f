/*
 * Part of the stand-in server (see stubserver.StubServer): the customer (CRM) endpoints of eduboss,
 * on the plain root <url><tenant>/eduboss/MobileInterface/ and on the CRM root
 * <url><tenant>/eduboss/api/crm/MobileInterfaceControllerV2/, answered from seed/crm.json.
 * A customer is in one stage: TOBEASSIGNED (to assign), STAY_FOLLOW (to obtain), FOLLOWING (the
 * consultant in "owner" follows it) or SIGNED. Obtaining moves a to-obtain customer to FOLLOWING
 * under the request's user; assigning gives it to the consultant named; a registered customer
 * (saveTransferCustomer.do) starts as TOBEASSIGNED. Students, follow-up records and removals are
 * stored on the customer, so that a later detail or list shows them.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class CrmArea implements Area {
    public static final String AREA = "crm";
    private static final String EDUBOSS = "/{tenant}/eduboss/MobileInterface/";
    private static final String CRM = "/{tenant}/eduboss/api/crm/MobileInterfaceControllerV2/";

    static final String TOBEASSIGNED = "TOBEASSIGNED";
    static final String STAY_FOLLOW = "STAY_FOLLOW";
    static final String FOLLOWING = "FOLLOWING";
    static final String SIGNED = "SIGNED";

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.post(EDUBOSS + "judgeUserIdentity.do", this::role)
                .any(EDUBOSS + "getUserCustomerCount.do", this::count)
                .any(CRM + "getUserCustomerCount.do", this::count)
                .post(EDUBOSS + "getUserStayCustomerList.do", req -> list(req, req.param("status"), req.intParam("page", 1), req.intParam("rows", 10)))
                .get(CRM + "getUserStayCustomerList.do", req -> list(req, req.param("status"), req.intParam("pageNo", 1), req.intParam("pageSize", 10)))
                .post(EDUBOSS + "getUserFollowCustomerList.do", req -> list(req, req.param("status", FOLLOWING), req.intParam("page", 1), req.intParam("rows", 10)))
                .get(EDUBOSS + "getContractStudents.do", this::contractStudents)
                .post(EDUBOSS + "distributeCustomer.do", this::obtain)
                .post(CRM + "obtainCustomer.do", this::obtain)
                .post(CRM + "distributeCustomer.do", req -> assign(req, req.param("customerId"), req.param("deliverTargetId")))
                .post(EDUBOSS + "updateCustomerDeleverTarget.do", req -> assign(req, req.param("id"), req.param("deliverTarget")))
                .post(EDUBOSS + "getCustomerDetailById.do", this::detail)
                .get(CRM + "getCustomerDetailById.do", this::detail)
                .post(EDUBOSS + "setDeleteStudent.do", this::deleteStudent)
                .post(CRM + "setDeleteStudent.do", this::deleteStudent)
                .post(EDUBOSS + "getDistributableZXSBrenchs.do", this::branches)
                .post(EDUBOSS + "getDistributableZXSByParentId.do", this::orgChildren)
                .post(EDUBOSS + "getDistributableUserByName.do", this::usersByName)
                .get(EDUBOSS + "getRegionList.do", req -> places(req, "regions", null, null))
                .get(EDUBOSS + "getCitys.do", req -> places(req, "cities", "provinceId", req.param("provinceID")))
                .get(EDUBOSS + "getSchoolByCity.do", req -> places(req, "schools", "cityId", req.param("cityId")))
                .get(CRM + "getSchoolInOrgCity.do", this::schoolOptions)
                .get(CRM + "searchUser.do", this::searchUser)
                .post(EDUBOSS + "saveCustomerStudent.do", this::saveStudent)
                .post(EDUBOSS + "getCustomerFollowUpRecrodsList.do", req -> followRecords(req, req.intParam("page", 1), req.intParam("rows", 10)))
                .get(CRM + "getCustomerFollowUpRecords.do", req -> followRecords(req, req.intParam("pageNo", 1), req.intParam("pageSize", 10)))
                .post(EDUBOSS + "saveFollowupRecord.do", this::saveFollowRecord)
                .post(CRM + "saveCustomerFollowUpRecord.do", this::saveFollowRecord)
                .post(EDUBOSS + "saveCustomerFollowUpRecord.do", this::saveFollowRecord)
                .get(EDUBOSS + "getFollowingTodayThings.do", this::todayThings)
                .post(EDUBOSS + "saveTransferCustomer.do", this::saveTransfer);
    }

    private static Reply expired() {
        return Reply.ok(Reply.result(Sessions.TOKEN_INVALID, "登录已过期，请重新登录"));
    }

    private JsonObject customer(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject c = store.find(AREA, "customers", "id", id);
        return c != null ? c : store.find(AREA, "customers", "customerId", id);
    }

    /** The customers that the user sees in a stage: the unowned ones, or their own when following. */
    private List<JsonObject> inStage(String account, String stage) {
        return store.filter(AREA, "customers", c -> stage.equals(Store.text(c, "stage"))
                && (!FOLLOWING.equals(stage) && !SIGNED.equals(stage) || account.equals(Store.text(c, "owner"))));
    }

    private Object role(Req req) {
        String account = Sessions.account(store, req);
        if (account == null) {
            return expired();
        }
        JsonObject r = store.find(AREA, "roles", "account", account);
        JsonObject out = Reply.result(r == null ? 1 : 0, r == null ? "没有客户管理的权限" : "成功");
        if (r != null) {
            JsonObject data = new JsonObject();
            data.addProperty("code", r.get("code").getAsInt());
            data.addProperty("message", Store.text(r, "message"));
            out.add("data", data);
        }
        return out;
    }

    private Object count(Req req) {
        String account = Sessions.account(store, req);
        if (account == null) {
            return expired();
        }
        JsonObject data = new JsonObject();
        data.addProperty(TOBEASSIGNED, inStage(account, TOBEASSIGNED).size());
        data.addProperty(STAY_FOLLOW, inStage(account, STAY_FOLLOW).size());
        data.addProperty("UNSIGNEUP", inStage(account, FOLLOWING).size());
        JsonObject out = Reply.result(0, "成功");
        out.add("data", data);
        return out;
    }

    private Object list(Req req, String status, int page, int rows) {
        String account = Sessions.account(store, req);
        if (account == null) {
            return expired();
        }
        List<JsonObject> all = inStage(account, status == null || status.isEmpty() ? FOLLOWING : status);
        JsonObject out = Reply.result(0, "成功");
        out.add("datas", Store.page(all, page, rows));
        out.addProperty("total", all.size());
        return out;
    }

    private Object contractStudents(Req req) {
        String account = Sessions.account(store, req);
        if (account == null) {
            return expired();
        }
        String name = req.param("latestCustomerName", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : inStage(account, SIGNED)) {
            if (!name.isEmpty() && !String.valueOf(Store.text(c, "name")).contains(name)
                    && !String.valueOf(Store.text(c, "studentName")).contains(name)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("customerId", Store.text(c, "customerId"));
            row.addProperty("customerName", Store.text(c, "name"));
            row.addProperty("studentName", Store.text(c, "studentName"));
            row.addProperty("contact", Store.text(c, "contact"));
            rows.add(row);
        }
        return Store.page(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
    }

    /** Obtains one to-obtain customer, or all of them with status ALL, for the request's user. */
    private Object obtain(Req req) {
        String account = Sessions.account(store, req);
        if (account == null) {
            return expired();
        }
        synchronized (store) {
            if ("ALL".equals(req.param("status"))) {
                List<JsonObject> all = inStage(account, STAY_FOLLOW);
                if (all.isEmpty()) {
                    return Reply.result(1, "没有待获取的客户");
                }
                for (JsonObject c : all) {
                    take(c, account);
                }
                return Reply.result(0, "获取成功");
            }
            JsonObject c = customer(req.param("cusId") != null ? req.param("cusId") : req.param("customerId"));
            if (c == null) {
                return Reply.result(1, "客户不存在");
            }
            if (!STAY_FOLLOW.equals(Store.text(c, "stage")) && !TOBEASSIGNED.equals(Store.text(c, "stage"))) {
                return Reply.result(1, "该客户已被获取");
            }
            take(c, account);
        }
        return Reply.result(0, "获取成功");
    }

    private void take(JsonObject c, String owner) {
        c.addProperty("stage", FOLLOWING);
        c.addProperty("owner", owner);
        JsonObject u = store.find(AREA, "consultants", "account", owner);
        if (u != null) {
            c.addProperty("deliverTargetId", Store.text(u, "userId"));
        }
    }

    private Object assign(Req req, String customerId, String userId) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        synchronized (store) {
            JsonObject c = customer(customerId);
            JsonObject u = store.find(AREA, "consultants", "userId", userId);
            if (c == null) {
                return Reply.result(1, "客户不存在");
            }
            if (u == null) {
                return Reply.result(1, "咨询师不存在");
            }
            if (SIGNED.equals(Store.text(c, "stage"))) {
                return Reply.result(1, "已签单客户不能分配");
            }
            take(c, Store.text(u, "account"));
        }
        return Reply.result(0, "分配成功");
    }

    private Object detail(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        JsonObject c = customer(req.param("customerId"));
        if (c == null) {
            return Reply.result(1, "客户不存在");
        }
        JsonObject data = new JsonObject();
        for (String f : new String[]{"name", "contact", "resEntrance", "cusOrgName", "cusTypeName", "remark",
                "studentName", "studentSex", "studentContact", "schoolName", "gradeName"}) {
            data.addProperty(f, Store.text(c, f));
        }
        data.addProperty("customerName", Store.text(c, "name"));
        data.addProperty("customerContact", Store.text(c, "contact"));
        data.add("students", c.has("students") ? c.get("students") : new JsonArray());
        JsonObject out = Reply.result(0, "成功");
        out.add("data", data);
        return out;
    }

    private Object deleteStudent(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        synchronized (store) {
            JsonObject c = customer(req.param("customerId"));
            String studentId = req.param("studentId");
            if (c == null || !c.has("students")) {
                return Reply.result(1, "客户不存在");
            }
            JsonArray students = c.getAsJsonArray("students");
            for (int i = 0; i < students.size(); i++) {
                if (String.valueOf(studentId).equals(Store.text(students.get(i).getAsJsonObject(), "id"))) {
                    students.remove(i);
                    return Reply.result(0, "删除成功");
                }
            }
        }
        return Reply.result(1, "学生不存在");
    }

    private Object branches(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : store.filter(AREA, "orgs", o -> Store.text(o, "parentId") == null)) {
            out.add(o);
        }
        return out;
    }

    private Object orgChildren(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        String parent = req.param("organizationId");
        JsonArray campus = new JsonArray();
        for (JsonObject o : store.filter(AREA, "orgs", o -> String.valueOf(parent).equals(Store.text(o, "parentId")))) {
            campus.add(o);
        }
        JsonArray user = new JsonArray();
        for (JsonObject u : store.filter(AREA, "consultants", u -> String.valueOf(parent).equals(Store.text(u, "orgId")))) {
            user.add(u);
        }
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("campus", campus);
        JsonObject out = Reply.result(0, "成功");
        out.add("data", data);
        return out;
    }

    private Object usersByName(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        String name = req.param("userName", "");
        JsonArray rows = new JsonArray();
        for (JsonObject u : store.filter(AREA, "consultants", u -> String.valueOf(Store.text(u, "name")).contains(name))) {
            rows.add(u);
        }
        JsonObject out = Reply.result(0, "成功");
        out.add("data", rows);
        return out;
    }

    private Object places(Req req, String collection, String field, String value) {
        JsonObject out = new JsonObject();
        if (Sessions.account(store, req) == null) {
            out.addProperty("succ", false);
            out.addProperty("resultMessage", "登录已过期，请重新登录");
            return out;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : store.filter(AREA, collection, p -> field == null || String.valueOf(value).equals(Store.text(p, field)))) {
            rows.add(p);
        }
        out.addProperty("succ", true);
        out.addProperty("resultMessage", "成功");
        out.add("datas", rows);
        return out;
    }

    /**
     * The schools whose name holds schoolName, as an Options envelope: school id to the name, a
     * literal backslash-n and the city (the form shows the part before it).
     */
    private Object schoolOptions(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        String name = req.param("schoolName", "").trim();
        JsonObject map = new JsonObject();
        for (JsonObject school : store.filter(AREA, "schools", o -> String.valueOf(Store.text(o, "name")).contains(name))) {
            JsonObject city = store.find(AREA, "cities", "value", Store.text(school, "cityId"));
            map.addProperty(Store.text(school, "value"), Store.text(school, "name") + "\\n" + (city == null ? "" : Store.text(city, "name")));
        }
        JsonObject out = Reply.result(0, "");
        out.add("value", map);
        return out;
    }

    /** The consultants whose name holds name: {resultCode, data: [{userId, username, employeeNo, orgInfo}]}. */
    private Object searchUser(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        String name = req.param("name", "").trim();
        JsonArray users = new JsonArray();
        for (JsonObject c : store.filter(AREA, "consultants", o -> String.valueOf(Store.text(o, "name")).contains(name))) {
            JsonObject u = new JsonObject();
            u.addProperty("userId", Store.text(c, "userId"));
            u.addProperty("username", Store.text(c, "name"));
            u.addProperty("employeeNo", Store.text(c, "userId"));
            u.addProperty("orgInfo", Store.text(c, "brenchName"));
            users.add(u);
        }
        JsonObject out = Reply.result(0, "");
        out.add("data", users);
        return out;
    }

    private Object saveStudent(Req req) {
        JsonObject out = new JsonObject();
        if (Sessions.account(store, req) == null) {
            out.addProperty("succ", false);
            out.addProperty("resultMessage", "登录已过期，请重新登录");
            return out;
        }
        String name = req.param("name", "");
        synchronized (store) {
            JsonObject c = customer(req.param("customerId"));
            if (c == null || name.isEmpty()) {
                out.addProperty("succ", false);
                out.addProperty("resultMessage", c == null ? "客户不存在" : "学生姓名不能为空");
                return out;
            }
            if (!c.has("students")) {
                c.add("students", new JsonArray());
            }
            JsonArray students = c.getAsJsonArray("students");
            JsonObject s = new JsonObject();
            s.addProperty("id", Store.text(c, "id") + "-" + (students.size() + 1) + "-" + System.nanoTime() % 100000);
            s.addProperty("name", name);
            s.addProperty("studentName", name);
            s.addProperty("sex", req.param("sex"));
            s.addProperty("contact", req.param("contact"));
            s.addProperty("gradeId", req.param("gradeId"));
            s.addProperty("schoolId", req.param("schoolId"));
            JsonObject school = store.find(AREA, "schools", "value", req.param("schoolId"));
            s.addProperty("schoolName", school == null ? null : Store.text(school, "name"));
            students.add(s);
        }
        out.addProperty("succ", true);
        out.addProperty("resultMessage", "保存成功");
        out.add("datas", new JsonArray());
        return out;
    }

    private Object followRecords(Req req, int page, int rows) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        JsonObject c = customer(req.param("customerId"));
        List<JsonObject> all = new ArrayList<>();
        if (c != null) {
            all = store.filter(AREA, "followRecords", r -> Store.text(c, "id").equals(Store.text(r, "customerId")));
            all.sort((a, b) -> String.valueOf(Store.text(b, "createTime")).compareTo(String.valueOf(Store.text(a, "createTime"))));
            for (int i = 0; i < all.size(); i++) {
                JsonObject row = all.get(i).deepCopy();
                row.addProperty("meetingTime", meetingTime(all.get(i)));
                all.set(i, row);
            }
        }
        JsonObject out = Reply.result(0, "成功");
        out.add("datas", Store.page(all, page, rows));
        return out;
    }

    private Object saveFollowRecord(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        JsonObject c = customer(req.param("customerId"));
        String remark = req.param("remark", "");
        if (c == null) {
            return Reply.result(1, "客户不存在");
        }
        if (remark.isEmpty()) {
            return Reply.result(1, "跟进内容不能为空");
        }
        JsonObject r = new JsonObject();
        r.addProperty("customerId", Store.text(c, "id"));
        r.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        r.addProperty("remark", remark);
        r.addProperty("satisficingName", label("CUSTOMER_SATISFICING", req.param("satisficing")));
        r.addProperty("customerSignName", label("CustomerSignType", req.param("customerSign")));
        r.addProperty("meetingTime", req.param("meetingTime"));
        r.addProperty("nextFollowTime", req.param("nextFollowTime"));
        r.addProperty("appointmentType", req.param("appointmentType"));
        r.addProperty("followStuId", req.param("followStuId"));
        r.addProperty("followStuName", Store.text(c, "studentName"));
        for (JsonElement st : c.has("students") ? c.getAsJsonArray("students") : new JsonArray()) {
            if (String.valueOf(Store.text(st.getAsJsonObject(), "id")).equals(req.param("followStuId"))) {
                r.addProperty("followStuName", Store.text(st.getAsJsonObject(), "name"));
            }
        }
        store.insert(AREA, "followRecords", r);
        return Reply.result(0, "保存成功");
    }

    /** The label of an option's value (the options of getSelectOption.do), or the value itself. */
    private String label(String category, String value) {
        JsonObject o = value == null ? null : store.find(TeachingArea.AREA, "selectOptions", "id", value);
        return o == null || !category.equals(Store.text(o, "category")) ? value : Store.text(o, "name");
    }

    /** A record's meeting time: as stored, or meetingInDays days from today at meetingClock (seeded ones). */
    private static String meetingTime(JsonObject r) {
        if (r.has("meetingInDays")) {
            return LocalDate.now().plusDays(r.get("meetingInDays").getAsLong()) + " " + Store.text(r, "meetingClock");
        }
        return Store.text(r, "meetingTime");
    }

    /** Appointments and visits of the user's followed customers whose meeting time is in the range. */
    private Object todayThings(Req req) {
        String account = Sessions.account(store, req);
        if (account == null) {
            return expired();
        }
        String start = req.param("meetingTimeStart", LocalDate.now().toString());
        String end = req.param("meetingTimeEnd", start);
        String name = req.param("customerName", "");
        String type = req.param("appointmentType", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.filter(AREA, "followRecords", r -> meetingTime(r) != null)) {
            JsonObject c = customer(Store.text(r, "customerId"));
            String day = meetingTime(r);
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (c == null || !account.equals(Store.text(c, "owner")) || day.compareTo(start.length() >= 10 ? start.substring(0, 10) : start) < 0
                    || day.compareTo(end.length() >= 10 ? end.substring(0, 10) : end) > 0
                    || !type.isEmpty() && !type.equals(Store.text(r, "appointmentType"))
                    || !name.isEmpty() && !String.valueOf(Store.text(c, "name")).contains(name)) {
                continue;
            }
            JsonObject row = r.deepCopy();
            row.addProperty("meetingTime", meetingTime(r));
            row.addProperty("customerName", Store.text(c, "name"));
            row.addProperty("followStuName", Store.text(c, "studentName"));
            rows.add(row);
        }
        return Store.page(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
    }

    /** Registers a customer sent as a form (introduction sign-up). */
    private Object saveTransfer(Req req) {
        String account = Sessions.account(store, req);
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return Reply.status(401, Reply.result(401, "未授权"));
        }
        if (account == null) {
            return expired();
        }
        String name = req.param("name", "");
        String contact = req.param("contact", "");
        if (name.isEmpty() || contact.isEmpty()) {
            return Reply.result(1, "客户姓名和联系方式不能为空");
        }
        synchronized (store) {
            for (JsonElement e : store.rows(AREA, "customers")) {
                if (contact.equals(Store.text(e.getAsJsonObject(), "contact"))) {
                    return Reply.result(1, "该联系方式的客户已存在");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            c.addProperty("contact", contact);
            c.addProperty("cusType", req.param("cusType"));
            c.addProperty("cusOrg", req.param("cusOrg"));
            c.addProperty("cusOrgName", req.param("cusOrgName"));
            c.addProperty("remark", req.param("remark"));
            c.addProperty("studentName", req.param("pointialStuName"));
            c.addProperty("schoolName", req.param("pointialStuSchoolName"));
            c.addProperty("gradeName", req.param("pointialStuGradeName"));
            c.addProperty("introducer", req.param("introducer"));
            c.addProperty("waitingTime", LocalDate.now().toString());
            c.addProperty("stage", TOBEASSIGNED);
            JsonObject stored = store.insert(AREA, "customers", c);
            stored.addProperty("customerId", Store.text(stored, "id"));
            String target = req.param("deliverTarget");
            JsonObject u = target == null ? null : store.find(AREA, "consultants", "userId", target);
            if (u != null) {
                take(stored, Store.text(u, "account"));
            }
        }
        return Reply.result(0, "保存成功");
    }
}
