/* Part of the stand-in backend (see StubServer): service applications, gallery, foremen and designers, bookings,
 * contacts, tenders and bids, the design catalogue, votes and the design cart / drafts. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.s;

class DecorRoutes {
    /** Designs per page of home/seldes and user/seldes. */
    static final int DESIGN_PAGE = 10;
    /** Open (unfinished) bookings a user may hold at once. */
    static final int MAX_BOOKINGS = 10;
    static final DateTimeFormatter TM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StubServer srv) {
        Store db = srv.db;

        // 服务申请: phone + service title.
        srv.route("home/apply", r -> {
            String ph = r.p("ph");
            String serv = r.p("serv");
            if (ph == null || serv == null) {
                return "INV";
            }
            JsonObject a = new JsonObject();
            a.addProperty("ph", ph);
            a.addProperty("serv", serv);
            a.addProperty("tm", now());
            db.insert("applications", "apply_id", a);
            return "1";
        });

        srv.route("home/applycnt", r -> {
            String serv = r.p("serv");
            return String.valueOf(db.where("applications", "serv", serv).size());
        });

        // 装修图库: up to cnt cases after case id `id`; the app's first call sends id=1, which starts at the first case.
        srv.route("home/read", r -> {
            long after = num(r.p("id", "0"));
            long from = after <= 1 ? 0 : after;
            int cnt = (int) num(r.p("cnt", "20"));
            List<JsonObject> cases = db.where("cases", c -> num(s(c, "case_id")) > from);
            cases.sort(Comparator.comparingLong(c -> num(s(c, "case_id"))));
            JsonArray photos = new JsonArray();
            for (JsonObject c : cases) {
                if (photos.size() < cnt) {
                    photos.add(Store.pick(c, "case_id", "title", "photo"));
                }
            }
            JsonObject home = db.settings().getAsJsonObject("home");
            JsonObject o = new JsonObject();
            o.addProperty("site", s(home, "site"));
            o.add("photos", photos);
            o.add("advs", home.get("advs").deepCopy());
            return o;
        });

        srv.route("home/lgzs", r -> workersOfCity(db, r.p("city_id", "10"), "gz"));
        srv.route("home/ldess", r -> workersOfCity(db, r.p("city_id", "10"), "des"));
        srv.route("home/gzinfo", r -> workerInfo(db, r.p("uid"), "gz"));
        srv.route("home/desinfo", r -> workerInfo(db, r.p("uid"), "des"));

        srv.route("user/yuyue_gz", r -> book(db, r, "gz"));
        srv.route("user/yuyue_des", r -> book(db, r, "des"));
        srv.route("user/isgzyy", r -> isBooked(db, r, r.p("gzid"), "gz"));
        srv.route("user/isdesyy", r -> isBooked(db, r, r.p("desid"), "des"));

        // Adds the user or worker with that mobile to the token's contacts.
        srv.route("user/addContact", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            String mobile = r.p("mobile");
            JsonObject who = mobile == null ? null : db.find("users", "mobile", mobile);
            if (who == null && mobile != null) {
                who = db.find("workers", "mobile", mobile);
            }
            if (who == null) {
                return "NEX";
            }
            String uid = s(u, "uid");
            String cuid = s(who, "uid");
            if (db.where("contacts", c -> uid.equals(s(c, "uid")) && cuid.equals(s(c, "cuid"))).isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.addProperty("cuid", cuid);
                c.addProperty("tm", now());
                db.insert("contacts", "contact_id", c);
            }
            return "true";
        });

        // 招标
        srv.route("user/ntender", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            JsonObject t = new JsonObject();
            t.addProperty("uid", s(u, "uid"));
            for (String k : new String[]{"price", "size", "structure", "style", "houseStyle", "mobile", "open"}) {
                t.addProperty(k, r.p(k, ""));
            }
            t.addProperty("remark", r.p("remark", "无"));
            t.addProperty("dateline", now().substring(0, 10));
            t.addProperty("yuyue_audit", "0");
            t.addProperty("gz_audit", "0");
            db.insert("tenders", "tender_id", t);
            return "true";
        });

        srv.route("user/utender", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            List<JsonObject> mine = db.where("tenders", "uid", s(u, "uid"));
            mine.sort(Comparator.comparingLong((JsonObject t) -> num(s(t, "tender_id"))).reversed());
            JsonArray items = new JsonArray();
            for (JsonObject t : mine) {
                JsonObject o = t.deepCopy();
                o.addProperty("bids", String.valueOf(db.where("bids", "tender_id", s(t, "tender_id")).size()));
                items.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "OK");
            o.add("items", items);
            return o;
        });

        srv.route("user/dtender", r -> {
            JsonObject t = ownTender(db, r);
            if (t == null) {
                return "INV";
            }
            String tid = s(t, "tender_id");
            db.remove("tenders", x -> tid.equals(s(x, "tender_id")));
            db.remove("bids", x -> tid.equals(s(x, "tender_id")));
            return "1";
        });

        // The foremen who bid on the token's tender; time = how long ago they bid.
        srv.route("user/ubid", r -> {
            JsonObject t = ownTender(db, r);
            if (t == null) {
                return "INV";
            }
            List<JsonObject> bids = db.where("bids", "tender_id", s(t, "tender_id"));
            bids.sort(Comparator.comparingLong(b -> num(s(b, "bid_id"))));
            JsonArray items = new JsonArray();
            for (JsonObject b : bids) {
                JsonObject w = worker(db, s(b, "gzid"), "gz");
                if (w == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("bid", s(b, "bid_id"));
                o.addProperty("gzid", s(w, "uid"));
                o.addProperty("time", ago(s(b, "tm")));
                o.addProperty("realname", s(w, "name"));
                o.addProperty("mobile", s(w, "mobile"));
                o.addProperty("face", s(w, "face"));
                o.addProperty("group_id", s(w, "group_id"));
                items.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // 自选装修
        srv.route("home/seldes", r -> selectDesigns(db, r, null));
        srv.route("user/seldes", r -> {
            JsonObject u = r.user();
            return u == null ? "INV" : selectDesigns(db, r, u);
        });

        srv.route("home/vtDes", r -> {
            JsonObject d = db.find("designs", "id", r.p("did"));
            if (d == null) {
                return "INV";
            }
            d.addProperty("vote", String.valueOf(num(s(d, "vote")) + 1));
            return "1";
        });

        srv.route("home/vtDesCancel", r -> {
            JsonObject d = db.find("designs", "id", r.p("did"));
            if (d == null) {
                return "INV";
            }
            long vote = num(s(d, "vote"));
            if (vote <= 0) {
                return "0";
            }
            d.addProperty("vote", String.valueOf(vote - 1));
            return "1";
        });

        srv.route("user/addUsDes", r -> {
            JsonObject u = r.user();
            String did = r.p("did");
            if (u == null || db.find("designs", "id", did) == null) {
                return "INV";
            }
            String uid = s(u, "uid");
            String type = r.p("type", "1");
            if (!db.where("user_designs", x -> uid.equals(s(x, "uid")) && type.equals(s(x, "type")) && did.equals(s(x, "did"))).isEmpty()) {
                return "EX";
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("did", did);
            row.addProperty("type", type);
            row.addProperty("square", "0");
            row.addProperty("checked", "0");
            row.addProperty("tm", now());
            db.insert("user_designs", "udid", row);
            return "1";
        });

        srv.route("user/cancelUsDes", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            String uid = s(u, "uid");
            String did = r.p("did");
            boolean gone = db.remove("user_designs", x -> uid.equals(s(x, "uid")) && "1".equals(s(x, "type")) && s(x, "did").equals(did));
            return gone ? "true" : "NEX";
        });

        srv.route("user/lsUsDes", r -> {
            JsonObject u = r.user();
            return u == null ? "INV" : userDesigns(db, s(u, "uid"), r.p("type", "1"));
        });

        // Copies the chosen cart rows ("udid:square,…") into the drafts with their area, checked.
        srv.route("user/chUsDes", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            String uid = s(u, "uid");
            int copied = 0;
            for (String[] pair : pairs(r.p("ids", ""))) {
                JsonObject cart = ownRow(db, uid, pair[0], "1");
                if (cart == null) {
                    continue;
                }
                String did = s(cart, "did");
                List<JsonObject> drafts = db.where("user_designs", x -> uid.equals(s(x, "uid")) && "2".equals(s(x, "type")) && did.equals(s(x, "did")));
                JsonObject draft = drafts.isEmpty() ? new JsonObject() : drafts.get(0);
                draft.addProperty("square", pair[1]);
                draft.addProperty("checked", "1");
                draft.addProperty("tm", now());
                if (drafts.isEmpty()) {
                    draft.addProperty("uid", uid);
                    draft.addProperty("did", did);
                    draft.addProperty("type", "2");
                    db.insert("user_designs", "udid", draft);
                }
                copied++;
            }
            return copied > 0 ? "true" : "NEX";
        });

        srv.route("user/deUsDes", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            String uid = s(u, "uid");
            int removed = 0;
            for (String[] pair : pairs(r.p("ids", ""))) {
                if (db.remove("user_designs", x -> uid.equals(s(x, "uid")) && "1".equals(s(x, "type")) && pair[0].equals(s(x, "udid")))) {
                    removed++;
                }
            }
            return removed > 0 ? "true" : "NEX";
        });
    }

    /** A worker of that kind, or null. */
    static JsonObject worker(Store db, String uid, String kind) {
        for (JsonObject w : db.where("workers", "uid", uid)) {
            if (kind.equals(s(w, "kind"))) {
                return w;
            }
        }
        return null;
    }

    static JsonObject workersOfCity(Store db, String cityId, String kind) {
        JsonArray items = new JsonArray();
        for (JsonObject w : db.where("workers", x -> kind.equals(s(x, "kind")) && cityId.equals(s(x, "city_id")))) {
            items.add(Store.pick(w, "uid", "name", "face", "group_id"));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    static Object workerInfo(Store db, String uid, String kind) {
        JsonObject w = worker(db, uid, kind);
        if (w == null) {
            return "INV";
        }
        JsonArray info = new JsonArray();
        info.add(Store.pick(w, "uid", "group_id", "name", "mobile", "face", "about"));
        List<JsonObject> cases = db.where("cases", "uid", uid);
        cases.sort(Comparator.comparingLong(c -> num(s(c, "case_id"))));
        JsonArray items = new JsonArray();
        for (JsonObject c : cases) {
            items.add(Store.pick(c, "case_id", "title", "photo"));
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("items", items);
        return o;
    }

    /** Books the worker `uid` of that kind for the token's user; replies the new yuyue_id or a refusal code. */
    static String book(Store db, Req r, String kind) {
        JsonObject u = r.user();
        if (u == null) {
            return "INV2";
        }
        String wid = r.p("uid");
        if (worker(db, wid, kind) == null) {
            return "INV1";
        }
        String uid = s(u, "uid");
        if (!db.where("bookings", b -> uid.equals(s(b, "uid")) && wid.equals(s(b, "worker_uid")) && kind.equals(s(b, "kind"))).isEmpty()) {
            return "EX";
        }
        if (db.where("bookings", b -> uid.equals(s(b, "uid")) && !"5".equals(s(b, "status"))).size() >= MAX_BOOKINGS) {
            return "FUL";
        }
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("worker_uid", wid);
        b.addProperty("kind", kind);
        // BiddersDetail sends neither: the user's default address and the booking moment stand in.
        b.addProperty("addr", r.p("addr", defaultAddress(u)));
        b.addProperty("tm", r.p("tm", now()));
        b.addProperty("status", "0");
        for (String k : new String[]{"area", "house_addr", "house_square", "house_style", "price", "price1", "price2",
                "price3", "contract_time", "sign_date"}) {
            b.addProperty(k, "");
        }
        b.addProperty("progress", "0");
        return s(db.insert("bookings", "yuyue_id", b), "yuyue_id");
    }

    static String isBooked(Store db, Req r, String wid, String kind) {
        JsonObject u = r.user();
        if (u == null) {
            return "INV";
        }
        String uid = s(u, "uid");
        boolean booked = !db.where("bookings", b -> uid.equals(s(b, "uid")) && s(b, "worker_uid").equals(wid) && kind.equals(s(b, "kind"))).isEmpty();
        return booked ? "1" : "0";
    }

    static String defaultAddress(JsonObject u) {
        String addr = s(u, "addr");
        if (addr == null || addr.isEmpty()) {
            return "";
        }
        String a = s(JsonParser.parseString(addr).getAsJsonObject(), "address");
        return a == null ? "" : a;
    }

    /** The token's tender `tid`, or null. */
    static JsonObject ownTender(Store db, Req r) {
        JsonObject u = r.user();
        JsonObject t = db.find("tenders", "tender_id", r.p("tid"));
        return u == null || t == null || !s(u, "uid").equals(s(t, "uid")) ? null : t;
    }

    /**
     * The design list: filtered by level / style / space, ordered by `ord` ("0" by id; "4", sent once a level is
     * chosen, by popularity = vote + collect, most first), one page after the design `id` in that order.
     * With a user, colled / faver mark the designs in the user's collection and design cart.
     */
    static JsonObject selectDesigns(Store db, Req r, JsonObject u) {
        String lv = r.p("lv");
        String style = r.p("style", "-1");
        String space = r.p("space", "-1");
        Comparator<JsonObject> byId = Comparator.comparingLong(d -> num(s(d, "id")));
        Comparator<JsonObject> order = "4".equals(r.p("ord", "0"))
                ? Comparator.<JsonObject>comparingLong(d -> -(num(s(d, "vote")) + num(s(d, "collect")))).thenComparing(byId)
                : byId;
        List<JsonObject> found = db.where("designs", d -> (lv == null || lv.equals(s(d, "lv")))
                && ("-1".equals(style) || style.equals(s(d, "style_id")))
                && ("-1".equals(space) || space.equals(s(d, "space_id"))));
        found.sort(order);
        String cursor = r.p("id");
        if (cursor != null && !"0".equals(cursor)) {
            JsonObject c = db.find("designs", "id", cursor);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", cursor);
            }
            JsonObject last = c;
            found.removeIf(d -> order.compare(d, last) <= 0);
        }
        String uid = u == null ? null : s(u, "uid");
        JsonArray designs = new JsonArray();
        for (JsonObject d : found) {
            if (designs.size() == DESIGN_PAGE) {
                break;
            }
            String id = s(d, "id");
            JsonObject o = Store.pick(d, "id", "style_id", "space_id", "title", "photo", "price", "praise", "vote",
                    "collect", "info", "mat");
            o.addProperty("style", name(db, "design_styles", s(d, "style_id")));
            o.addProperty("space", name(db, "design_spaces", s(d, "space_id")));
            boolean colled = uid != null && !db.where("collections", x -> uid.equals(s(x, "uid")) && "2".equals(s(x, "type")) && id.equals(s(x, "id"))).isEmpty();
            boolean faver = uid != null && !db.where("user_designs", x -> uid.equals(s(x, "uid")) && "1".equals(s(x, "type")) && id.equals(s(x, "did"))).isEmpty();
            o.addProperty("colled", colled ? "1" : "0");
            o.addProperty("faver", faver ? "1" : "0");
            designs.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("styles", db.table("design_styles").deepCopy());
        o.add("spaces", db.table("design_spaces").deepCopy());
        o.add("conds", db.table("design_conds").deepCopy());
        o.add("conds_lev", db.table("design_conds_lev").deepCopy());
        o.add("designs", designs);
        return o;
    }

    /** The user's design cart (type "1") or drafts ("2"), grouped by space name, each row joined with its design. */
    static JsonObject userDesigns(Store db, String uid, String type) {
        List<JsonObject> rows = db.where("user_designs", x -> uid.equals(s(x, "uid")) && type.equals(s(x, "type")));
        rows.sort(Comparator.comparingLong(x -> num(s(x, "udid"))));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int all = 0;
        for (JsonObject row : rows) {
            JsonObject d = db.find("designs", "id", s(row, "did"));
            if (d == null) {
                continue;
            }
            JsonObject it = Store.pick(d, "id", "style_id", "space_id", "photo", "price", "collect", "info", "mat", "vote");
            String space = name(db, "design_spaces", s(d, "space_id"));
            it.addProperty("style", name(db, "design_styles", s(d, "style_id")));
            it.addProperty("space", space);
            it.addProperty("udid", s(row, "udid"));
            it.addProperty("checked", s(row, "checked") == null ? "0" : s(row, "checked"));
            it.addProperty("square", s(row, "square") == null ? "0" : s(row, "square"));
            it.addProperty("tm", s(row, "tm"));
            groups.computeIfAbsent(space, k -> new JsonArray()).add(it);
            all++;
        }
        JsonArray designs = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", g.getKey());
            o.add("items", g.getValue());
            designs.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("all", String.valueOf(all));
        o.add("spaces", db.table("design_spaces").deepCopy());
        o.add("styles", db.table("design_styles").deepCopy());
        o.add("conds", db.table("design_conds").deepCopy());
        o.add("designs", designs);
        return o;
    }

    /** The user's user_designs row `udid` of that type, or null. */
    static JsonObject ownRow(Store db, String uid, String udid, String type) {
        for (JsonObject x : db.where("user_designs", "udid", udid)) {
            if (uid.equals(s(x, "uid")) && type.equals(s(x, "type"))) {
                return x;
            }
        }
        return null;
    }

    /** "udid:square,…" as {udid, square}; a missing square is "0". */
    static List<String[]> pairs(String ids) {
        List<String[]> out = new java.util.ArrayList<>();
        for (String p : ids.split(",")) {
            if (p.trim().isEmpty()) {
                continue;
            }
            String[] kv = p.trim().split(":", 2);
            out.add(new String[]{kv[0], kv.length > 1 && !kv[1].isEmpty() ? kv[1] : "0"});
        }
        return out;
    }

    /** The name of row `id` in a {id, name} table, or "". */
    static String name(Store db, String table, String id) {
        JsonObject row = db.find(table, "id", id);
        return row == null ? "" : s(row, "name");
    }

    /** A whole number from text; 0 when absent or not a number. */
    static long num(String v) {
        try {
            return v == null ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TM);
    }

    /** How long ago a "yyyy-MM-dd HH:mm" moment was, as the app shows it: N分钟 / N小时 / N天. */
    static String ago(String tm) {
        long min = Math.max(0, Duration.between(LocalDateTime.parse(tm, TM), LocalDateTime.now()).toMinutes());
        if (min < 60) {
            return min + "分钟";
        }
        return min < 24 * 60 ? min / 60 + "小时" : min / (24 * 60) + "天";
    }
}
