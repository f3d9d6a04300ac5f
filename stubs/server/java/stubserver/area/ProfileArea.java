/*
 * Part of the stand-in server (see stubserver.StubServer): the HR profile of the me tab
 * (HRMSApiImpl, root XHBuildConfig.hrms): GET hrms/vermouth/app/user/info and POST
 * hrms/vermouth/app/user/portrait ({"portraitKey": key}, the key of a picture uploaded to the HR
 * bucket of OssArea; the portrait's URL then points at that object); the mail card of the home tab: GET hrms/vermouth/app/mail/new (the unread
 * count, "mailUnread" of the profile) and GET hrms/vermouth/app/user/coremail/url (the mailbox page
 * of "mailUrl"); GET sparkoa/v3/app/user/getUser4QiYu, the customer-service profile of the help
 * entry. Records: seed/profile.json, "profiles" by employeeNo.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

/**
 * Every route finds the caller's profile through Sessions.employeeNo and answers 401 when there is
 * none. The portrait route first asks OssArea.objectUrl whether the key was uploaded to the HR
 * bucket, then writes portraitURL into the kept profile while holding the store's lock, so later
 * info requests return the new URL.
 */
public final class ProfileArea implements Area {
    public static final String AREA = "profile";
    private static final String BASE = "/hrms/vermouth/app/user/";

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.get(BASE + "info", req -> {
            JsonObject p = store.find(AREA, "profiles", "employeeNo", Sessions.employeeNo(store, req));
            return p == null ? Reply.status(401, Reply.error(401, "登录已过期，请重新登录")) : p;
        });
        routes.get("/hrms/vermouth/app/mail/new", req -> {
            JsonObject p = store.find(AREA, "profiles", "employeeNo", Sessions.employeeNo(store, req));
            if (p == null) {
                return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("unreadCount", p.get("mailUnread").getAsInt());
            return out;
        });
        routes.get(BASE + "coremail/url", req -> {
            JsonObject p = store.find(AREA, "profiles", "employeeNo", Sessions.employeeNo(store, req));
            if (p == null) {
                return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
            }
            JsonObject out = Reply.error(0, "");
            out.addProperty("url", Store.text(p, "mailUrl"));
            return out;
        });
        // The customer-service profile of the help entry (UserQiYuEntity: uid and key/value data).
        routes.get("/sparkoa/v3/app/user/getUser4QiYu", req -> {
            JsonObject p = store.find(AREA, "profiles", "employeeNo", Sessions.employeeNo(store, req));
            if (p == null) {
                return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("uid", Store.text(p, "employeeNo"));
            JsonArray data = new JsonArray();
            for (String[] kv : new String[][]{{"real_name", "name"}, {"organization", "organizationName"}, {"station", "stationName"}}) {
                JsonObject item = new JsonObject();
                item.addProperty("key", kv[0]);
                item.addProperty("value", Store.text(p, kv[1]));
                data.add(item);
            }
            out.add("data", data);
            return out;
        });
        routes.post(BASE + "portrait", req -> {
            JsonObject p = store.find(AREA, "profiles", "employeeNo", Sessions.employeeNo(store, req));
            String key = req.param("portraitKey");
            if (p == null) {
                return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
            }
            if (key == null || key.isEmpty()) {
                return Reply.result(1, "portraitKey不能为空");
            }
            String url = OssArea.objectUrl(store, "hrms", key);
            if (url == null) {
                return Reply.result(1, "头像图片不存在");
            }
            synchronized (store) {
                p.addProperty("portraitURL", url);
            }
            return Reply.result(0, "成功");
        });
    }
}
