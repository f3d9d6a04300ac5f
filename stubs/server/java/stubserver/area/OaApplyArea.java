/*
 * Part of the stand-in server (see stubserver.StubServer): the OA apply screen (old OA client,
 * sparkoa/v3/app/...): the template groups, the user's jobs, the templates of a group for a job,
 * searches, the recent templates by id, and the HR apply types. Records: seed/oaapply.json. Every
 * answer is an OaGroupEntity (groupList, jobList or templateList, with androidWebview).
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class OaApplyArea implements Area {
    public static final String AREA = "oaapply";
    private static final String BASE = "/sparkoa/v3/app/";

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get(BASE + "process/groupList", req -> {
            JsonObject out = answer();
            out.add("groupList", store.rows(AREA, "groups").deepCopy());
            return out;
        })
                .get(BASE + "user/jobs", this::jobs)
                .get(BASE + "process/template/listByQuery", req -> templates(req, req.param("groupID", ""), req.param("jobID", ""), req.param("keyword", "")))
                .get(BASE + "process/template/listByPage", req -> templates(req, "", req.param("jobID", ""), req.param("keywords", "")))
                .get(BASE + "flow/template/list", req -> templates(req, req.param("groupId", ""), "", req.param("keywords", "")))
                .post(BASE + "process/template/history", this::history)
                .post(BASE + "flow/template/history", this::history)
                .get(BASE + "hrms/flow/types", req -> {
                    if (Sessions.account(store, req) == null) {
                        return expired();
                    }
                    JsonObject out = answer();
                    out.add("typeList", store.rows(AREA, "hrTypes").deepCopy());
                    return out;
                });
    }

    private JsonObject answer() {
        JsonObject out = new JsonObject();
        out.addProperty("androidWebview", Store.text(store.area(AREA), "androidWebview"));
        return out;
    }

    private static Reply expired() {
        return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
    }

    private Object jobs(Req req) {
        String employeeNo = Sessions.employeeNo(store, req);
        if (employeeNo == null) {
            return expired();
        }
        JsonArray jobs = new JsonArray();
        for (JsonObject j : store.filter(AREA, "jobs", j -> employeeNo.equals(Store.text(j, "employeeNo")))) {
            JsonObject v = j.deepCopy();
            v.remove("employeeNo");
            jobs.add(v);
        }
        JsonObject out = answer();
        out.add("jobList", jobs);
        return out;
    }

    /** A job's templates: those with no jobIds or with the job among them; no job: all. */
    private static boolean offered(JsonObject t, String jobId) {
        JsonArray ids = t.getAsJsonArray("jobIds");
        if (jobId.isEmpty() || ids == null || ids.size() == 0) {
            return true;
        }
        for (JsonElement e : ids) {
            if (jobId.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject view(JsonObject t) {
        JsonObject v = new JsonObject();
        v.addProperty("id", Store.text(t, "id"));
        v.addProperty("name", Store.text(t, "name"));
        return v;
    }

    private Object templates(Req req, String groupId, String jobId, String keyword) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        List<JsonObject> l = store.filter(AREA, "templates", t -> (groupId.isEmpty() || groupId.equals(Store.text(t, "groupId")))
                && offered(t, jobId)
                && (keyword.isEmpty() || Store.text(t, "name").contains(keyword)));
        // The app's list delegate counts its pages from 0.
        JsonArray page = Store.page(l, req.intParam("pageNo", 0) + 1, req.intParam("pageSize", 20));
        JsonArray views = new JsonArray();
        page.forEach(t -> views.add(view(t.getAsJsonObject())));
        JsonObject out = answer();
        out.add("templateList", views);
        return out;
    }

    /** The templates named in templateIdList, in that order, that the job may still use. */
    private Object history(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        String jobId = req.param("jobID", "");
        List<String> ids = new ArrayList<>();
        JsonElement body = req.json();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("templateIdList")) {
            for (JsonElement e : body.getAsJsonObject().getAsJsonArray("templateIdList")) {
                if (!e.isJsonNull()) {
                    ids.add(e.getAsString());
                }
            }
        }
        JsonArray views = new JsonArray();
        for (String id : ids) {
            JsonObject t = store.find(AREA, "templates", "id", id);
            if (t != null && offered(t, jobId)) {
                views.add(view(t));
            }
        }
        JsonObject out = answer();
        out.add("templateList", views);
        return out;
    }
}
