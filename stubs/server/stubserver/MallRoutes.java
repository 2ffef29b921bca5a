/* Part of the stand-in backend (see StubServer): the three malls, search, cart, checkout and mall orders. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.s;

class MallRoutes {

    /** Rows per page of the paged lists (home/sprod, home/sshop, home/lshops). */
    static final int PAGE = 10;

    /** The product sections of each mall's home page; a product row lists its sections in "section". */
    static final Map<String, String[]> PROD_SECTIONS = Map.of(
            "1", new String[]{"selected_prod", "bath_room_prod", "cook_room_prod", "dining_room_prod",
                    "living_room_prod", "env_prot_prod", "hot_prod"},
            "2", new String[]{"exclusive", "hot", "economical", "selected", "Panic_buy"},
            "4", new String[]{"daily", "selected", "around"});

    /** The shop section of each mall's home page (tagged the same way in the shop rows). */
    static final Map<String, String> SHOP_SECTION = Map.of("1", "selected_shops", "2", "selected_shops", "4", "shops");

    static void register(StubServer srv) {
        Store db = srv.db;

        // 商城首页: banners plus the tagged products and shops of that mall.
        srv.route("home/mall", r -> {
            String mall = r.p("mall");
            if (mall == null || !PROD_SECTIONS.containsKey(mall)) {
                return "INV";
            }
            JsonObject o = new JsonObject();
            JsonArray banner = new JsonArray();
            for (JsonObject b : db.where("mall_banners", "mall", mall)) {
                banner.add(Store.pick(b, "thumb", "product_id"));
            }
            o.add("banner", banner);
            for (String section : PROD_SECTIONS.get(mall)) {
                JsonArray list = new JsonArray();
                for (JsonObject p : sorted(db.where("products", x -> mall.equals(s(x, "mall")) && tagged(x, section)), "comp_order")) {
                    list.add(tile(db, p));
                }
                o.add(section, list);
            }
            String shopSection = SHOP_SECTION.get(mall);
            JsonArray shops = new JsonArray();
            JsonArray brand = new JsonArray();
            for (JsonObject shop : sorted(db.where("shops", "mall", mall), "shop_id")) {
                if (tagged(shop, shopSection)) {
                    JsonObject t = Store.pick(shop, "title", "shop_id");
                    t.addProperty("thumb", s(shop, "logo"));
                    shops.add(t);
                }
                if (tagged(shop, "brand")) {
                    // 品牌: the tile's product_id is read as a shop id
                    JsonObject t = Store.pick(shop, "title");
                    t.addProperty("thumb", s(shop, "logo"));
                    t.addProperty("product_id", s(shop, "shop_id"));
                    brand.add(t);
                }
            }
            o.add(shopSection, shops);
            if (mall.equals("4")) {
                o.add("brand", brand);
            }
            return o;
        });

        // 分类: the category tree of each mall.
        srv.route("home/lacate", r -> {
            JsonObject o = new JsonObject();
            for (String mall : new String[]{"1", "2", "4"}) {
                JsonArray tops = new JsonArray();
                for (JsonObject c : db.where("mall_cates", x -> mall.equals(s(x, "mall")) && "0".equals(s(x, "parent_id")))) {
                    JsonObject t = Store.pick(c, "cat_id", "logo", "title");
                    JsonArray subs = new JsonArray();
                    for (JsonObject sub : db.where("mall_cates", "parent_id", s(c, "cat_id"))) {
                        subs.add(Store.pick(sub, "cat_id", "title"));
                    }
                    t.add("subItems", subs);
                    tops.add(t);
                }
                o.add("cate" + mall, tops);
            }
            return o;
        });

        // 商品搜索: keyword, 本地 (city of the shop), 联合 (vip shop); ord 0 综合, 1 price low→high, 3 新品.
        srv.route("home/sprod", r -> {
            String key = r.p("key");
            String cid = r.p("cid", "-1");
            String isvip = r.p("isvip", "-1");
            String ord = r.p("ord", "0");
            String id = r.p("id", "-1");
            List<JsonObject> rows = db.where("products", p -> {
                JsonObject shop = db.find("shops", "shop_id", s(p, "shop_id"));
                return shop != null && (key == null || s(p, "title").contains(key))
                        && (cid.equals("-1") || cid.equals(s(shop, "city_id")))
                        && (!isvip.equals("1") || "1".equals(s(shop, "is_vip")));
            });
            Comparator<JsonObject> byComp = Comparator.comparingLong(p -> num(s(p, "comp_order")));
            if (ord.equals("1")) {
                rows.sort(Comparator.<JsonObject>comparingDouble(p -> money(s(p, "price"))).thenComparing(byComp));
                if (!id.equals("-1")) {
                    double price = money(r.p("price", "-1"));
                    long comp = num(id);
                    rows.removeIf(p -> money(s(p, "price")) < price
                            || (money(s(p, "price")) == price && num(s(p, "comp_order")) <= comp));
                }
            } else if (ord.equals("3")) {
                // newest (highest product id) first; the cursor is the last row's comp_order
                rows.sort(Comparator.comparingLong((JsonObject p) -> num(s(p, "product_id"))).reversed());
                JsonObject last = id.equals("-1") ? null : db.find("products", "comp_order", id);
                if (last != null) {
                    long before = num(s(last, "product_id"));
                    rows.removeIf(p -> num(s(p, "product_id")) >= before);
                }
            } else {
                rows.sort(byComp);
                if (!id.equals("-1")) {
                    long comp = num(id);
                    rows.removeIf(p -> num(s(p, "comp_order")) <= comp);
                }
            }
            JsonArray itmes = new JsonArray();
            for (JsonObject p : rows.subList(0, Math.min(PAGE, rows.size()))) {
                JsonObject shop = db.find("shops", "shop_id", s(p, "shop_id"));
                JsonObject t = Store.pick(p, "product_id", "price", "comp_order", "photo", "shop_id");
                t.addProperty("prd_title", s(p, "title"));
                t.addProperty("sp_title", s(shop, "title"));
                t.addProperty("addr", s(shop, "addr"));
                t.addProperty("city", cityName(db, s(shop, "city_id")));
                t.addProperty("is_vip", s(shop, "is_vip"));
                t.addProperty("logo", s(shop, "logo"));
                t.addProperty("mobile", s(shop, "mobile"));
                itmes.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("itmes", itmes);
            return o;
        });

        // 店铺搜索: keyword in the title, paged by shop_id, with the shop's first products.
        srv.route("home/sshop", r -> {
            String key = r.p("key");
            long after = num(r.p("id", "-1"));
            List<JsonObject> rows = sorted(db.where("shops", x -> (key == null || s(x, "title").contains(key))
                    && num(s(x, "shop_id")) > after), "shop_id");
            JsonArray itmes = new JsonArray();
            for (JsonObject shop : rows.subList(0, Math.min(PAGE, rows.size()))) {
                JsonObject t = Store.pick(shop, "shop_id", "title", "logo", "is_vip", "addr", "mobile");
                t.addProperty("city", cityName(db, s(shop, "city_id")));
                t.addProperty("sales", s(shop, "mon_sales"));
                JsonArray prods = new JsonArray();
                for (JsonObject p : sorted(db.where("products", "shop_id", s(shop, "shop_id")), "comp_order")) {
                    if (prods.size() < 3) {
                        prods.add(Store.pick(p, "photo", "product_id", "title"));
                    }
                }
                t.add("prods", prods);
                itmes.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("itmes", itmes);
            return o;
        });

        // 商城的店铺列表: by mall, city and key, paged by shop_id. home/* has no token: nothing is collected.
        srv.route("home/lshops", r -> {
            String mall = r.p("mall");
            String city = r.p("city_id");
            String key = r.p("key");
            long after = num(r.p("id", "0"));
            List<JsonObject> rows = sorted(db.where("shops", x -> (mall == null || mall.equals(s(x, "mall")))
                    && (city == null || city.equals(s(x, "city_id")))
                    && (key == null || s(x, "title").contains(key))
                    && num(s(x, "shop_id")) > after), "shop_id");
            JsonArray items = new JsonArray();
            for (JsonObject shop : rows.subList(0, Math.min(PAGE, rows.size()))) {
                JsonObject t = Store.pick(shop, "shop_id", "logo", "title", "dist", "intro", "is_vip", "mon_sales",
                        "star", "addr", "mobile");
                t.addProperty("collected", "0");
                items.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // 店铺页: the shop and its products.
        srv.route("home/lprods", r -> {
            JsonObject shop = db.find("shops", "shop_id", r.p("sid"));
            if (shop == null) {
                return "NEX";
            }
            JsonArray info = new JsonArray();
            info.add(Store.pick(shop, "shop_id", "title", "logo", "addr", "mobile", "is_vip", "info"));
            JsonArray items = new JsonArray();
            for (JsonObject p : sorted(db.where("products", "shop_id", s(shop, "shop_id")), "comp_order")) {
                items.add(Store.pick(p, "product_id", "photo", "title", "price"));
            }
            JsonObject o = new JsonObject();
            o.add("shop", info);
            o.add("items", items);
            return o;
        });

        // 商品详情.
        srv.route("home/prdinfo", r -> {
            JsonObject p = db.find("products", "product_id", r.p("pid"));
            if (p == null) {
                return "NEX";
            }
            JsonObject o = new JsonObject();
            JsonArray detail = new JsonArray();
            detail.add(Store.pick(p, "info"));
            JsonArray items = new JsonArray();
            items.add(Store.pick(p, "photo", "price", "title"));
            JsonArray photos = new JsonArray();
            photos.add(Store.pick(p, "photo"));
            o.add("detail", detail);
            o.add("items", items);
            o.add("photos", photos);
            return o;
        });

        // 购物车, grouped by shop.
        srv.route("user/lcart", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : db.where("carts", "uid", s(u, "uid"))) {
                JsonObject p = db.find("products", "product_id", s(c, "product_id"));
                JsonObject shop = p == null ? null : db.find("shops", "shop_id", s(p, "shop_id"));
                if (shop == null) {
                    continue;
                }
                JsonObject g = groups.computeIfAbsent(s(shop, "shop_id"), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("shop", s(shop, "title"));
                    n.add("prods", new JsonArray());
                    return n;
                });
                JsonObject row = Store.pick(p, "price", "photo", "product_id", "shop_id");
                row.addProperty("num", s(c, "num"));
                row.addProperty("name", s(p, "title"));
                row.addProperty("shop", s(shop, "title"));
                g.getAsJsonArray("prods").add(row);
            }
            JsonArray items = new JsonArray();
            groups.values().forEach(items::add);
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // 加入购物车 (the count is added to a product already there).
        srv.route("user/acart", r -> {
            JsonObject u = r.user();
            String pid = r.p("pid");
            long cnt = num(r.p("cnt", "0"));
            if (u == null || db.find("products", "product_id", pid) == null || cnt <= 0) {
                return "INV";
            }
            List<JsonObject> have = db.where("carts", c -> s(u, "uid").equals(s(c, "uid")) && pid.equals(s(c, "product_id")));
            if (have.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", s(u, "uid"));
                c.addProperty("product_id", pid);
                c.addProperty("num", String.valueOf(cnt));
                db.table("carts").add(c);
            } else {
                have.get(0).addProperty("num", String.valueOf(num(s(have.get(0), "num")) + cnt));
            }
            return "1";
        });

        // The cart becomes exactly the given list.
        srv.route("user/ucart", r -> {
            JsonObject u = r.user();
            Map<String, Long> items = items(db, r.p("items", ""));
            if (u == null || items == null) {
                return "INV";
            }
            db.remove("carts", c -> s(u, "uid").equals(s(c, "uid")));
            for (Map.Entry<String, Long> e : items.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", s(u, "uid"));
                c.addProperty("product_id", e.getKey());
                c.addProperty("num", String.valueOf(e.getValue()));
                db.table("carts").add(c);
            }
            return "1";
        });

        // 确认订单: the items priced per shop, the total and the default address.
        srv.route("user/prdtree", r -> {
            JsonObject u = r.user();
            Map<String, Long> items = items(db, r.p("items"));
            if (u == null || items == null || items.isEmpty()) {
                return "INV";
            }
            JsonArray shops = new JsonArray();
            double total = 0;
            long count = 0;
            for (Map.Entry<String, Map<String, Long>> g : byShop(db, items).entrySet()) {
                JsonObject shop = db.find("shops", "shop_id", g.getKey());
                JsonObject t = Store.pick(shop, "shop_id", "is_vip", "title");
                JsonArray prods = new JsonArray();
                double amount = 0;
                long n = 0;
                for (Map.Entry<String, Long> e : g.getValue().entrySet()) {
                    JsonObject p = db.find("products", "product_id", e.getKey());
                    double line = round(money(s(p, "price")) * e.getValue());
                    JsonObject row = Store.pick(p, "product_id", "shop_id", "photo", "title", "price");
                    row.addProperty("cnt", String.valueOf(e.getValue()));
                    row.addProperty("totle_price", line);
                    prods.add(row);
                    amount += line;
                    n += e.getValue();
                }
                t.addProperty("prd_count", n);
                t.addProperty("transport", money(0));
                t.addProperty("plat_activity", money(0));
                t.addProperty("shop_activity", money(0));
                t.addProperty("amount", money(amount));
                t.add("prods", prods);
                shops.add(t);
                total += amount;
                count += n;
            }
            JsonObject o = new JsonObject();
            o.addProperty("detail", "共" + count + "件商品");
            o.addProperty("payid", 0); // no payment exists before user/crtord
            o.addProperty("amount", money(total));
            o.addProperty("dest_info", s(u, "addr") == null ? "" : s(u, "addr"));
            o.add("items", shops);
            return o;
        });

        // 提交订单: one unpaid order per shop, a payment for them all, the pay string.
        srv.route("user/crtord", r -> {
            JsonObject u = r.user();
            Map<String, Long> items = items(db, r.p("items"));
            if (u == null || items == null || items.isEmpty() || r.p("name") == null || r.p("mobile") == null || r.p("addr") == null) {
                return "INV";
            }
            List<JsonObject> orders = createOrders(db, u, items, "0", r.p("name"), r.p("mobile"), r.p("addr"));
            if ("1".equals(r.p("cart"))) {
                db.remove("carts", c -> s(u, "uid").equals(s(c, "uid")) && items.containsKey(s(c, "product_id")));
            }
            return pay(db, u, orders);
        });

        // 结算 / 立即购买 without a consignee yet (it comes later through user/oaddr).
        srv.route("user/pprod", r -> {
            JsonObject u = r.user();
            Map<String, Long> items = items(db, r.p("items"));
            if (u == null || items == null || items.isEmpty()) {
                return "INV";
            }
            return pay(db, u, createOrders(db, u, items, "0", "", "", ""));
        });

        // 线下支付: paid orders marked offline, sent to the default address; the rows leave the cart.
        srv.route("user/pprod_off", r -> {
            JsonObject u = r.user();
            Map<String, Long> items = items(db, r.p("items"));
            if (u == null || items == null || items.isEmpty()) {
                return "INV";
            }
            JsonObject def = s(u, "addr") == null || s(u, "addr").isEmpty()
                    ? new JsonObject() : JsonParser.parseString(s(u, "addr")).getAsJsonObject();
            for (JsonObject order : createOrders(db, u, items, "1", s(def, "realname"), s(def, "phone"), s(def, "address"))) {
                order.addProperty("offline", "1");
            }
            db.remove("carts", c -> s(u, "uid").equals(s(c, "uid")) && items.containsKey(s(c, "product_id")));
            return "1";
        });

        // 收货信息 for the orders of payment payid.
        srv.route("user/oaddr", r -> {
            JsonObject u = r.user();
            JsonObject pay = db.find("payments", "payid", r.p("payid"));
            if (u == null || pay == null || !s(u, "uid").equals(s(pay, "uid")) || !"order".equals(s(pay, "kind"))) {
                return "INV";
            }
            for (String oid : s(pay, "ref").split(",")) {
                JsonObject order = db.find("orders", "order_id", oid);
                if (order != null) {
                    order.addProperty("contact", r.p("contact", ""));
                    order.addProperty("mobile", r.p("mobile", ""));
                    order.addProperty("addr", r.p("addr", ""));
                }
            }
            return "1";
        });

        // 商城订单 by status ("-1" all) and id ("-1" all), newest first.
        srv.route("user/luorder", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            String os = r.p("os", "-1");
            String oid = r.p("oid", "-1");
            JsonArray items = new JsonArray();
            for (JsonObject order : newest(db.where("orders", x -> s(u, "uid").equals(s(x, "uid"))
                    && (os.equals("-1") || os.equals(s(x, "order_status")))
                    && (oid.equals("-1") || oid.equals(s(x, "order_id")))))) {
                items.add(orderJson(db, order));
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // The order behind return request orpid.
        srv.route("user/luorprod", r -> {
            JsonObject u = r.user();
            String orpid = r.p("orpid");
            if (u == null) {
                return "INV";
            }
            JsonArray items = new JsonArray();
            for (JsonObject order : db.where("orders", x -> s(u, "uid").equals(s(x, "uid")) && orpid != null && orpid.equals(s(x, "orpid")))) {
                items.add(orderJson(db, order));
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // 付款 for one unpaid order.
        srv.route("user/porder", r -> {
            JsonObject u = r.user();
            JsonObject order = u == null ? null : own(db, u, "order_no", r.p("onums"));
            if (order == null || !"0".equals(s(order, "order_status"))) {
                return "INV";
            }
            return pay(db, u, List.of(order));
        });

        // 取消订单 (unpaid) or 删除订单 (finished).
        srv.route("user/cuorder", r -> {
            JsonObject u = r.user();
            JsonObject order = u == null ? null : own(db, u, "order_id", r.p("oid"));
            if (order == null || !("0".equals(s(order, "order_status")) || "3".equals(s(order, "order_status")))) {
                return "INV";
            }
            String oid = s(order, "order_id");
            db.remove("orders", x -> oid.equals(s(x, "order_id")));
            db.remove("order_items", x -> oid.equals(s(x, "order_id")));
            return "1";
        });

        // 确认收货: shipped → finished.
        srv.route("user/gotp", r -> {
            JsonObject u = r.user();
            JsonObject order = u == null ? null : own(db, u, "order_id", r.p("oid"));
            if (order == null || !"2".equals(s(order, "order_status"))) {
                return "INV";
            }
            order.addProperty("order_status", "3");
            return "1";
        });

        // 申请退货 of a shipped or received order, with the courier data.
        srv.route("user/roprd", r -> {
            JsonObject u = r.user();
            JsonObject order = u == null ? null : own(db, u, "order_id", r.p("oid"));
            if (order == null || !("2".equals(s(order, "order_status")) || "3".equals(s(order, "order_status")))) {
                return "INV";
            }
            JsonObject ret = new JsonObject();
            ret.addProperty("order_id", s(order, "order_id"));
            ret.addProperty("pids", r.p("pids", ""));
            ret.addProperty("log_company", r.p("log_company", ""));
            ret.addProperty("log_num", r.p("log_num", ""));
            ret.addProperty("log_detail", r.p("log_detail", ""));
            ret.addProperty("tm", now());
            db.insert("order_returns", "orpid", ret);
            order.addProperty("orpid", s(ret, "orpid"));
            order.addProperty("order_status", "4");
            return "1";
        });

        // 账单: the paid orders (paid, shipped, received).
        srv.route("user/uorder", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            JsonArray items = new JsonArray();
            for (JsonObject order : newest(db.where("orders", x -> s(u, "uid").equals(s(x, "uid"))
                    && List.of("1", "2", "3").contains(s(x, "order_status"))))) {
                JsonObject shop = db.find("shops", "shop_id", s(order, "shop_id"));
                JsonObject t = Store.pick(order, "order_id", "order_no", "order_status", "amount", "shop_id");
                t.addProperty("name", s(shop, "title"));
                t.addProperty("title", s(shop, "title"));
                t.addProperty("product_count", String.valueOf(count(db, s(order, "order_id"))));
                items.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // 账单详情: the shop, the consignee and the products of one order.
        srv.route("user/loprod", r -> {
            JsonObject u = r.user();
            JsonObject order = u == null ? null : own(db, u, "order_id", r.p("oid"));
            if (order == null) {
                return "INV";
            }
            JsonObject shop = db.find("shops", "shop_id", s(order, "shop_id"));
            JsonObject info = new JsonObject();
            info.addProperty("shop_id", s(order, "shop_id"));
            info.addProperty("stitle", s(shop, "title"));
            info.addProperty("caddr", s(order, "addr"));
            info.addProperty("ccontact", s(order, "contact"));
            info.addProperty("smobile", s(shop, "mobile"));
            info.addProperty("scontact", s(shop, "title"));
            JsonArray items = new JsonArray();
            for (JsonObject it : db.where("order_items", "order_id", s(order, "order_id"))) {
                JsonObject p = db.find("products", "product_id", s(it, "product_id"));
                JsonObject row = Store.pick(it, "number", "product_price", "product_id");
                row.addProperty("photo", s(p, "photo"));
                row.addProperty("product_name", s(p, "title"));
                row.addProperty("amount", money(money(s(it, "product_price")) * num(s(it, "number"))));
                items.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.add("items", items);
            return o;
        });
    }

    /** A product as the home/mall tiles read it, with its shop's logo, address, phone and name. */
    static JsonObject tile(Store db, JsonObject p) {
        JsonObject shop = db.find("shops", "shop_id", s(p, "shop_id"));
        JsonObject t = Store.pick(p, "title", "price", "thumb", "product_id", "photo");
        t.addProperty("logo", s(shop, "logo"));
        t.addProperty("addr", s(shop, "addr"));
        t.addProperty("mobile", s(shop, "mobile"));
        t.addProperty("shop_title", s(shop, "title"));
        return t;
    }

    /** Whether the row's space-separated "section" list holds the tag. */
    static boolean tagged(JsonObject row, String tag) {
        String sections = s(row, "section");
        return sections != null && List.of(sections.split(" ")).contains(tag);
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String numericKey) {
        rows.sort(Comparator.comparingLong(x -> num(s(x, numericKey))));
        return rows;
    }

    static List<JsonObject> newest(List<JsonObject> orders) {
        orders.sort(Comparator.comparingLong((JsonObject x) -> num(s(x, "order_id"))).reversed());
        return orders;
    }

    static String cityName(Store db, String cityId) {
        return s(db.find("cities", "city_id", cityId), "city_name");
    }

    /** The user's own order whose key has that value, or null. */
    static JsonObject own(Store db, JsonObject u, String key, String value) {
        List<JsonObject> rows = db.where("orders", x -> value != null && value.equals(s(x, key)) && s(u, "uid").equals(s(x, "uid")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Parses "pid-0:num;…" (a "@price" suffix is allowed and ignored: the stored price counts) into
     * product id → count, in order; null when a part is malformed or names no stored product.
     */
    static Map<String, Long> items(Store db, String text) {
        if (text == null) {
            return null;
        }
        Map<String, Long> out = new LinkedHashMap<>();
        for (String part : text.split(";")) {
            if (part.isEmpty()) {
                continue;
            }
            String item = part.split("@")[0];
            int dash = item.indexOf('-');
            int colon = item.indexOf(':');
            if (dash < 0 || colon < dash || !item.substring(colon + 1).matches("\\d+")) {
                return null;
            }
            String pid = item.substring(0, dash);
            long n = Long.parseLong(item.substring(colon + 1));
            if (db.find("products", "product_id", pid) == null) {
                return null;
            }
            if (n > 0) {
                out.merge(pid, n, Long::sum);
            }
        }
        return out;
    }

    /** The items grouped by their product's shop, shops in order of first appearance. */
    static Map<String, Map<String, Long>> byShop(Store db, Map<String, Long> items) {
        Map<String, Map<String, Long>> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : items.entrySet()) {
            String shopId = s(db.find("products", "product_id", e.getKey()), "shop_id");
            out.computeIfAbsent(shopId, k -> new LinkedHashMap<>()).put(e.getKey(), e.getValue());
        }
        return out;
    }

    /** One order per shop of the items, with status and consignee, and its order_items rows. */
    static List<JsonObject> createOrders(Store db, JsonObject u, Map<String, Long> items, String status,
                                         String contact, String mobile, String addr) {
        List<JsonObject> orders = new ArrayList<>();
        String tm = now();
        for (Map.Entry<String, Map<String, Long>> g : byShop(db, items).entrySet()) {
            double amount = 0;
            for (Map.Entry<String, Long> e : g.getValue().entrySet()) {
                amount += money(s(db.find("products", "product_id", e.getKey()), "price")) * e.getValue();
            }
            JsonObject order = new JsonObject();
            order.addProperty("uid", s(u, "uid"));
            order.addProperty("shop_id", g.getKey());
            order.addProperty("order_status", status);
            order.addProperty("amount", money(amount));
            order.addProperty("contact", contact == null ? "" : contact);
            order.addProperty("mobile", mobile == null ? "" : mobile);
            order.addProperty("addr", addr == null ? "" : addr);
            order.addProperty("final_price", money(amount));
            order.addProperty("plat_activity", money(0));
            order.addProperty("shop_activity", money(0));
            order.addProperty("orpid", "");
            order.addProperty("remain_tm", status.equals("0") ? "24小时" : "");
            order.addProperty("tm", tm);
            order.addProperty("offline", "0");
            db.insert("orders", "order_id", order);
            String oid = s(order, "order_id");
            order.addProperty("order_no", tm.replaceAll("[^0-9]", "") + String.format("%04d", num(oid)));
            for (Map.Entry<String, Long> e : g.getValue().entrySet()) {
                JsonObject it = new JsonObject();
                it.addProperty("order_id", oid);
                it.addProperty("product_id", e.getKey());
                it.addProperty("number", String.valueOf(e.getValue()));
                it.addProperty("product_price", s(db.find("products", "product_id", e.getKey()), "price"));
                db.table("order_items").add(it);
            }
            orders.add(order);
        }
        return orders;
    }

    /** A new unpaid payment for the orders (user/payed moves them to "1"), as the pay-info string. */
    static String pay(Store db, JsonObject u, List<JsonObject> orders) {
        List<String> ids = new ArrayList<>();
        double amount = 0;
        for (JsonObject order : orders) {
            ids.add(s(order, "order_id"));
            amount += money(s(order, "final_price"));
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("uid", s(u, "uid"));
        pay.addProperty("kind", "order");
        pay.addProperty("ref", String.join(",", ids));
        pay.addProperty("amount", money(amount));
        pay.addProperty("status", "0");
        db.insert("payments", "payid", pay);
        List<JsonObject> lines = db.where("order_items", x -> ids.contains(s(x, "order_id")));
        String subject = lines.isEmpty() ? "商城订单"
                : s(db.find("products", "product_id", s(lines.get(0), "product_id")), "title")
                + (lines.size() > 1 ? " 等" + lines.size() + "种商品" : "");
        return "out_trade_no=\"" + s(pay, "payid") + "\"&subject=\"" + subject + "\"&total_fee=\"" + s(pay, "amount") + "\"";
    }

    /** An order as MallOrdersEntity reads it, with its shop and products. */
    static JsonObject orderJson(Store db, JsonObject order) {
        JsonObject shop = db.find("shops", "shop_id", s(order, "shop_id"));
        JsonObject t = Store.pick(order, "order_id", "order_no", "order_status", "amount", "shop_id", "orpid",
                "remain_tm", "contact", "mobile", "addr", "final_price", "plat_activity", "shop_activity");
        t.addProperty("name", s(shop, "title"));
        t.addProperty("shop_mobile", s(shop, "mobile"));
        t.addProperty("product_count", String.valueOf(count(db, s(order, "order_id"))));
        JsonArray prods = new JsonArray();
        for (JsonObject it : db.where("order_items", "order_id", s(order, "order_id"))) {
            JsonObject p = db.find("products", "product_id", s(it, "product_id"));
            JsonObject row = Store.pick(it, "number", "product_id", "product_price");
            row.addProperty("photo", s(p, "photo"));
            row.addProperty("product_name", s(p, "title"));
            prods.add(row);
        }
        t.add("prods", prods);
        return t;
    }

    /** The number of pieces in an order. */
    static long count(Store db, String orderId) {
        long n = 0;
        for (JsonObject it : db.where("order_items", "order_id", orderId)) {
            n += num(s(it, "number"));
        }
        return n;
    }

    static long num(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    static double money(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
