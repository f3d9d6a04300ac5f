/*
 * Part of the stand-in server (see stubserver.StubServer): the cards of the home tab
 * (sparkoa/v3/app/actionCollaboration/getCustomConfig, the user's saved choice or the default one,
 * and .../saveCustomConfig, which keeps the user's choice). Records: seed/home.json, "configList"
 * (the default cards) and "saved" (the choices kept, by employeeNo).
 */
package stubserver.area;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Routes;
import stubserver.Store;

public final class HomeArea implements Area {
    public static final String AREA = "home";
    private static final String BASE = "/sparkoa/v3/app/actionCollaboration/";

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.get(BASE + "getCustomConfig", req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
            }
            JsonObject saved = store.find(AREA, "saved", "employeeNo", employeeNo);
            JsonObject out = new JsonObject();
            out.add("configList", saved != null ? saved.get("configList") : store.rows(AREA, "configList"));
            return out;
        });
        routes.post(BASE + "saveCustomConfig", req -> {
            String employeeNo = Sessions.employeeNo(store, req);
            if (employeeNo == null) {
                return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
            }
            JsonElement body = req.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("configList")) {
                return Reply.status(400, Reply.error(400, "configList不能为空"));
            }
            JsonObject choice = new JsonObject();
            choice.addProperty("employeeNo", employeeNo);
            choice.add("configList", body.getAsJsonObject().get("configList"));
            store.remove(AREA, "saved", o -> employeeNo.equals(Store.text(o, "employeeNo")));
            store.insert(AREA, "saved", choice);
            return Reply.error(0, "");
        });
    }
}
