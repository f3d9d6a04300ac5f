/*
 * Part of the stand-in server (see stubserver.StubServer): the HR cards of the home tab.
 * GET hrms/vermouth/app/flow/request/todo/num (counts) and .../flow/request/todo ("type" 1 waiting
 * for the user's approval, 2 the user's unfinished requests, 3 copied to the user; "size");
 * GET hrms/vermouth/app/attendance/detail/date (today's clock-in and clock-out of the user against
 * the user's working hours: 1 normal, 2 late, 3 early) and POST hrms/userAttendance/addAttendance
 * (form: attendanceType CLOCKIN/CLOCKOUT, attendanceTime, userAccount and the photo key; a second
 * clock-in is refused, a clock-out replaces the earlier one). Records: seed/hrwork.json.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Routes;
import stubserver.Store;

public final class HrWorkArea implements Area {
    public static final String AREA = "hrwork";
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.get("/hrms/vermouth/app/flow/request/todo/num", req -> {
            String me = Sessions.employeeNo(store, req);
            if (me == null) {
                return expired();
            }
            JsonObject out = new JsonObject();
            out.addProperty("todoNum", requests(store, of(1, me)).size());
            out.addProperty("unfinishedNum", requests(store, of(2, me)).size());
            out.addProperty("toReadNum", requests(store, of(3, me)).size());
            return out;
        });
        routes.get("/hrms/vermouth/app/flow/request/todo", req -> {
            String me = Sessions.employeeNo(store, req);
            if (me == null) {
                return expired();
            }
            int type = req.intParam("type", 1);
            if (type < 1 || type > 3) {
                return Reply.status(400, Reply.error(400, "type不正确"));
            }
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : Store.page(requests(store, of(type, me)), 1, req.intParam("size", 10))) {
                JsonObject r = e.getAsJsonObject();
                JsonObject shown = new JsonObject();
                for (String f : new String[]{"requestID", "userName", "organizationName", "notificationID", "approvalID"}) {
                    shown.add(f, r.get(f));
                }
                shown.addProperty("type", type);
                long at = now - r.get("minutesAgo").getAsLong() * 60000L;
                shown.addProperty("createdAt", at);
                shown.addProperty("lastUpdatedAt", at);
                list.add(shown);
            }
            JsonObject out = new JsonObject();
            out.add("requestList", list);
            return out;
        });

        routes.get("/hrms/vermouth/app/attendance/detail/date", req -> {
            String me = Sessions.employeeNo(store, req);
            JsonObject rule = store.find(AREA, "rules", "employeeNo", me);
            if (me == null) {
                return expired();
            }
            JsonObject out = new JsonObject();
            if (rule == null) {
                out.addProperty("resultCode", 1);
                out.addProperty("msg", "未设置考勤规则");
                return out;
            }
            Date now = new Date();
            String day = fmt("yyyy-MM-dd", now);
            JsonObject base = new JsonObject();
            base.addProperty("day", fmt("MM-dd", now));
            base.addProperty("dayBegin", day + " " + Store.text(rule, "dayBegin") + ":00");
            base.addProperty("dayEnd", day + " " + Store.text(rule, "dayEnd") + ":00");
            base.addProperty("weekday", WEEKDAYS[Integer.parseInt(fmt("u", now)) % 7]);
            base.addProperty("serverTime", now.getTime() / 1000L);
            JsonArray records = new JsonArray();
            records.add(record(store, me, day, "CLOCKIN", rule));
            records.add(record(store, me, day, "CLOCKOUT", rule));
            JsonObject result = new JsonObject();
            result.add("base", base);
            result.add("recordList", records);
            out.addProperty("resultCode", 0);
            out.addProperty("msg", "");
            out.add("result", result);
            return out;
        });

        routes.post("/hrms/userAttendance/addAttendance", req -> {
            String me = Sessions.employeeNo(store, req);
            if (me == null) {
                return expired();
            }
            JsonObject user = store.find(AccountArea.AREA, "users", "employeeNo", me);
            String type = req.param("attendanceType", "");
            String time = req.param("attendanceTime", "");
            String photo = req.param("CLOCKIN".equals(type) ? "clockInUrl" : "clockOutUrl", "");
            JsonObject out = new JsonObject();
            out.addProperty("success", false);
            if (!Store.text(user, "account").equals(req.param("userAccount"))) {
                out.addProperty("msg", "打卡账号与登录账号不一致");
                return out;
            }
            if (!("CLOCKIN".equals(type) || "CLOCKOUT".equals(type)) || !time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
                    || photo.isEmpty()) {
                out.addProperty("msg", "打卡信息不完整");
                return out;
            }
            String day = time.substring(0, 10);
            Predicate<JsonObject> same = p -> me.equals(Store.text(p, "employeeNo")) && day.equals(Store.text(p, "day"))
                    && type.equals(Store.text(p, "type"));
            if ("CLOCKIN".equals(type) && !store.filter(AREA, "punches", same).isEmpty()) {
                out.addProperty("msg", "今日已打上班卡");
                return out;
            }
            store.remove(AREA, "punches", same);
            JsonObject punch = new JsonObject();
            punch.addProperty("employeeNo", me);
            punch.addProperty("day", day);
            punch.addProperty("type", type);
            punch.addProperty("time", time.substring(11));
            punch.addProperty("photo", photo);
            punch.addProperty("address", req.param("CLOCKIN".equals(type) ? "clockInAddress" : "clockOutAddress", ""));
            store.insert(AREA, "punches", punch);
            JsonObject done = new JsonObject();
            done.addProperty("CLOCKIN".equals(type) ? "attendanceClockInTime" : "attendanceClockOutTime", time);
            out.addProperty("success", true);
            out.addProperty("msg", "");
            out.add("userAttendance", done);
            return out;
        });
    }

    private static Reply expired() {
        return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
    }

    private static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(d);
    }

    private static Predicate<JsonObject> of(int type, String me) {
        switch (type) {
            case 1:
                return r -> !r.get("finished").getAsBoolean() && has(r, "approvers", me);
            case 2:
                return r -> !r.get("finished").getAsBoolean() && me.equals(Store.text(r, "employeeNo"));
            default:
                return r -> has(r, "copied", me);
        }
    }

    private static boolean has(JsonObject o, String list, String employeeNo) {
        return o.getAsJsonArray(list).toString().contains("\"" + employeeNo + "\"");
    }

    private static List<JsonObject> requests(Store store, Predicate<JsonObject> which) {
        List<JsonObject> l = store.filter(AREA, "requests", which);
        l.sort(Comparator.comparingInt(r -> r.get("minutesAgo").getAsInt()));
        return l;
    }

    /** Today's record of one kind: its time and status, or none yet. */
    private static JsonObject record(Store store, String me, String day, String type, JsonObject rule) {
        List<JsonObject> punches = store.filter(AREA, "punches", p -> me.equals(Store.text(p, "employeeNo"))
                && day.equals(Store.text(p, "day")) && type.equals(Store.text(p, "type")));
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        JsonObject op = new JsonObject();
        if (punches.isEmpty()) {
            r.addProperty("haveAttendance", false);
            r.addProperty("status", 0);
            op.addProperty("canCreate", true);
            op.addProperty("canUpdate", false);
        } else {
            String time = Store.text(punches.get(0), "time").substring(0, 5);
            r.addProperty("haveAttendance", true);
            r.addProperty("createTime", time);
            boolean in = "CLOCKIN".equals(type);
            boolean off = in ? time.compareTo(Store.text(rule, "dayBegin")) > 0 : time.compareTo(Store.text(rule, "dayEnd")) < 0;
            r.addProperty("status", off ? (in ? 2 : 3) : 1);
            op.addProperty("canCreate", false);
            op.addProperty("canUpdate", !in);
        }
        r.add("operation", op);
        return r;
    }
}
