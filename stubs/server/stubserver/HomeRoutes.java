/* Part of the stand-in backend (see StubServer): versions, cities and the home page. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.Store.s;

class HomeRoutes {

    static void register(StubServer srv) {
        Store db = srv.db;

        srv.route("home/update", r -> db.settings().getAsJsonObject("update"));

        srv.route("home/lcity", r -> {
            JsonObject o = new JsonObject();
            o.add("items", db.table("cities").deepCopy());
            return o;
        });

        // Home page: cover, shops, banners and the first cnt cases from case id `id` on.
        srv.route("home/home", r -> {
            JsonObject home = db.settings().getAsJsonObject("home");
            JsonObject o = new JsonObject();
            o.add("cover", home.get("cover"));
            o.addProperty("site", srv.host()); // the banners are this server's stored pictures
            o.add("banners", home.get("banners"));
            o.add("advs", home.get("advs"));
            o.add("ban2", home.get("ban2"));
            JsonArray shops = new JsonArray();
            for (JsonObject shop : db.where("shops", x -> true)) {
                shops.add(Store.pick(shop, "shop_id", "logo"));
            }
            o.add("shops", shops);
            long from = Long.parseLong(r.p("id", "1"));
            int cnt = Integer.parseInt(r.p("cnt", "20"));
            JsonArray photos = new JsonArray();
            for (JsonObject c : db.where("cases", x -> Long.parseLong(s(x, "case_id")) >= from)) {
                if (photos.size() < cnt) {
                    photos.add(Store.pick(c, "case_id", "title", "photo"));
                }
            }
            o.add("photos", photos);
            return o;
        });
    }
}
