/*
 * Part of the stand-in server (see stubserver.StubServer): the e-learning (course) interface of
 * the course module, under courseapi/api/ (the module's RootUrls points there). Records:
 * seed/course.json: categories, courses, sections (with their lectures), users (for the user
 * search), hotSearch, discussions, comments, messages, announcements, and what the app sends:
 * progress (study progress per lecture), enrollments, applauders.
 *
 * Lists are windows start..end of 20. A request without userId is taken as the first user of the
 * seed. A course's "enrolled" and "applauded", a discussion's "applauded" and a course's
 * "progress" are worked out per user from the stored records.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class CourseArea implements Area {
    public static final String AREA = "course";
    private static final String API = "/courseapi/api";

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        // categories and discovery
        routes.get(API + "/category/subcategories", req -> {
            JsonObject out = new JsonObject();
            out.add("subcategories", store.rows(AREA, "categories"));
            return out;
        });
        routes.get(API + "/category/courses", req -> {
            String cat = req.param("categoryId", null);
            List<JsonObject> list = store.filter(AREA, "courses", c -> cat == null
                    || cat.equals(Store.text(c, "categoryId")) || cat.equals(Store.text(c, "subcategoryId")));
            return courses(window(list, req), user(req));
        });
        // the user's courses: in progress (task) and completed
        routes.get(API + "/user/courses/task", req -> userCourses(req, false));
        routes.get(API + "/user/courses/completed", req -> userCourses(req, true));
        routes.post(API + "/user/course", req -> {
            String courseId = req.param("courseId");
            if (store.find(AREA, "courses", "_id", courseId) == null) {
                return Reply.status(404, stat(404));
            }
            String user = user(req);
            if (!enrolled(user, courseId)) {
                JsonObject e = new JsonObject();
                e.addProperty("userId", user);
                e.addProperty("courseId", courseId);
                store.insert(AREA, "enrollments", e);
            }
            return stat(1);
        });
        // study progress: progressList=[{lectureId, status}], the last report of a lecture wins
        routes.post(API + "/user/lecture", req -> {
            String user = user(req);
            JsonArray list = JsonParser.parseString(req.param("progressList", "[]")).getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject p = e.getAsJsonObject();
                String lectureId = Store.text(p, "lectureId");
                store.remove(AREA, "progress", r -> user.equals(Store.text(r, "userId"))
                        && lectureId.equals(Store.text(r, "lectureId")));
                JsonObject row = new JsonObject();
                row.addProperty("userId", user);
                row.addProperty("lectureId", lectureId);
                row.add("status", p.get("status"));
                store.insert(AREA, "progress", row);
            }
            return stat(0);
        });
        // a course
        routes.get(API + "/course/{id}/sections", req -> {
            JsonObject course = store.find(AREA, "courses", "_id", req.var("id"));
            if (course == null) {
                return Reply.status(404, stat(404));
            }
            String user = user(req);
            JsonArray sections = new JsonArray();
            for (JsonObject s : store.filter(AREA, "sections", s -> req.var("id").equals(Store.text(s, "courseId")))) {
                JsonObject copy = s.deepCopy();
                for (JsonElement l : copy.getAsJsonArray("lectures")) {
                    JsonObject lecture = l.getAsJsonObject();
                    lecture.addProperty("status", status(user, Store.text(lecture, "_id")));
                }
                sections.add(copy);
            }
            JsonObject out = new JsonObject();
            out.add("sections", sections);
            return out;
        });
        routes.add("PUT", API + "/course/{id}/applaud", req -> applaudCourse(req, true));
        routes.add("PUT", API + "/course/{id}/unapplaud", req -> applaudCourse(req, false));
        routes.get(API + "/course/{id}/discussion", req -> discussions(req, "courseId", req.var("id")));
        // a post about a course, or (the app sends a lecture's id in the course's place) a lecture
        routes.post(API + "/course/{id}/discussion", req -> {
            JsonObject course = store.find(AREA, "courses", "_id", req.var("id"));
            JsonObject lecture = course == null ? lecture(req.var("id")) : null;
            if (course == null && lecture == null) {
                return Reply.status(404, stat(404));
            }
            JsonObject u = userRecord(user(req));
            JsonObject d = new JsonObject();
            d.addProperty("_id", nextId("discussions", "d"));
            d.addProperty("courseId", course != null ? req.var("id") : Store.text(lecture, "courseId"));
            d.addProperty("lectureId", course != null ? "" : req.var("id"));
            d.addProperty("userId", Store.text(u, "_id"));
            d.addProperty("username", Store.text(u, "username"));
            d.addProperty("avatarUrl", Store.text(u, "avatarUrl"));
            d.addProperty("content", req.param("content", ""));
            d.addProperty("time", System.currentTimeMillis());
            d.addProperty("commentNum", 0);
            d.add("applauders", new JsonArray());
            store.insert(AREA, "discussions", d);
            JsonObject out = new JsonObject();
            out.addProperty("_id", Store.text(d, "_id"));
            return out;
        });
        routes.get(API + "/course/{id}", req -> {
            JsonObject course = store.find(AREA, "courses", "_id", req.var("id"));
            return course == null ? Reply.status(404, stat(404)) : course(course, user(req));
        });
        // lectures
        routes.get(API + "/lecture/{id}/info", req -> {
            JsonObject lecture = lecture(req.var("id"));
            if (lecture == null) {
                return Reply.status(404, stat(404));
            }
            JsonObject copy = lecture.deepCopy();
            copy.addProperty("status", status(user(req), req.var("id")));
            return copy;
        });
        routes.get(API + "/lecture/{id}/article", req -> {
            JsonObject lecture = lecture(req.var("id"));
            if (lecture == null) {
                return Reply.status(404, stat(404));
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", Store.text(lecture, "url"));
            return out;
        });
        routes.get(API + "/lecture/{id}/discussion", req -> discussions(req, "lectureId", req.var("id")));
        routes.get(API + "/video/url", req -> {
            JsonObject video = store.find(AREA, "videos", "videoId", req.param("videoId"));
            if (video == null) {
                return Reply.status(404, stat(404));
            }
            JsonObject out = new JsonObject();
            if ("download".equals(req.param("type"))) {
                out.addProperty("standard", Store.text(video, "standard"));
                out.addProperty("high", Store.text(video, "high"));
                out.addProperty("super", Store.text(video, "super"));
                out.addProperty("videoMd5", Store.text(video, "videoMd5"));
            } else {
                out.addProperty("stat", 0);
                // a quality that the video lacks is left out: the app falls back only when it is absent
                JsonObject urls = new JsonObject();
                String[][] qualities = {{"quality_10", "standard"}, {"quality_20", "high"}, {"quality_30", "super"}};
                for (String[] q : qualities) {
                    String url = Store.text(video, q[1]);
                    if (url != null && !url.isEmpty()) {
                        urls.addProperty(q[0], url);
                    }
                }
                out.add("url", urls);
            }
            return out;
        });
        // discussions and their comments
        routes.get(API + "/discussion/{id}/comment", req -> {
            List<JsonObject> list = store.filter(AREA, "comments", c -> req.var("id").equals(Store.text(c, "discussionId")));
            // oldest first, or newest first when reverse=1 asks for it, before the window is taken
            list.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
            if ("1".equals(req.param("reverse"))) {
                Collections.reverse(list);
            }
            JsonArray out = new JsonArray();
            String user = user(req);
            for (JsonObject c : window(list, req)) {
                out.add(withApplause(c, user));
            }
            JsonObject o = new JsonObject();
            o.add("discussionComments", out);
            return o;
        });
        routes.post(API + "/discussion/{id}/comment", req -> {
            JsonObject d = store.find(AREA, "discussions", "_id", req.var("id"));
            if (d == null) {
                return Reply.status(404, stat(404));
            }
            JsonObject u = userRecord(user(req));
            JsonObject c = new JsonObject();
            c.addProperty("_id", nextId("comments", "cm"));
            c.addProperty("discussionId", req.var("id"));
            c.addProperty("userId", Store.text(u, "_id"));
            c.addProperty("username", Store.text(u, "username"));
            c.addProperty("avatarUrl", Store.text(u, "avatarUrl"));
            c.addProperty("content", req.param("content", ""));
            c.addProperty("time", System.currentTimeMillis());
            c.add("applauders", new JsonArray());
            String replyTo = req.param("replyTo");
            if (replyTo != null) {
                JsonObject to = userRecord(replyTo);
                JsonObject r = new JsonObject();
                r.addProperty("_id", Store.text(to, "_id"));
                r.addProperty("username", Store.text(to, "username"));
                c.add("replyTo", r);
            }
            store.insert(AREA, "comments", c);
            d.addProperty("commentNum", d.get("commentNum").getAsInt() + 1);
            JsonObject out = new JsonObject();
            out.addProperty("_id", Store.text(c, "_id"));
            return out;
        });
        routes.post(API + "/discussion/{id}/applauders", req -> applaud("discussions", req, true));
        routes.add("DELETE", API + "/discussion/{id}/applauders", req -> applaud("discussions", req, false));
        routes.post(API + "/discussionComment/{id}/applauders", req -> applaud("comments", req, true));
        routes.add("DELETE", API + "/discussionComment/{id}/applauders", req -> applaud("comments", req, false));
        routes.add("DELETE", API + "/discussionComment/{id}", req -> removeOwn("comments", req));
        routes.get(API + "/discussion/{id}", req -> {
            JsonObject d = store.find(AREA, "discussions", "_id", req.var("id"));
            return d == null ? Reply.status(404, stat(404)) : withApplause(d, user(req));
        });
        routes.add("DELETE", API + "/discussion/{id}", req -> removeOwn("discussions", req));
        // search
        routes.get(API + "/search/hot", req -> {
            JsonObject out = new JsonObject();
            out.add("data", store.rows(AREA, "hotSearch"));
            return out;
        });
        routes.get(API + "/search/course", req -> {
            String key = req.param("key", "").toLowerCase(Locale.ROOT);
            List<JsonObject> list = store.filter(AREA, "courses", c -> matches(c, key, "title", "name", "teacherName"));
            JsonObject out = courses(window(list, req), user(req));
            if (!"course".equals(req.param("searchType"))) {
                out.add("users", users(key, req));
            }
            return out;
        });
        routes.get(API + "/search/user", req -> {
            JsonObject out = new JsonObject();
            out.add("users", users(req.param("key", "").toLowerCase(Locale.ROOT), req));
            return out;
        });
        // messages
        routes.get(API + "/message/unreadNo", req -> {
            String user = user(req);
            JsonObject out = new JsonObject();
            out.addProperty("discussionNo", unread(user, "discussion"));
            out.addProperty("systemNo", unread(user, "system"));
            out.addProperty("announcementNo", unread(user, "announcement"));
            return out;
        });
        routes.get(API + "/messages", req -> {
            String user = user(req);
            String type = req.param("mType", "discussion");
            List<JsonObject> list = store.filter(AREA, "messages", m -> user.equals(Store.text(m, "userId"))
                    && type.equals(Store.text(m, "mType")));
            JsonArray page = new JsonArray();
            window(list, req).forEach(page::add);
            JsonObject out = new JsonObject();
            out.add("announcement".equals(type) ? "announcements" : "messages", page);
            return out;
        });
        routes.add("PUT", API + "/messages/read/{type}", req -> {
            String user = user(req);
            for (JsonObject m : store.filter(AREA, "messages", m -> user.equals(Store.text(m, "userId"))
                    && req.var("type").equals(Store.text(m, "mType")))) {
                m.addProperty("read", true);
            }
            return stat(0);
        });
        routes.add("PUT", API + "/message/{id}/read", req -> {
            JsonObject m = store.find(AREA, "messages", "_id", req.var("id"));
            if (m == null) {
                return Reply.status(404, stat(404));
            }
            m.addProperty("read", true);
            return stat(0);
        });
        routes.add("DELETE", API + "/message/{id}", req -> {
            String user = user(req);
            int n = store.remove(AREA, "messages", m -> req.var("id").equals(Store.text(m, "_id"))
                    && user.equals(Store.text(m, "userId")));
            return n == 0 ? Reply.status(404, stat(404)) : stat(0);
        });
        // the files that lectures point at (videos, PDFs, articles): an article's page shows its
        // lecture's title and text and a picture, a PDF is one page that names the file (also
        // for the H5 pages' previews); every file names its host in a Host header, which the app
        // checks on an article's page
        routes.get("/courseapi/files/{name}", req -> {
            String name = req.var("name");
            String host = String.valueOf(req.header("Host")).replaceFirst(":\\d+$", "");
            if (name.endsWith(".pdf")) {
                return Reply.pdf(name).ranged(req).header("Host", host);
            }
            JsonObject lecture = name.endsWith(".html") ? lectureWithPage(name) : null;
            if (lecture == null) {
                return Reply.png(name.hashCode() | 0xff000000).header("Host", host);
            }
            String page = "<h3>" + Store.text(lecture, "title") + "</h3><p>" + Store.text(lecture, "info") + "</p>"
                    + "<img src=\"http://" + req.header("Host") + "/courseapi/files/" + name.replace(".html", ".png") + "\"/>";
            return Reply.bytes(200, page.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8")
                    .header("Host", host);
        });
    }

    /** The lecture whose page is the file of that name, or null. */
    private JsonObject lectureWithPage(String name) {
        for (JsonObject s : store.filter(AREA, "sections", s -> true)) {
            for (JsonElement l : s.getAsJsonArray("lectures")) {
                if (String.valueOf(Store.text(l.getAsJsonObject(), "url")).endsWith("/" + name)) {
                    return l.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject stat(int stat) {
        JsonObject o = new JsonObject();
        o.addProperty("stat", stat);
        return o;
    }

    private String user(Req req) {
        String id = req.param("userId");
        if (id != null && !id.isEmpty()) {
            return id;
        }
        JsonArray users = store.rows(AREA, "users");
        return users.size() == 0 ? "" : Store.text(users.get(0).getAsJsonObject(), "_id");
    }

    private JsonObject userRecord(String id) {
        JsonObject u = store.find(AREA, "users", "_id", id);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("_id", id);
            u.addProperty("username", id);
            u.addProperty("avatarUrl", "");
        }
        return u;
    }

    private static <T> List<T> window(List<T> all, Req req) {
        int start = Math.max(0, req.intParam("start", 0));
        int end = Math.max(start, req.intParam("end", start + 20));
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(end, all.size())));
    }

    private static boolean matches(JsonObject o, String key, String... fields) {
        if (key.isEmpty()) {
            return false;
        }
        for (String f : fields) {
            String v = Store.text(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray users(String key, Req req) {
        JsonArray out = new JsonArray();
        window(store.filter(AREA, "users", u -> matches(u, key, "username")), req).forEach(out::add);
        return out;
    }

    private JsonObject lecture(String id) {
        for (JsonObject s : store.filter(AREA, "sections", s -> true)) {
            for (JsonElement l : s.getAsJsonArray("lectures")) {
                if (id.equals(Store.text(l.getAsJsonObject(), "_id"))) {
                    return l.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<JsonObject> lecturesOf(String courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.filter(AREA, "sections", s -> courseId.equals(Store.text(s, "courseId")))) {
            for (JsonElement l : s.getAsJsonArray("lectures")) {
                out.add(l.getAsJsonObject());
            }
        }
        return out;
    }

    /** The study status of a lecture for the user: 0 not started, up to 1 done. */
    private double status(String user, String lectureId) {
        List<JsonObject> rows = store.filter(AREA, "progress", r -> user.equals(Store.text(r, "userId"))
                && lectureId.equals(Store.text(r, "lectureId")));
        return rows.isEmpty() ? 0 : rows.get(0).get("status").getAsDouble();
    }

    /** The share of a course's lectures the user has finished. */
    private double progress(String user, String courseId) {
        List<JsonObject> lectures = lecturesOf(courseId);
        if (lectures.isEmpty()) {
            return 0;
        }
        int done = 0;
        for (JsonObject l : lectures) {
            if (status(user, Store.text(l, "_id")) >= 1) {
                done++;
            }
        }
        return done / (double) lectures.size();
    }

    private boolean enrolled(String user, String courseId) {
        return !store.filter(AREA, "enrollments", e -> user.equals(Store.text(e, "userId"))
                && courseId.equals(Store.text(e, "courseId"))).isEmpty();
    }

    private JsonObject course(JsonObject course, String user) {
        JsonObject c = course.deepCopy();
        String id = Store.text(course, "_id");
        c.addProperty("enrolled", enrolled(user, id));
        JsonArray applauders = course.has("applauders") ? course.getAsJsonArray("applauders") : new JsonArray();
        c.addProperty("applauded", contains(applauders, user));
        c.addProperty("applauderNum", applauders.size());
        c.addProperty("progress", progress(user, id));
        c.addProperty("totalLectures", lecturesOf(id).size());
        c.addProperty("commentNum", store.filter(AREA, "discussions", d -> id.equals(Store.text(d, "courseId"))).size());
        c.remove("applauders");
        return c;
    }

    private JsonObject courses(List<JsonObject> list, String user) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            out.add(course(c, user));
        }
        JsonObject o = new JsonObject();
        o.add("courses", out);
        return o;
    }

    private Object userCourses(Req req, boolean completed) {
        String user = user(req);
        int type = req.intParam("courseType", 0);
        List<JsonObject> list = store.filter(AREA, "courses", c -> enrolled(user, Store.text(c, "_id"))
                && (type <= 0 || String.valueOf(type).equals(Store.text(c, "courseType")))
                && (progress(user, Store.text(c, "_id")) >= 1) == completed);
        return courses(window(list, req), user);
    }

    private Object applaudCourse(Req req, boolean on) {
        JsonObject course = store.find(AREA, "courses", "_id", req.var("id"));
        if (course == null) {
            return Reply.status(404, stat(404));
        }
        if (!course.has("applauders")) {
            course.add("applauders", new JsonArray());
        }
        setMember(course.getAsJsonArray("applauders"), user(req), on);
        JsonObject out = stat(0);
        out.addProperty("applauderNum", course.getAsJsonArray("applauders").size());
        return out;
    }

    private Object discussions(Req req, String field, String value) {
        String user = user(req);
        List<JsonObject> list = store.filter(AREA, "discussions", d -> value.equals(Store.text(d, field)));
        list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject d : window(list, req)) {
            out.add(withApplause(d, user));
        }
        JsonObject o = new JsonObject();
        o.add("discussions", out);
        return o;
    }

    private JsonObject withApplause(JsonObject row, String user) {
        JsonObject copy = row.deepCopy();
        JsonArray applauders = row.has("applauders") ? row.getAsJsonArray("applauders") : new JsonArray();
        copy.addProperty("applauded", contains(applauders, user));
        copy.addProperty("applauderNum", applauders.size());
        copy.remove("applauders");
        return copy;
    }

    private Object applaud(String collection, Req req, boolean on) {
        JsonObject row = store.find(AREA, collection, "_id", req.var("id"));
        if (row == null) {
            return Reply.status(404, stat(404));
        }
        if (!row.has("applauders")) {
            row.add("applauders", new JsonArray());
        }
        setMember(row.getAsJsonArray("applauders"), user(req), on);
        return stat(0);
    }

    /** Deletes the user's own record; 404 when there is none, 403 when it is someone else's. */
    private Object removeOwn(String collection, Req req) {
        JsonObject row = store.find(AREA, collection, "_id", req.var("id"));
        if (row == null) {
            return Reply.status(404, stat(404));
        }
        if (!user(req).equals(Store.text(row, "userId"))) {
            return Reply.status(403, stat(403));
        }
        store.remove(AREA, collection, r -> req.var("id").equals(Store.text(r, "_id")));
        if ("comments".equals(collection)) {
            JsonObject d = store.find(AREA, "discussions", "_id", Store.text(row, "discussionId"));
            if (d != null) {
                d.addProperty("commentNum", Math.max(0, d.get("commentNum").getAsInt() - 1));
            }
        }
        return stat(0);
    }

    private int unread(String user, String type) {
        return store.filter(AREA, "messages", m -> user.equals(Store.text(m, "userId"))
                && type.equals(Store.text(m, "mType")) && !m.get("read").getAsBoolean()).size();
    }

    private String nextId(String collection, String prefix) {
        int max = 0;
        for (JsonElement e : store.rows(AREA, collection)) {
            String id = Store.text(e.getAsJsonObject(), "_id");
            if (id != null && id.startsWith(prefix)) {
                try {
                    max = Math.max(max, Integer.parseInt(id.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    // ids of another form don't count
                }
            }
        }
        return prefix + (max + 1);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void setMember(JsonArray array, String value, boolean on) {
        boolean has = contains(array, value);
        if (on && !has) {
            array.add(value);
        } else if (!on && has) {
            for (int i = 0; i < array.size(); i++) {
                if (value.equals(array.get(i).getAsString())) {
                    array.remove(i);
                    break;
                }
            }
        }
    }
}
