/*
 * Part of the stand-in server (see stubserver.StubServer): the splash banner of the OA server
 * (GET sparkoa/v3/api/banner/start, answered as AppBanner {bannerList: [...]}, only the banners
 * with status 1 whose validity takes in the present moment) and the images that the seed's URLs
 * name (GET files/<name>.png, a plain solid picture). Records: seed/splash.json.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
        routes.get("/files/{name}", req -> Reply.png(req.var("name").hashCode() | 0xff000000));
    }
}
