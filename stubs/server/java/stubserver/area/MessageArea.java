/*
 * Part of the stand-in server (see stubserver.StubServer): the OA message centre of the messages
 * tab (sparkoa/v3/app/message/...). Records: seed/message.json, "endpoints" (the categories) and
 * "messages" (HomeMessage records; RecevierEmployeeNo names the receiver, readStatus 1 = read).
 * Every answer is for the user of the request's token; read marks are kept.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class MessageArea implements Area {
    public static final String AREA = "message";
    private static final String BASE = "/sparkoa/v3/app/message/";

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get(BASE + "listLatestMessage", this::latest)
                .get(BASE + "getMessageCount", this::count)
                .get(BASE + "listByEndpoint", req -> page(req, false))
                .get(BASE + "listNewMessage", req -> page(req, true))
                .post(BASE + "updateReadStatusByEndpoint", this::readEndpoints)
                .post(BASE + "updateReadStatusBatch", this::readBatch);
    }

    /** The messages of the token's user, newest first; null without a good token. */
    private List<JsonObject> mine(Req req) {
        String employeeNo = Sessions.employeeNo(store, req);
        if (employeeNo == null) {
            return null;
        }
        List<JsonObject> l = store.filter(AREA, "messages", m -> employeeNo.equals(Store.text(m, "RecevierEmployeeNo")));
        l.sort((a, b) -> Long.compare(b.get("pushTimeStamp").getAsLong(), a.get("pushTimeStamp").getAsLong()));
        return l;
    }

    private static boolean unread(JsonObject m) {
        return !"1".equals(Store.text(m, "readStatus"));
    }

    private Object latest(Req req) {
        List<JsonObject> mine = mine(req);
        if (mine == null) {
            return Reply.result(Sessions.TOKEN_INVALID, "登录已过期，请重新登录");
        }
        int total = (int) mine.stream().filter(MessageArea::unread).count();
        JsonArray data = new JsonArray();
        for (JsonElement e : store.rows(AREA, "endpoints")) {
            JsonObject ep = e.getAsJsonObject().deepCopy();
            int id = ep.get("endpoint").getAsInt();
            List<JsonObject> of = new ArrayList<>();
            mine.stream().filter(m -> m.get("endpoint").getAsInt() == id).forEach(of::add);
            ep.addProperty("unreadCount", of.stream().filter(MessageArea::unread).count());
            ep.addProperty("totalUnreadCount", total);
            if (!of.isEmpty()) {
                ep.add("lastMessage", of.get(0));
            }
            data.add(ep);
        }
        JsonObject out = Reply.result(0, "成功");
        out.add("data", data);
        return out;
    }

    private Object count(Req req) {
        List<JsonObject> mine = mine(req);
        if (mine == null) {
            return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
        }
        int unread = (int) mine.stream().filter(MessageArea::unread).count();
        JsonObject out = new JsonObject();
        out.addProperty("unreadCount", unread);
        out.addProperty("oaNotifyCount", 0);
        out.addProperty("oaUnhandledCount", 0);
        out.addProperty("hrmsUnhandledCount", 0);
        out.addProperty("total", unread);
        return out;
    }

    /** Older (newer=false) or newer messages of one endpoint than messageHistoryId (0: from the newest). */
    private Object page(Req req, boolean newer) {
        List<JsonObject> mine = mine(req);
        if (mine == null) {
            return Reply.result(Sessions.TOKEN_INVALID, "登录已过期，请重新登录");
        }
        int endpoint = req.intParam("endpoint", -1);
        int from = req.intParam("messageHistoryId", 0);
        int size = req.intParam("pageSize", 10);
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject m : mine) {
            int id = m.get("id").getAsInt();
            if (m.get("endpoint").getAsInt() == endpoint
                    && (from == 0 || (newer ? id > from : id < from))) {
                of.add(m);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", size);
        page.addProperty("pageNo", 1);
        page.addProperty("nextPage", of.size() > size ? 2 : 0);
        page.addProperty("totalCount", of.size());
        JsonObject data = new JsonObject();
        data.add("messageList", Store.page(of, 1, size));
        data.add("page", page);
        JsonObject out = Reply.result(0, "成功");
        out.add("data", data);
        return out;
    }

    private Object readEndpoints(Req req) {
        List<JsonObject> mine = mine(req);
        if (mine == null) {
            return Reply.result(Sessions.TOKEN_INVALID, "登录已过期，请重新登录");
        }
        Set<Integer> eps = ints(req.json(), "endpointList", null);
        synchronized (store) {
            mine.stream().filter(m -> eps.contains(m.get("endpoint").getAsInt()))
                    .forEach(m -> m.addProperty("readStatus", 1));
        }
        return Reply.result(0, "成功");
    }

    private Object readBatch(Req req) {
        List<JsonObject> mine = mine(req);
        if (mine == null) {
            return Reply.result(Sessions.TOKEN_INVALID, "登录已过期，请重新登录");
        }
        // messageIds: the messageId texts of the messages (MessageBodyBean)
        Set<String> ids = new HashSet<>();
        JsonElement body = req.json();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().get("messageIds") instanceof JsonArray) {
            body.getAsJsonObject().getAsJsonArray("messageIds").forEach(e -> ids.add(e.getAsString()));
        }
        Set<Integer> eps = ints(body, "endpointList", "endpoint");
        synchronized (store) {
            mine.stream().filter(m -> ids.contains(Store.text(m, "messageId")) || eps.contains(m.get("endpoint").getAsInt()))
                    .forEach(m -> m.addProperty("readStatus", 1));
        }
        return Reply.result(0, "成功");
    }

    /** The numbers of a list member of the body: plain numbers or objects with the named member. */
    private static Set<Integer> ints(JsonElement body, String list, String member) {
        Set<Integer> out = new HashSet<>();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has(list)
                || !body.getAsJsonObject().get(list).isJsonArray()) {
            return out;
        }
        for (JsonElement e : body.getAsJsonObject().getAsJsonArray(list)) {
            if (e.isJsonPrimitive()) {
                out.add(e.getAsInt());
            } else if (member != null && e.isJsonObject() && e.getAsJsonObject().has(member)) {
                out.add(e.getAsJsonObject().get(member).getAsInt());
            }
        }
        return out;
    }
}
