/*
 * Part of the stand-in server (see stubserver.StubServer): the app grid of the home tab.
 * GET sparkoa/v3/app/xapp/app (the groups and their apps), GET .../xapp/app/default (the user's
 * common apps: the kept choice, else "defaultAppIds"), POST .../xapp/app/default/save (keeps
 * "appIds"), POST .../xapp/app/permission/check ("appId": errorCode 0 when the user may open it, 1
 * when the app names other employees, 2 when the app needs a newer version than the CodeVersion
 * header), GET gate/app/reddots (the user's red dots, in the gate envelope), and GET
 * sparkoa/v3/app/tb/ssologin (the single sign-on of the learning app: the user's login name, the
 * corp code of "sso", a timestamp and their SHA-256 sign), GET
 * sparkoa/v3/app/actionCollaboration/entry/validate ("entryId", an app's native code: canAccess
 * when that app's permission check passes, and its minVersion). Records: seed/appmenu.json.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class AppMenuArea implements Area {
    public static final String AREA = "appmenu";
    private static final String BASE = "/sparkoa/v3/app/xapp/app";

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.get(BASE, req -> {
            if (Sessions.employeeNo(store, req) == null) {
                return expired();
            }
            JsonArray groups = new JsonArray();
            for (JsonElement g : store.rows(AREA, "groups")) {
                JsonObject group = new JsonObject();
                group.add("id", g.getAsJsonObject().get("id"));
                group.add("name", g.getAsJsonObject().get("name"));
                group.add("userApps", apps(store, g.getAsJsonObject().getAsJsonArray("appIds")));
                groups.add(group);
            }
            JsonObject out = new JsonObject();
            out.add("groups", groups);
            return out;
        });
        routes.get(BASE + "/default", req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return expired();
            }
            JsonObject chosen = store.find(AREA, "chosen", "employeeNo", employeeNo);
            JsonArray ids = chosen != null ? chosen.getAsJsonArray("appIds") : store.area(AREA).getAsJsonArray("defaultAppIds");
            JsonObject out = new JsonObject();
            out.add("apps", apps(store, ids));
            return out;
        });
        routes.post(BASE + "/default/save", req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return expired();
            }
            JsonElement body = req.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("appIds")) {
                return Reply.status(400, Reply.error(400, "appIds不能为空"));
            }
            JsonArray ids = body.getAsJsonObject().getAsJsonArray("appIds");
            for (JsonElement id : ids) {
                if (app(store, id.getAsInt()) == null) {
                    return Reply.status(400, Reply.error(400, "应用不存在: " + id));
                }
            }
            JsonObject choice = new JsonObject();
            choice.addProperty("employeeNo", employeeNo);
            choice.add("appIds", ids);
            store.remove(AREA, "chosen", o -> employeeNo.equals(Store.text(o, "employeeNo")));
            store.insert(AREA, "chosen", choice);
            return Reply.error(0, "");
        });
        routes.post(BASE + "/permission/check", req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return expired();
            }
            JsonObject app = app(store, req.intParam("appId", -1));
            if (app == null) {
                return Reply.error(1, "应用不存在");
            }
            int refused = refusal(app, employeeNo, req.header("CodeVersion"));
            return refused == 1 ? Reply.error(1, "您没有使用该应用的权限")
                    : refused == 2 ? Reply.error(2, "当前版本过低，请升级") : Reply.error(0, "");
        });
        routes.get("/sparkoa/v3/app/actionCollaboration/entry/validate", req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return expired();
            }
            // the entry is the native code of an app: open to the user when the app's permission
            // check would pass
            String entryId = req.param("entryId");
            JsonObject app = null;
            for (JsonElement a : store.rows(AREA, "apps")) {
                if (entryId != null && entryId.equals(Store.text(a.getAsJsonObject().getAsJsonObject("typeData"), "value"))) {
                    app = a.getAsJsonObject();
                }
            }
            String minVersion = app != null && app.has("minVersion") ? Store.text(app, "minVersion") : "";
            JsonObject out = new JsonObject();
            out.addProperty("canAccess", app != null && refusal(app, employeeNo, req.header("CodeVersion")) == 0);
            out.addProperty("minVersion", minVersion);
            return out;
        });
        routes.get("/sparkoa/v3/app/tb/ssologin", req -> ssoLogin(store, req));
        routes.get("/gate/app/reddots", req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return Reply.status(401, Reply.result(401, "登录已过期，请重新登录"));
            }
            JsonArray dots = new JsonArray();
            for (JsonObject d : store.filter(AREA, "redDots", o -> employeeNo.equals(Store.text(o, "employeeNo")))) {
                JsonObject dot = d.deepCopy();
                dot.remove("employeeNo");
                dots.add(dot);
            }
            JsonObject out = Reply.result(0, "");
            out.add("resultData", dots);
            return out;
        });
    }

    private static Object ssoLogin(Store store, Req req) throws Exception {
        String account = Sessions.account(store, req);
        if (account == null) {
            return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
        }
        String corpCode = Store.text(store.area(AREA).getAsJsonObject("sso"), "corpCode");
        String timestamp = String.valueOf(System.currentTimeMillis());
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(
                (corpCode + "|" + account + "|" + timestamp).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02x", b));
        }
        JsonObject out = new JsonObject();
        out.addProperty("corpCode", corpCode);
        out.addProperty("loginName", account);
        out.addProperty("sign", sign.toString());
        out.addProperty("timestamp", timestamp);
        return out;
    }

    private static Reply expired() {
        return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
    }

    private static JsonObject app(Store store, int id) {
        return store.find(AREA, "apps", "id", String.valueOf(id));
    }

    /** The apps of the ids, in their order, without the server's own fields. */
    private static JsonArray apps(Store store, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject app = app(store, id.getAsInt());
            if (app != null) {
                JsonObject shown = app.deepCopy();
                shown.remove("employees");
                shown.remove("minVersion");
                out.add(shown);
            }
        }
        return out;
    }

    /** 0 when the user may open the app, 1 when it names other employees, 2 when the version is too old. */
    private static int refusal(JsonObject app, String employeeNo, String version) {
        if (app.has("employees") && !app.getAsJsonArray("employees").toString().contains("\"" + employeeNo + "\"")) {
            return 1;
        }
        return app.has("minVersion") && older(version, Store.text(app, "minVersion")) ? 2 : 0;
    }

    /** Whether version a (e.g. "3.2.1"; none counts as oldest) is older than b. */
    static boolean older(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
