/* Part of the stand-in backend (see StubServer): bookings, quotes, contracts, construction, payments, progress logs. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.s;

/*
 * Booking columns used here besides yuyue_id, uid, worker_uid, kind, addr, tm, status:
 * area (小区, set by user/quote), house_addr (house address; addr when absent), house_square, house_style,
 * price (contract price, set from the quote total), start_date / end_date (planned works, "yyyy-MM-dd"),
 * contract_time ("yyyy-MM-dd HH:mm") and sign_date ("yyyy-MM-dd") set on signing, menu_price / menu_discount
 * (saved by user/mqmenu2). Own tables: quotes, quote_subjects, quote_items, quote_cnts, contracts, progress_logs.
 */
class BookingRoutes {

    /** Stage names of the instalments, tid 1..3. */
    private static final String[] INSTALMENTS = {"首期款", "中期款", "尾款"};

    /**
     * Every route first resolves the token user, mostly through own, and answers the plain text
     * "INV" when the user, the booking or a parameter does not fit; otherwise it answers a JSON
     * object, a short status text or PDF bytes.
     */
    static void register(StubServer srv) {
        Store db = srv.db;

        // The token's foreman / designer bookings joined with the worker; the keys name the worker's kind.
        srv.route("user/lyuyue", r -> listBookings(db, r, "gz", "gz_id", "gzname", "gzmobile"));
        // Same list for designer bookings; only the id, name and mobile key names differ, so each
        // screen reads its own keys.
        srv.route("user/lyuyuedes", r -> listBookings(db, r, "des", "designer_id", "designername", "designermobile"));

        // Cancel and edit pass the kind, so a foreman route cannot touch a designer booking: own
        // gives null for it and the route answers "INV".
        srv.route("user/dyuyue", r -> cancel(db, r, "gz"));
        srv.route("user/dyuyuedes", r -> cancel(db, r, "des"));
        srv.route("user/eyuyue", r -> edit(db, r, "gz"));
        srv.route("user/eyuyuedes", r -> edit(db, r, "des"));

        // The package quote of a booking and the booking's area and status.
        srv.route("user/squote", r -> {
            // kind null lets squote, quote and the other shared routes act on foreman and designer
            // bookings alike.
            JsonObject b = own(db, r, null);
            if (b == null) {
                return "INV";
            }
            JsonObject o = new JsonObject();
            // pricelist is present only once user/quote has saved a quote; the items array always
            // holds just this one booking.
            JsonObject q = db.find("quotes", "yuyue_id", s(b, "yuyue_id"));
            if (q != null) {
                o.add("pricelist", Store.pick(q, "area", "level", "total", "price", "name", "total_price", "tc_name", "type", "square"));
            }
            JsonArray items = new JsonArray();
            JsonObject it = new JsonObject();
            it.addProperty("area", v(b, "area"));
            it.addProperty("status", s(b, "status"));
            it.addProperty("yuyue_id", s(b, "yuyue_id"));
            items.add(it);
            o.add("items", items);
            return o;
        });

        // Saves the package quote; the booking takes its area, square and total, and a new booking ("0") becomes "1".
        srv.route("user/quote", r -> {
            JsonObject b = own(db, r, null);
            String[] keys = {"area", "name", "level", "type", "square", "price", "total"};
            // All seven fields must be present before the booking is looked at; a missing one
            // gives "INV" even for an unknown booking.
            for (String k : keys) {
                if (r.p(k) == null) {
                    return "INV";
                }
            }
            // Only a new ("0") or already quoted ("1") booking can be quoted; once signed ("2" on)
            // the quote is frozen.
            if (b == null || !("0".equals(s(b, "status")) || "1".equals(s(b, "status")))) {
                return "INV";
            }
            String yid = s(b, "yuyue_id");
            // Deleting the earlier quote first keeps at most one quote row per booking.
            db.remove("quotes", q -> yid.equals(s(q, "yuyue_id")));
            JsonObject q = new JsonObject();
            q.addProperty("yuyue_id", yid);
            for (String k : keys) {
                q.addProperty(k, r.p(k));
            }
            q.addProperty("tc_name", r.p("name"));
            q.addProperty("total_price", r.p("total"));
            db.table("quotes").add(q);
            b.addProperty("area", r.p("area"));
            b.addProperty("house_square", r.p("square"));
            // The total is normalised through cents and money, so "1234.5" is stored as price
            // "1234.50"; scont, sdecr and pdecr read this price.
            b.addProperty("price", money(cents(r.p("total"))));
            if ("0".equals(s(b, "status"))) {
                b.addProperty("status", "1");
            }
            return "1";
        });

        // The itemised menu of the worker's city with this booking's counts.
        srv.route("user/sqmenu2", r -> {
            JsonObject b = own(db, r, null);
            if (b == null) {
                return "INV";
            }
            String city = cityOf(db, b, r.user());
            Map<String, String> cnts = counts(db, s(b, "yuyue_id"));
            JsonArray subjects = new JsonArray();
            double all = 0;
            for (JsonObject sub : db.where("quote_subjects", x -> true)) {
                JsonArray items = new JsonArray();
                double sum = 0;
                // Only items of this city under this subject are listed; msid links an item to its
                // subject.
                for (JsonObject m : db.where("quote_items", x -> city.equals(s(x, "city_id")) && s(sub, "id").equals(s(x, "msid")))) {
                    JsonObject it = Store.pick(m, "city_id", "mid", "msid", "name", "price", "unit", "little_price");
                    // An item with no saved count shows "0" and adds nothing to the sums.
                    String cnt = cnts.getOrDefault(s(m, "mid"), "0");
                    it.addProperty("cnt", cnt);
                    // Count times unit price, both parsed from text: a count of "2.5" at price
                    // "40" adds 100.
                    sum += Double.parseDouble(cnt) * Double.parseDouble(s(m, "price"));
                    items.add(it);
                }
                // A subject with no item in this city is left out of the reply and adds nothing to
                // the grand total.
                if (items.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s(sub, "id"));
                    o.addProperty("name", s(sub, "name"));
                    o.addProperty("total_price", String.format("%.2f", sum));
                    o.add("items", items);
                    subjects.add(o);
                    all += sum;
                }
            }
            JsonObject city_row = db.find("cities", "city_id", city);
            JsonObject o = new JsonObject();
            // The discount is a percent, 100 when user/mqmenu2 has not saved one yet.
            o.addProperty("discount", Integer.parseInt(v(b, "menu_discount").isEmpty() ? "100" : s(b, "menu_discount")));
            // The grand total is rounded to whole yuan, e.g. 1234.5 gives 1235.
            o.addProperty("price", Math.round(all));
            // node is the city name, "" when the city row is missing.
            o.addProperty("node", v(city_row, "city_name"));
            o.addProperty("title", "清单报价");
            o.add("subject", subjects);
            return o;
        });

        // Saves the menu counts "mid:cnt;…", the offered price and the discount percent.
        srv.route("user/mqmenu2", r -> {
            JsonObject b = own(db, r, null);
            if (b == null) {
                return "INV";
            }
            String yid = s(b, "yuyue_id");
            Map<String, String> given = new TreeMap<>();
            // The menu text is split into "mid:cnt" pairs, e.g. "7:2;9:0.5"; an absent or empty
            // menu splits into one empty pair, which is skipped, so no counts change.
            for (String pair : r.p("menu", "").split(";")) {
                String[] mc = pair.split(":");
                if (pair.isEmpty()) {
                    continue;
                }
                // One bad pair rejects the whole request before anything is stored: the mid must
                // name an existing item and the count must be a plain non-negative decimal such as
                // "3" or "2.5", so "-1", ".5" and "1e2" fail.
                if (mc.length != 2 || db.find("quote_items", "mid", mc[0]) == null || !mc[1].matches("\\d+(\\.\\d+)?")) {
                    return "INV";
                }
                // Keyed by mid in a TreeMap, so a mid given twice keeps its last count.
                given.put(mc[0], mc[1]);
            }
            int discount;
            double price;
            try {
                // An absent discount or price counts as 0; text that is not a number gives "INV"
                // before any count is written.
                discount = Integer.parseInt(r.p("discount", "0"));
                price = Double.parseDouble(r.p("price", "0"));
            } catch (NumberFormatException e) {
                return "INV";
            }
            // Only the counts of the mids in this request are replaced; counts of the booking's
            // other items stay.
            db.remove("quote_cnts", c -> yid.equals(s(c, "yuyue_id")) && given.containsKey(s(c, "mid")));
            for (Map.Entry<String, String> e : given.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("yuyue_id", yid);
                c.addProperty("mid", e.getKey());
                c.addProperty("cnt", e.getValue());
                db.table("quote_cnts").add(c);
            }
            // The offered price is rounded to cents and stored as text: "99.999" becomes "100.00".
            b.addProperty("menu_price", money(Math.round(price * 100)));
            b.addProperty("menu_discount", String.valueOf(discount));
            return "1";
        });

        // The contract of the booking as a one-page PDF.
        srv.route("user/scont", r -> {
            JsonObject b = own(db, r, null);
            if (b == null) {
                return "INV";
            }
            JsonObject u = r.user();
            JsonObject w = worker(db, b);
            // c is -1 when the booking has no usable price yet, and the price and instalment lines
            // are then left blank.
            long c = cents(s(b, "price"));
            List<String> lines = new ArrayList<>();
            lines.add("Decoration Contract");
            lines.add("");
            lines.add("Booking (yuyue_id): " + s(b, "yuyue_id"));
            lines.add("Customer: uid " + s(u, "uid") + ", tel " + v(u, "mobile"));
            // The worker title follows the booking kind: "gz" prints Foreman, any other kind
            // Designer.
            lines.add(("gz".equals(s(b, "kind")) ? "Foreman" : "Designer") + ": uid " + s(b, "worker_uid") + ", tel " + v(w, "mobile"));
            lines.add("Area: " + v(b, "house_square") + " sq m");
            lines.add("Price: " + (c < 0 ? "" : money(c)) + " CNY");
            // E.g. a price of 10000.00 prints 3000.00 / 4000.00 / 3000.00.
            lines.add("Instalments: " + (c < 0 ? "" : money(part(c, 1)) + " / " + money(part(c, 2)) + " / " + money(part(c, 3))));
            if (!v(b, "start_date").isEmpty()) {
                lines.add("Works: " + s(b, "start_date") + " to " + v(b, "end_date"));
            }
            lines.add("Status: " + s(b, "status") + (v(b, "sign_date").isEmpty() ? " (not signed)" : " (signed " + s(b, "sign_date") + ")"));
            // The route answers raw PDF bytes; pdf turns any non-ASCII character taken from the
            // rows into '?'.
            return pdf(lines);
        });

        // The contract terms ContractSigningActivity shows and hands on as `args`.
        srv.route("user/scontargs", r -> {
            JsonObject b = own(db, r, null);
            if (b == null) {
                return "INV";
            }
            JsonObject u = r.user();
            JsonObject w = worker(db, b);
            long c = cents(s(b, "price"));
            JsonObject it = new JsonObject();
            it.addProperty("cus_name", v(u, "realname"));
            it.addProperty("cus_agent", "");
            // cus_home comes from the JSON stored in the user's addr; both agent fields are always
            // sent blank.
            it.addProperty("cus_home", home(u));
            it.addProperty("cus_mobile", v(u, "mobile"));
            it.addProperty("gz_agent", "");
            it.addProperty("gz_name", v(w, "name"));
            it.addProperty("gz_mobile", v(w, "mobile"));
            it.addProperty("prj_addr", houseAddr(b));
            // The square gets the ㎡ sign only when present, e.g. "120" gives "120㎡".
            it.addProperty("prj_square", v(b, "house_square").isEmpty() ? "" : s(b, "house_square") + "㎡");
            // Days and dates stay "" until the booking has planned start and end dates; cnDate
            // rewrites each date in Chinese form.
            it.addProperty("prj_days", days(v(b, "start_date"), v(b, "end_date")));
            it.addProperty("prj_start", cnDate(v(b, "start_date")));
            it.addProperty("prj_end", cnDate(v(b, "end_date")));
            it.addProperty("prj_price", c < 0 ? "" : money(c));
            it.addProperty("prj_price_cn", c < 0 ? "" : cnMoney(c));
            it.addProperty("prj_style", v(b, "house_style"));
            for (int i = 1; i <= 3; i++) {
                // price1..price3 are the 30/40/30 instalments in capital numerals, e.g. a 10000.00
                // price gives 叁仟元整, 肆仟元整, 叁仟元整.
                it.addProperty("price" + i, c < 0 ? "" : cnMoney(part(c, i)));
            }
            JsonObject o = new JsonObject();
            o.add("items", it);
            return o;
        });

        // Signs the contract: both signatures and the args are kept, status "1" → "2" (first instalment due).
        srv.route("user/stcont", r -> {
            JsonObject b = own(db, r, null);
            byte[] sign1 = r.files.get("sign1");
            byte[] sign2 = r.files.get("sign2");
            // Signing needs a quoted booking (status "1"), the args text and two non-empty
            // uploaded signatures; anything else gives "INV" and changes nothing.
            if (b == null || !"1".equals(s(b, "status")) || r.p("args") == null || sign1 == null || sign1.length == 0
                    || sign2 == null || sign2.length == 0) {
                return "INV";
            }
            String yid = s(b, "yuyue_id");
            // Any earlier contract row of the booking is replaced, keeping one per booking.
            db.remove("contracts", x -> yid.equals(s(x, "yuyue_id")));
            JsonObject k = new JsonObject();
            k.addProperty("yuyue_id", yid);
            k.addProperty("args", r.p("args"));
            // Rows are JSON, so the signature bytes are kept as Base64 text.
            k.addProperty("sign1", Base64.getEncoder().encodeToString(sign1));
            k.addProperty("sign2", Base64.getEncoder().encodeToString(sign2));
            db.table("contracts").add(k);
            // Both stamps come from one Date, so contract_time and sign_date name the same day.
            Date now = new Date();
            b.addProperty("contract_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            b.addProperty("sign_date", new SimpleDateFormat("yyyy-MM-dd").format(now));
            b.addProperty("status", "2");
            return "1";
        });

        // The token's contracts: bookings that have been quoted (status 1 on), signed or not.
        srv.route("user/lcont", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            JsonArray items = new JsonArray();
            for (JsonObject b : bookings(db, u, null)) {
                // Status "0" means no quote yet, so such bookings are not listed; bookings of both
                // kinds are included.
                if (!"0".equals(s(b, "status"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("yuyue_id", s(b, "yuyue_id"));
                    o.addProperty("status", s(b, "status"));
                    o.addProperty("area", v(b, "area"));
                    // gzname is the worker's name for designer bookings too.
                    o.addProperty("gzname", v(worker(db, b), "name"));
                    o.addProperty("sign_date", v(b, "sign_date"));
                    items.add(o);
                }
            }
            return list(items);
        });

        // The token's sites (foreman bookings) with their stage.
        srv.route("user/ldecr", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            JsonArray items = new JsonArray();
            // Only foreman ("gz") bookings count as sites.
            for (JsonObject b : bookings(db, u, "gz")) {
                JsonObject w = worker(db, b);
                JsonObject o = new JsonObject();
                o.addProperty("yuyue_id", s(b, "yuyue_id"));
                o.addProperty("area", v(b, "area"));
                o.addProperty("status", s(b, "status"));
                o.addProperty("face", v(w, "face"));
                o.addProperty("group_id", v(w, "group_id"));
                o.addProperty("gz_id", s(b, "worker_uid"));
                o.addProperty("gz_mobile", v(w, "mobile"));
                o.addProperty("gz_name", v(w, "name"));
                // The name goes out under both gz_name and gzname.
                o.addProperty("gzname", v(w, "name"));
                o.addProperty("house_addr", houseAddr(b));
                o.addProperty("price", v(b, "price"));
                items.add(o);
            }
            return list(items);
        });

        // The contract and payment state of one site; the instalments are 30% / 40% / 30% of the price.
        srv.route("user/sdecr", r -> {
            JsonObject b = own(db, r, null);
            if (b == null) {
                return "INV";
            }
            JsonObject w = worker(db, b);
            // price and price1..price3 stay "" while the booking has no usable price.
            long c = cents(s(b, "price"));
            JsonObject o = new JsonObject();
            o.addProperty("yuyue_id", s(b, "yuyue_id"));
            o.addProperty("price", c < 0 ? "" : money(c));
            for (int i = 1; i <= 3; i++) {
                // E.g. a price of 1000.01 gives 300.00, 400.00 and 300.01: the last instalment
                // takes the rounding rest.
                o.addProperty("price" + i, c < 0 ? "" : money(part(c, i)));
            }
            o.addProperty("area", v(b, "area"));
            o.addProperty("contract_time", v(b, "contract_time"));
            o.addProperty("face", v(w, "face"));
            o.addProperty("gz_id", s(b, "worker_uid"));
            o.addProperty("gzname", v(w, "name"));
            o.addProperty("house_square", v(b, "house_square"));
            o.addProperty("house_style", v(b, "house_style"));
            o.addProperty("status", s(b, "status"));
            o.addProperty("mobile", v(w, "mobile"));
            o.addProperty("sign_date", v(b, "sign_date"));
            JsonArray items = new JsonArray();
            items.add(o);
            return list(items);
        });

        // A payment for the instalment that is due (tid = status - 1), and its pay-info string.
        srv.route("user/pdecr", r -> {
            JsonObject b = own(db, r, null);
            // status and c fall back to null and -1 for an unknown booking, so the check below
            // rejects it without touching any row.
            String status = b == null ? null : s(b, "status");
            long c = b == null ? -1 : cents(s(b, "price"));
            // Only the instalment now due may be paid: status "2" allows tid 1, "3" tid 2 and "4"
            // tid 3. The status test comes first, so parseInt only ever sees 2, 3 or 4.
            if (c < 0 || !("2".equals(status) || "3".equals(status) || "4".equals(status))
                    || !String.valueOf(Integer.parseInt(status) - 1).equals(r.p("tid"))) {
                return "INV";
            }
            int tid = Integer.parseInt(r.p("tid"));
            String uid = s(r.user(), "uid");
            // ref ties the payment to booking and instalment as "yid-tid"; user/payed splits it
            // back apart.
            String ref = s(b, "yuyue_id") + "-" + tid;
            List<JsonObject> open = db.where("payments", p -> uid.equals(s(p, "uid")) && "decr".equals(s(p, "kind"))
                    && ref.equals(s(p, "ref")) && "0".equals(s(p, "status")));
            JsonObject pay;
            // An unpaid payment for the same user and ref is reused, so asking again returns the
            // same payid instead of adding a row.
            if (open.isEmpty()) {
                pay = new JsonObject();
                pay.addProperty("uid", uid);
                pay.addProperty("kind", "decr");
                pay.addProperty("ref", ref);
                // The amount is fixed when the payment is created, e.g. tid 2 of a 10000.00 price
                // is 4000.00.
                pay.addProperty("amount", money(part(c, tid)));
                pay.addProperty("status", "0");
                db.insert("payments", "payid", pay);
            } else {
                pay = open.get(0);
            }
            // The pay-info string quotes three fields: out_trade_no is the payid, subject names
            // the instalment and the booking, total_fee is the amount.
            return "out_trade_no=\"" + s(pay, "payid") + "\"&subject=\"装修" + INSTALMENTS[tid - 1] + "-预约" + s(b, "yuyue_id")
                    + "\"&total_fee=\"" + s(pay, "amount") + "\"";
        });

        // A paid answer from the pay screen: the instalment moves the site on, a mall payment marks its orders paid.
        srv.route("user/payed", r -> {
            JsonObject u = r.user();
            JsonObject pay = u == null ? null : db.find("payments", "payid", r.p("payid"));
            // The payment must exist, belong to the token user and still be unpaid ("0"); a
            // missing user leaves pay null here, so it is rejected too.
            if (pay == null || !s(u, "uid").equals(s(pay, "uid")) || !"0".equals(s(pay, "status"))) {
                return "INV";
            }
            if ("decr".equals(s(pay, "kind"))) {
                String[] ref = s(pay, "ref").split("-");
                JsonObject b = db.find("bookings", "yuyue_id", ref[0]);
                // The booking must still wait for this instalment (status tid + 1); otherwise the
                // answer is "INV" and the payment stays unpaid.
                if (b == null || !String.valueOf(Integer.parseInt(ref[1]) + 1).equals(s(b, "status"))) {
                    return "INV";
                }
                // Paying moves the booking one step: tid 1 takes status 2 to 3, tid 3 takes 4 to
                // 5.
                b.addProperty("status", String.valueOf(Integer.parseInt(ref[1]) + 2));
            } else if ("order".equals(s(pay, "kind"))) {
                // A mall payment's ref lists order ids separated by commas; blanks around each id
                // are trimmed and every matching order gets order_status "1".
                for (String oid : s(pay, "ref").split(",")) {
                    for (JsonObject order : db.where("orders", "order_id", oid.trim())) {
                        order.addProperty("order_status", "1");
                    }
                }
            } else {
                return "INV";
            }
            // The payment is marked paid only after its booking or orders were updated; an unknown
            // kind returns earlier and leaves it unpaid.
            pay.addProperty("status", "1");
            return "1";
        });

        // The token's sites that have progress logs.
        srv.route("user/lulogs", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            JsonArray items = new JsonArray();
            int top = -1;
            for (JsonObject b : bookings(db, u, null)) {
                // progress gives -1 for a site without logs, which is left out.
                int p = progress(db, s(b, "yuyue_id"));
                if (p >= 0) {
                    JsonObject w = worker(db, b);
                    JsonObject o = new JsonObject();
                    o.addProperty("gz_mobile", v(w, "mobile"));
                    o.addProperty("gz_name", v(w, "name"));
                    o.addProperty("house_addr", houseAddr(b));
                    o.addProperty("face", v(w, "face"));
                    o.addProperty("yid", s(b, "yuyue_id"));
                    items.add(o);
                    // The single progress value of the reply is the highest stage over all listed
                    // sites, "" when none has a log.
                    top = Math.max(top, p);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("progress", top < 0 ? "" : String.valueOf(top));
            o.add("items", items);
            return o;
        });

        // The construction log of one site: the reached stage and one entry per stage up to it.
        srv.route("user/gulogs", r -> {
            JsonObject b = own(db, r, null);
            if (b == null) {
                return "INV";
            }
            JsonObject u = r.user();
            JsonObject w = worker(db, b);
            String yid = s(b, "yuyue_id");
            int p = progress(db, yid);
            JsonObject info = new JsonObject();
            info.addProperty("gz_mobile", v(w, "mobile"));
            info.addProperty("gz_name", v(w, "name"));
            info.addProperty("cus_name", v(u, "realname"));
            info.addProperty("cus_mobile", v(u, "mobile"));
            info.addProperty("house_addr", houseAddr(b));
            info.addProperty("face", v(w, "face"));
            info.addProperty("yid", yid);
            info.addProperty("starttime", v(b, "start_date"));
            JsonArray infos = new JsonArray();
            infos.add(info);
            JsonArray items = new JsonArray();
            // One item per stage from 0 up to the highest logged stage; a stage with no log gets
            // an empty placeholder, so logs at stages 0 and 2 give three items with stage 1 blank,
            // and no logs (p = -1) give no items.
            for (int stage = 0; stage <= p; stage++) {
                String st = String.valueOf(stage);
                List<JsonObject> logs = db.where("progress_logs", x -> yid.equals(s(x, "yuyue_id")) && st.equals(s(x, "progress")));
                JsonObject it;
                if (logs.isEmpty()) {
                    it = new JsonObject();
                    it.addProperty("logs_id", "");
                    it.addProperty("yuyue_id", yid);
                    it.addProperty("content", "");
                    it.addProperty("dateline", "");
                    it.addProperty("progress", st);
                    it.add("photos", new JsonArray());
                } else {
                    // Only the first log row of a stage is shown when a stage has several.
                    it = Store.pick(logs.get(0), "logs_id", "yuyue_id", "content", "dateline", "progress", "photos");
                }
                items.add(it);
            }
            JsonObject o = new JsonObject();
            o.addProperty("progress", p < 0 ? "" : String.valueOf(p));
            o.add("info", infos);
            o.add("items", items);
            return o;
        });
    }

    /** Cancels the token's booking yid of that kind: "1" when a row was deleted. */
    private static Object listBookings(Store db, Req r, String kind, String idKey, String nameKey, String mobileKey) {
        // Lists the token user's bookings of this kind, each joined with its worker row; the id,
        // name and mobile go out under the caller's key names, and a missing worker yields ""
        // values.
        JsonObject u = r.user();
        if (u == null) {
            return "INV";
        }
        JsonArray items = new JsonArray();
        for (JsonObject b : bookings(db, u, kind)) {
            JsonObject w = worker(db, b);
            JsonObject o = new JsonObject();
            o.addProperty("yuyue_id", s(b, "yuyue_id"));
            o.addProperty(idKey, s(b, "worker_uid"));
            o.addProperty(nameKey, v(w, "name"));
            o.addProperty(mobileKey, v(w, "mobile"));
            o.addProperty("face", v(w, "face"));
            o.addProperty("group_id", v(w, "group_id"));
            o.addProperty("status", s(b, "status"));
            o.addProperty("yy_addr", v(b, "addr"));
            o.addProperty("yy_time", v(b, "tm"));
            items.add(o);
        }
        return list(items);
    }

    private static Object cancel(Store db, Req r, String kind) {
        JsonObject b = own(db, r, kind);
        if (b == null) {
            return "INV";
        }
        String yid = s(b, "yuyue_id");
        // The row is removed by identity, so only this booking goes even if another row shared its
        // yuyue_id.
        db.remove("bookings", x -> x == b);
        // The quote, menu counts, contract and progress logs of the booking are deleted with it.
        for (String t : new String[]{"quotes", "quote_cnts", "contracts", "progress_logs"}) {
            db.remove(t, x -> yid.equals(s(x, "yuyue_id")));
        }
        return "1";
    }

    /** New address and time (`time`, "yyyy-MM-dd HH:mm") of the token's booking of that kind. */
    private static Object edit(Store db, Req r, String kind) {
        JsonObject b = own(db, r, kind);
        String addr = r.p("addr");
        String time = r.p("time");
        // Both fields are required and stored as given; the time text is not parsed here.
        if (b == null || addr == null || time == null) {
            return "INV";
        }
        b.addProperty("addr", addr);
        b.addProperty("tm", time);
        return "1";
    }

    /** The token user's booking `yid` (of that kind, or any when kind is null), or null. */
    private static JsonObject own(Store db, Req r, String kind) {
        JsonObject u = r.user();
        // The booking id comes from the yid parameter; without a token user the lookup is skipped.
        JsonObject b = u == null ? null : db.find("bookings", "yuyue_id", r.p("yid"));
        // A booking of another user, or of another kind when kind is set, is treated as not found.
        if (b == null || !s(u, "uid").equals(s(b, "uid")) || (kind != null && !kind.equals(s(b, "kind")))) {
            return null;
        }
        return b;
    }

    private static List<JsonObject> bookings(Store db, JsonObject u, String kind) {
        // kind null gives the user's bookings of every kind.
        return db.where("bookings", b -> s(u, "uid").equals(s(b, "uid")) && (kind == null || kind.equals(s(b, "kind"))));
    }

    private static JsonObject worker(Store db, JsonObject b) {
        // May give null when no worker row matches; callers read the result only through v, which
        // then gives "".
        return db.find("workers", "uid", s(b, "worker_uid"));
    }

    /** A value as text, "" when the row or the value is missing. */
    private static String v(JsonObject row, String key) {
        String x = s(row, key);
        return x == null ? "" : x;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private static String houseAddr(JsonObject b) {
        // house_addr wins when set; otherwise the booking address addr is used.
        return v(b, "house_addr").isEmpty() ? v(b, "addr") : s(b, "house_addr");
    }

    /** The customer's home: the address of the default address entry. */
    private static String home(JsonObject u) {
        String addr = v(u, "addr");
        if (addr.isEmpty()) {
            return "";
        }
        // The user's addr holds a JSON object as text, so an empty addr short-cuts to "" before
        // parsing.
        return v(JsonParser.parseString(addr).getAsJsonObject(), "address");
    }

    /** The city whose price list applies: the worker's, else the user's. */
    private static String cityOf(Store db, JsonObject b, JsonObject u) {
        String c = v(worker(db, b), "city_id");
        return c.isEmpty() ? v(u, "city_id") : c;
    }

    private static Map<String, String> counts(Store db, String yid) {
        // A TreeMap keyed by mid; should two rows share a mid, the later one wins.
        Map<String, String> m = new TreeMap<>();
        for (JsonObject c : db.where("quote_cnts", "yuyue_id", yid)) {
            m.put(s(c, "mid"), s(c, "cnt"));
        }
        return m;
    }

    /** The highest stage logged for the site, -1 when it has no logs. */
    private static int progress(Store db, String yid) {
        int p = -1;
        for (JsonObject l : db.where("progress_logs", "yuyue_id", yid)) {
            // Each log's progress text is parsed as a whole-number stage.
            p = Math.max(p, Integer.parseInt(s(l, "progress")));
        }
        return p;
    }

    /** An amount in cents, -1 when missing or not a number. */
    private static long cents(String amount) {
        try {
            // E.g. "1234.5" gives 123450; null, "" or "abc" give -1, which callers treat as no
            // price.
            return amount == null || amount.isEmpty() ? -1 : Math.round(Double.parseDouble(amount) * 100);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(long cents) {
        // E.g. 123405 gives "1234.05"; %02d pads the cents.
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** Instalment n (1..3) of a price: 30%, 40% and the rest. */
    private static long part(long cents, int n) {
        // Integer division drops fractions of a cent from the first two parts and the third takes
        // the rest, so the three always add up to the price: 1001 gives 300, 400 and 301.
        long p1 = cents * 30 / 100;
        long p2 = cents * 40 / 100;
        return n == 1 ? p1 : n == 2 ? p2 : cents - p1 - p2;
    }

    /** An amount in Chinese capital numerals, e.g. 2200 → 贰拾贰元整. */
    static String cnMoney(long cents) {
        String digits = "零壹贰叁肆伍陆柒捌玖";
        String[] units = {"", "拾", "佰", "仟"};
        String[] groups = {"", "万", "亿", "万"};
        // Only whole yuan go through the digit loop; jiao and fen are added after 元.
        String y = String.valueOf(cents / 100);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        // Digits are read from the most significant; pos is the power of ten, pos % 4 picks 拾/佰/仟
        // and pos / 4 the 万/亿 group.
        for (int i = 0; i < y.length(); i++) {
            int d = y.charAt(i) - '0';
            int pos = y.length() - 1 - i;
            if (d == 0) {
                // A zero only sets a flag once something is written, so a run of zeros becomes a
                // single 零 before the next nonzero digit and leading or trailing zeros write
                // nothing: 1005 yuan gives 壹仟零伍元.
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append('零');
                    zero = false;
                }
                sb.append(digits.charAt(d)).append(units[pos % 4]);
            }
            // The group mark goes in at pos 4 or 8 only when the four digits ending here are not
            // all zero: 120000 yuan gives 壹拾贰万, while 100000000 yuan gets 亿 but no 万.
            if (pos % 4 == 0 && pos > 0 && !y.substring(Math.max(0, i - 3), i + 1).matches("0+")) {
                sb.append(groups[pos / 4]);
            }
        }
        if (sb.length() == 0) {
            // Amounts under one yuan write 零 for the yuan part, e.g. 5 cents gives 零元伍分.
            sb.append('零');
        }
        sb.append('元');
        long jiao = cents / 10 % 10;
        long fen = cents % 10;
        if (jiao == 0 && fen == 0) {
            return sb.append('整').toString();
        }
        if (jiao != 0) {
            sb.append(digits.charAt((int) jiao)).append('角');
        } else if (cents >= 100) {
            sb.append('零');
        }
        if (fen != 0) {
            sb.append(digits.charAt((int) fen)).append('分');
        }
        return sb.toString();
    }

    /** "2018-01-02" → "2018年01月02日"; "" stays "". */
    private static String cnDate(String d) {
        // Text shorter than 10 characters is returned as it is; longer text keeps only its first
        // ten characters.
        return d.length() < 10 ? d : d.substring(0, 4) + "年" + d.substring(5, 7) + "月" + d.substring(8, 10) + "日";
    }

    /** The days from start to end, e.g. "60天"; "" when either is missing. */
    private static String days(String start, String end) throws Exception {
        if (start.isEmpty() || end.isEmpty()) {
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates parse at midnight in the default time zone; dividing by a day's milliseconds
        // and rounding keeps a 23- or 25-hour daylight-saving day at one day.
        return Math.round((f.parse(end).getTime() - f.parse(start).getTime()) / 86400000.0) + "天";
    }

    /** A one-page PDF 1.4 showing the lines in Helvetica (ASCII only; other characters become '?'). */
    static byte[] pdf(List<String> lines) {
        // The content stream sets font F1 at 14 points with 20-point leading and starts at x 60, y
        // 780 on an A4-sized page; each line is shown with Tj, and T* steps down one line.
        StringBuilder text = new StringBuilder("BT\n/F1 14 Tf\n20 TL\n60 780 Td\n");
        for (String line : lines) {
            StringBuilder esc = new StringBuilder();
            for (char ch : line.toCharArray()) {
                // Parentheses and backslashes are escaped because they delimit PDF strings.
                if (ch == '(' || ch == ')' || ch == '\\') {
                    esc.append('\\').append(ch);
                } else {
                    esc.append(ch >= 32 && ch < 127 ? ch : '?');
                }
            }
            text.append('(').append(esc).append(") Tj T*\n");
        }
        text.append("ET\n");
        // The five objects are numbered 1 to 5 by their place in this array: catalog, page tree,
        // the one page, its font and its content stream; the R references rely on that order.
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            // The xref table needs byte offsets; out is all ASCII, so its length in characters is
            // that offset.
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        // Entry 0 is the required free entry, so the table and /Size count objs.length + 1
        // entries.
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            // Each entry is exactly 20 bytes: a ten-digit offset, generation 00000, n, and a space
            // before the newline.
            out.append(String.format("%010d 00000 n \n", off));
        }
        // startxref gives the byte offset of the xref keyword, taken before it was written.
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
