/*
 * Part of the stand-in server (see stubserver.StubServer): the OA cards of the home tab under
 * sparkoa/v3/app/. announcement/newest/info (the newest announcement that the user has not closed,
 * else an empty object) and announcement/read ("id"); process/countList and the instance lists
 * todoInstanceList (waiting for the user, status 1), noticeInstanceList (copied to the user) and
 * myInstanceList (the user's own); office_doc/list/recv (statusTodo 1: only those still to handle)
 * and office_doc/list/send; schedule/meeting/list (the user's meetings to come); attendance/h5/url.
 * Records: seed/oawork.json (times in minutes before or after now; sent in seconds).
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class OaWorkArea implements Area {
    public static final String AREA = "oawork";
    private static final String BASE = "/sparkoa/v3/app/";

    @Override
    public String seed() {
        return AREA;
    }

    private interface Answer {
        Object answer(Req req, String employeeNo) throws Exception;
    }

    private static Routes.Handler signedIn(Store store, Answer a) {
        return req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
            }
            return a.answer(req, employeeNo);
        };
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.get(BASE + "announcement/newest/info", signedIn(store, (req, me) -> {
            List<JsonObject> open = store.filter(AREA, "announcements", a -> store.filter(AREA, "noticeReads",
                    r -> me.equals(Store.text(r, "employeeNo")) && Store.text(a, "id").equals(Store.text(r, "id"))).isEmpty());
            open.sort(Comparator.comparingInt(a -> a.get("minutesAgo").getAsInt()));
            JsonObject out = new JsonObject();
            if (!open.isEmpty()) {
                for (String f : new String[]{"id", "title", "cover", "detailLink"}) {
                    out.add(f, open.get(0).get(f));
                }
            }
            return out;
        }));
        routes.post(BASE + "announcement/read", signedIn(store, (req, me) -> {
            String id = req.param("id");
            if (store.find(AREA, "announcements", "id", id) == null) {
                return Reply.status(400, Reply.error(400, "公告不存在"));
            }
            JsonObject read = new JsonObject();
            read.addProperty("employeeNo", me);
            read.addProperty("id", id);
            store.insert(AREA, "noticeReads", read);
            return Reply.error(0, "");
        }));

        routes.get(BASE + "process/countList", signedIn(store, (req, me) -> {
            JsonObject out = new JsonObject();
            out.addProperty("countTodo", instances(store, todo(me)).size());
            out.addProperty("countNotice", instances(store, notice(me)).size());
            out.addProperty("countMy", instances(store, mine(me)).size());
            return out;
        }));
        routes.get(BASE + "process/todoInstanceList", signedIn(store, (req, me) -> instanceList(store, req, todo(me))));
        routes.get(BASE + "process/noticeInstanceList", signedIn(store, (req, me) -> instanceList(store, req, notice(me))));
        routes.get(BASE + "process/myInstanceList", signedIn(store, (req, me) -> instanceList(store, req, mine(me))));

        routes.get(BASE + "office_doc/list/recv", signedIn(store, (req, me) -> docList(store, req, "recv",
                d -> has(d, "receivers", me) && (req.intParam("statusTodo", 0) != 1 || has(d, "todo", me)))));
        routes.get(BASE + "office_doc/list/send", signedIn(store, (req, me) -> docList(store, req, "send",
                d -> me.equals(Store.text(d, "creatorEmployeeNo")))));

        routes.get(BASE + "schedule/meeting/list", signedIn(store, (req, me) -> {
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonObject m : store.filter(AREA, "meetings", m -> has(m, "attendees", me))) {
                JsonObject shown = new JsonObject();
                shown.add("id", m.get("id"));
                shown.add("title", m.get("title"));
                shown.add("meetingRoomDetailedName", m.get("meetingRoomDetailedName"));
                long start = now / 1000L + m.get("minutesFromNow").getAsLong() * 60L;
                shown.addProperty("startAt", start);
                shown.addProperty("endAt", start + m.get("minutes").getAsLong() * 60L);
                shown.addProperty("detailLink", Store.text(store.area(AREA).getAsJsonObject("meetingLinks"), "listLink") + "?id=" + Store.text(m, "id"));
                list.add(shown);
            }
            JsonObject out = store.area(AREA).getAsJsonObject("meetingLinks").deepCopy();
            out.add("scheduleList", list);
            return out;
        }));

        routes.get(BASE + "attendance/h5/url", signedIn(store, (req, me) -> {
            JsonObject out = new JsonObject();
            out.addProperty("url", Store.text(store.area(AREA), "attendanceUrl"));
            return out;
        }));
    }

    private static Predicate<JsonObject> todo(String me) {
        return p -> p.get("status").getAsInt() == 1 && has(p, "handlers", me);
    }

    private static Predicate<JsonObject> notice(String me) {
        return p -> has(p, "notified", me);
    }

    private static Predicate<JsonObject> mine(String me) {
        return p -> me.equals(Store.text(p, "employeeNo"));
    }

    private static boolean has(JsonObject o, String list, String employeeNo) {
        return o.has(list) && o.getAsJsonArray(list).toString().contains("\"" + employeeNo + "\"");
    }

    private static List<JsonObject> instances(Store store, Predicate<JsonObject> which) {
        List<JsonObject> l = store.filter(AREA, "instances", which);
        l.sort(Comparator.comparingInt(p -> p.get("minutesAgo").getAsInt()));
        return l;
    }

    private static JsonObject instanceList(Store store, Req req, Predicate<JsonObject> which) {
        long now = System.currentTimeMillis();
        JsonArray shown = new JsonArray();
        for (com.google.gson.JsonElement e : Store.page(instances(store, which), req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            long at = now / 1000L - p.remove("minutesAgo").getAsLong() * 60L;
            p.addProperty("createTime", at);
            p.addProperty("nodeTime", at);
            p.remove("handlers");
            p.remove("notified");
            shown.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("instanceList", shown);
        return out;
    }

    private static JsonObject docList(Store store, Req req, String box, Predicate<JsonObject> which) {
        long now = System.currentTimeMillis();
        List<JsonObject> all = store.filter(AREA, "docs", which);
        all.sort(Comparator.comparingInt(d -> d.get("minutesAgo").getAsInt()));
        JsonArray docs = new JsonArray();
        for (com.google.gson.JsonElement e : Store.page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            long at = now / 1000L - d.remove("minutesAgo").getAsLong() * 60L;
            d.addProperty("createTime", at);
            d.addProperty("nodeTime", at);
            d.remove("receivers");
            d.remove("todo");
            docs.add(d);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("docs", docs);
        out.addProperty("moreUrl", Store.text(store.area(AREA).getAsJsonObject("docMoreUrl"), box));
        return out;
    }
}
