/*
 * Part of the stand-in server (see stubserver.StubServer): the news of the information tab and
 * the home banner (sparkoa/v3/app/discovery/news/...). Records: seed/news.json, "groups" (the
 * channels, groupID 1..4) and "news" (AppNewsEntity records; "carousel": true for the home
 * banner, "readers": the employee numbers that have read it). Lists are newest first, paged by
 * pageNo/pageSize; a read is counted and kept.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class NewsArea implements Area {
    public static final String AREA = "news";
    private static final String BASE = "/sparkoa/v3/app/discovery/news/";

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get(BASE + "list", this::list)
                .get(BASE + "hot", this::hot)
                .get(BASE + "carouse/list", req -> {
                    JsonArray out = new JsonArray();
                    store.filter(AREA, "news", n -> "true".equals(Store.text(n, "carousel"))).forEach(n -> out.add(view(n)));
                    return out;
                })
                .get(BASE + "detail", req -> {
                    JsonObject n = store.find(AREA, "news", "newsID", req.param("newsId"));
                    return n == null ? Reply.status(404, Reply.error(404, "资讯不存在")) : view(n);
                })
                .post(BASE + "read", this::read)
                .get(BASE + "redDot", this::redDot);
    }

    private List<JsonObject> newest(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> l = store.filter(AREA, "news", test);
        l.sort((a, b) -> Long.compare(b.get("modifyTime").getAsLong(), a.get("modifyTime").getAsLong()));
        return l;
    }

    private Object list(Req req) {
        int group = req.intParam("groupID", 0);
        String keywords = req.param("keywords", "");
        List<JsonObject> l = newest(n -> (group <= 0 || group == n.get("groupID").getAsInt())
                && (keywords.isEmpty() || contains(n, "title", keywords) || contains(n, "summary", keywords)));
        return newsList(l, req);
    }

    private Object hot(Req req) {
        List<JsonObject> l = newest(n -> true);
        l.sort((a, b) -> Integer.compare(b.get("countRead").getAsInt(), a.get("countRead").getAsInt()));
        return newsList(l, req);
    }

    private Object newsList(List<JsonObject> l, Req req) {
        JsonArray page = Store.page(l, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        JsonArray views = new JsonArray();
        page.forEach(n -> views.add(view(n.getAsJsonObject())));
        JsonObject out = new JsonObject();
        out.add("newsList", views);
        out.addProperty("total", l.size());
        return out;
    }

    private Object read(Req req) {
        String employeeNo = Sessions.employeeNo(store, req);
        JsonObject n = store.find(AREA, "news", "newsID", req.param("newsID", req.param("newsId")));
        if (n == null) {
            return Reply.result(1, "资讯不存在");
        }
        synchronized (store) {
            n.addProperty("countRead", n.get("countRead").getAsInt() + 1);
            n.addProperty("readCount", n.get("countRead").getAsInt());
            if (employeeNo != null) {
                if (!n.has("readers")) {
                    n.add("readers", new JsonArray());
                }
                n.getAsJsonArray("readers").add(employeeNo);
            }
        }
        return Reply.result(0, "成功");
    }

    /** The channels that have news the user has not read (OaGroupEntity: groupList). */
    private Object redDot(Req req) {
        String employeeNo = Sessions.employeeNo(store, req);
        if (employeeNo == null) {
            return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : store.rows(AREA, "groups")) {
            JsonObject g = e.getAsJsonObject();
            int id = g.get("id").getAsInt();
            boolean unread = !store.filter(AREA, "news", n -> n.get("groupID").getAsInt() == id
                    && !(n.has("readers") && n.getAsJsonArray("readers").toString().contains("\"" + employeeNo + "\""))).isEmpty();
            if (unread) {
                groups.add(g);
            }
        }
        JsonObject out = new JsonObject();
        out.add("groupList", groups);
        return out;
    }

    /** A news record as the app reads it (without who has read it). */
    private static JsonObject view(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.remove("readers");
        v.remove("carousel");
        return v;
    }

    private static boolean contains(JsonObject n, String field, String text) {
        String s = Store.text(n, field);
        return s != null && s.contains(text);
    }
}
