/* Part of the stand-in backend (see StubServer): password reset, profile, addresses, coupons, feedback,
 * collections and the customer-service chat. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.s;

class ProfileRoutes {

    /** Uploaded images by path (image/...); kept in memory only. */
    static final Map<String, byte[]> IMAGES = new HashMap<>();

    private static final int FEEDBACK_PER_DAY = 5;

    /** A path that needs the token's user. */
    private interface UserRoute {
        Object handle(Req r, JsonObject u) throws Exception;
    }

    static void register(StubServer srv) {
        Store db = srv.db;

        // 忘记密码: a reset code for the phone of an existing user.
        srv.route("user/usvc", r -> {
            String phone = r.p("phone");
            if (phone == null || db.find("users", "mobile", phone) == null) {
                return "NEX";
            }
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            db.remove("pw_codes", c -> phone.equals(s(c, "phone")));
            JsonObject c = new JsonObject();
            c.addProperty("phone", phone);
            c.addProperty("code", code);
            db.table("pw_codes").add(c);
            return code;
        });

        srv.route("user/cpw", r -> {
            String phone = r.p("p1");
            JsonObject u = phone == null ? null : db.find("users", "mobile", phone);
            if (u == null) {
                return "INV";
            }
            JsonObject c = db.find("pw_codes", "phone", phone);
            if (c == null || !s(c, "code").equals(r.p("p3")) || r.p("p2") == null) {
                return "REFU";
            }
            u.addProperty("pwd", r.p("p2"));
            db.remove("pw_codes", x -> phone.equals(s(x, "phone")));
            return "1";
        });

        user(srv, "user/minfo", (r, u) -> {
            if (r.p("rname") != null) {
                u.addProperty("realname", r.p("rname"));
            }
            String g = r.p("gender");
            if ("1".equals(g) || "2".equals(g)) {
                u.addProperty("gender", g.equals("1") ? "man" : "woman");
            }
            return "1";
        });

        user(srv, "user/mpd", (r, u) -> {
            if (!s(u, "pwd").equals(r.p("opw")) || r.p("npw") == null) {
                return "ERR";
            }
            u.addProperty("pwd", r.p("npw"));
            return "1";
        });

        user(srv, "user/mface", (r, u) -> {
            byte[] img = r.files.get("face");
            if (img == null || img.length == 0) {
                return "ERR";
            }
            String path = "image/face/" + s(u, "uid") + "_" + System.currentTimeMillis() + ".jpg";
            IMAGES.put(path, img);
            u.addProperty("face", path);
            return "1";
        });

        user(srv, "user/addrs", (r, u) -> {
            String addr = s(u, "addr");
            String addrs = s(u, "addrs");
            JsonArray list = addrs == null || addrs.isBlank() ? new JsonArray() : JsonParser.parseString(addrs).getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("info", String.valueOf(list.size()));
            if (addr != null && !addr.isBlank()) {
                o.add("addr", JsonParser.parseString(addr));
            }
            o.add("addrs", list);
            return o;
        });

        // The client sends the whole book and its default entry; both replace the stored ones.
        user(srv, "user/maddr", (r, u) -> {
            String addrs = r.p("addrs", "[]");
            JsonParser.parseString(addrs).getAsJsonArray(); // not a list: fails here, not in user/addrs later
            u.addProperty("addr", r.p("addr", ""));
            u.addProperty("addrs", addrs);
            return "1";
        });

        user(srv, "user/lscp", (r, u) -> {
            JsonArray items = new JsonArray();
            for (JsonObject uc : db.where("user_coupons", "uid", s(u, "uid"))) {
                JsonObject c = db.find("coupons", "coupon_id", s(uc, "coupon_id"));
                if (c != null) {
                    items.add(Store.pick(c, "coupon_id", "title", "detail", "logo", "ltime", "money", "photo"));
                }
            }
            return items(items);
        });

        user(srv, "user/fdback", (r, u) -> {
            String today = now("yyyy-MM-dd");
            if (db.where("feedbacks", f -> s(u, "uid").equals(s(f, "uid")) && s(f, "tm").startsWith(today)).size() >= FEEDBACK_PER_DAY) {
                return "INVFUL";
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", s(u, "uid"));
            f.addProperty("cont", r.p("cont", ""));
            f.addProperty("tm", now("yyyy-MM-dd HH:mm:ss"));
            db.insert("feedbacks", "fid", f);
            return "1";
        });

        // 收藏: type "1" product, "2" design, "3" shop.
        user(srv, "user/acoll", (r, u) -> {
            String type = r.p("type", "");
            String id = r.p("id");
            JsonObject target = target(db, type, id);
            if (target == null) {
                return "INV";
            }
            if (!collected(db, u, type, id).isEmpty()) {
                return "EX";
            }
            JsonObject c = new JsonObject();
            c.addProperty("uid", s(u, "uid"));
            c.addProperty("type", type);
            c.addProperty("id", id);
            c.addProperty("tm", now("yyyy-MM-dd"));
            db.insert("collections", "cid", c);
            if (type.equals("2")) {
                bumpCollect(target, 1);
            }
            return "1";
        });

        user(srv, "user/cancelcoll", (r, u) -> {
            List<JsonObject> rows = collected(db, u, r.p("type", ""), r.p("id"));
            if (rows.isEmpty()) {
                return "NEX";
            }
            uncollect(db, rows.get(0));
            return "1";
        });

        user(srv, "user/iscoll", (r, u) -> collected(db, u, r.p("type", ""), r.p("id")).isEmpty() ? "0" : "1");

        user(srv, "user/dcoll", (r, u) -> {
            String cid = r.p("cid");
            List<JsonObject> rows = db.where("collections", c -> s(c, "cid").equals(cid) && s(u, "uid").equals(s(c, "uid")));
            if (rows.isEmpty()) {
                return "NEX";
            }
            uncollect(db, rows.get(0));
            return "1";
        });

        user(srv, "user/lcoll", (r, u) -> {
            String type = r.p("type", "");
            List<JsonObject> rows = db.where("collections", c -> type.equals(s(c, "type")) && s(u, "uid").equals(s(c, "uid")));
            Collections.reverse(rows); // newest first
            JsonArray items = new JsonArray();
            for (JsonObject c : rows) {
                JsonObject t = target(db, type, s(c, "id"));
                if (t == null) {
                    continue;
                }
                JsonObject o;
                if (type.equals("1")) {
                    JsonObject shop = db.find("shops", "shop_id", s(t, "shop_id"));
                    o = Store.pick(t, "photo", "price", "product_id", "title");
                    o.addProperty("addr", s(shop, "addr"));
                    o.addProperty("logo", s(shop, "logo"));
                    o.addProperty("mobile", s(shop, "mobile"));
                    o.addProperty("stitle", s(shop, "title"));
                } else if (type.equals("2")) {
                    o = Store.pick(t, "id", "photo", "price", "mat", "info");
                    o.addProperty("style", s(db.find("design_styles", "id", s(t, "style_id")), "name"));
                    o.addProperty("space", s(db.find("design_spaces", "id", s(t, "space_id")), "name"));
                    o.addProperty("tm", s(c, "tm"));
                } else {
                    o = Store.pick(t, "logo", "shop_id", "title", "mobile", "is_vip", "addr");
                    o.addProperty("tm", s(c, "tm"));
                }
                o.addProperty("cid", s(c, "cid"));
                items.add(o);
            }
            return items(items);
        });

        // 在线客服: sessions without a user; sid "-1" opens a new one.
        srv.route("home/oservreply", r -> {
            String sid = session(db, r.p("sid", "-1"));
            if (sid == null) {
                return "INV";
            }
            long after = Long.parseLong(r.p("rid", "0"));
            return chat(sid, db.where("serv_msgs", m -> sid.equals(s(m, "sid")) && Long.parseLong(s(m, "rid")) > after));
        });

        srv.route("home/oservquest", r -> {
            String sid = session(db, r.p("sid", "-1"));
            if (sid == null) {
                return "INV";
            }
            String cont = r.p("cont", "");
            return chat(sid, List.of(message(db, sid, cont, "1"), message(db, sid, "您好，客服已收到您的留言：" + cont, "0")));
        });
    }

    private static void user(StubServer srv, String path, UserRoute route) {
        srv.route(path, r -> {
            JsonObject u = r.user();
            return u == null ? "INV" : route.handle(r, u);
        });
    }

    private static JsonObject items(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The product, design or shop a collection of that type points at, or null. */
    private static JsonObject target(Store db, String type, String id) {
        switch (type) {
            case "1":
                return db.find("products", "product_id", id);
            case "2":
                return db.find("designs", "id", id);
            case "3":
                return db.find("shops", "shop_id", id);
            default:
                return null;
        }
    }

    private static List<JsonObject> collected(Store db, JsonObject u, String type, String id) {
        return db.where("collections", c -> type.equals(s(c, "type")) && s(c, "id").equals(id) && s(u, "uid").equals(s(c, "uid")));
    }

    private static void uncollect(Store db, JsonObject row) {
        db.remove("collections", c -> c == row);
        JsonObject t = target(db, s(row, "type"), s(row, "id"));
        if (t != null && "2".equals(s(row, "type"))) {
            bumpCollect(t, -1);
        }
    }

    private static void bumpCollect(JsonObject design, int by) {
        int n = Integer.parseInt(s(design, "collect") == null ? "0" : s(design, "collect")) + by;
        design.addProperty("collect", String.valueOf(Math.max(0, n)));
    }

    /** The chat session's id: a new one for "-1", the given one if it exists, else null. */
    private static String session(Store db, String sid) {
        if (sid.equals("-1")) {
            JsonObject o = new JsonObject();
            o.addProperty("tm", now("yyyy-MM-dd HH:mm:ss"));
            return s(db.insert("serv_sessions", "sid", o), "sid");
        }
        return db.find("serv_sessions", "sid", sid) == null ? null : sid;
    }

    private static JsonObject message(Store db, String sid, String cont, String mine) {
        JsonObject m = new JsonObject();
        m.addProperty("sid", sid);
        m.addProperty("cont", cont);
        m.addProperty("mine", mine);
        m.addProperty("tm", now("yyyy-MM-dd HH:mm:ss"));
        return db.insert("serv_msgs", "rid", m);
    }

    private static JsonObject chat(String sid, List<JsonObject> msgs) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", sid);
        JsonArray replys = new JsonArray();
        for (JsonObject m : msgs) {
            replys.add(Store.pick(m, "rid", "cont", "mine"));
        }
        o.add("replys", replys);
        return o;
    }
}
