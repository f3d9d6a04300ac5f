/*
 * Part of the stand-in server (see stubserver.StubServer): the splash banner of the OA server
 * (GET sparkoa/v3/api/banner/start, answered as AppBanner {bannerList: [...]}, only the banners
 * with status 1 whose validity takes in the present moment) and the files under files/: a picture
 * that the app uploaded to the object store under that key, or, for a name that a record's URL
 * names (${url}files/<name>), a plain solid picture (a plain one-page PDF for a .pdf); any other
 * name is 404. A file is answered in part when a Range asks for it. Records: seed/splash.json.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Routes;
import stubserver.Store;

public final class SplashArea implements Area {
    public static final String AREA = "splash";

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.get("/sparkoa/v3/api/banner/start", req -> {
            long now = System.currentTimeMillis();
            List<JsonObject> live = store.filter(AREA, "bannerList", b ->
                    "1".equals(Store.text(b, "status"))
                            && b.get("startValidTimeStamp").getAsLong() <= now
                            && now < b.get("endValidTimeStamp").getAsLong());
            JsonArray list = new JsonArray();
            live.forEach(list::add);
            JsonObject out = new JsonObject();
            out.add("bannerList", list);
            return out;
        });
        routes.get("/files/{name}", req -> {
            String name = req.var("name");
            JsonObject upload = store.find(OssArea.AREA, "objects", "key", name);
            if (upload != null) {
                return Reply.bytes(200, Base64.getDecoder().decode(Store.text(upload, "data")), Store.text(upload, "contentType")).ranged(req);
            }
            if (!store.holds("files/" + name + "\"", "files/" + name + "?")) {
                return Reply.status(404, Reply.error(404, "no file " + name));
            }
            return (name.endsWith(".pdf") ? Reply.pdf(name) : Reply.png(name.hashCode() | 0xff000000)).ranged(req);
        });
    }
}
