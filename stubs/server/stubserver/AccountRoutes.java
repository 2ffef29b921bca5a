/* Part of the stand-in backend (see StubServer): accounts, login, registration codes, profile, coupons. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.Store.s;

class AccountRoutes {

    static void register(StubServer srv) {
        Store db = srv.db;

        // Login accepts either the login name or the mobile number in uname: the uname column is
        // tried first, then mobile. A missing user or a differing password gives a reply holding
        // only status NO.
        srv.route("user/login", r -> {
            String uname = r.p("uname");
            JsonObject u = uname == null ? null : db.find("users", "uname", uname);
            if (u == null && uname != null) {
                u = db.find("users", "mobile", uname);
            }
            JsonObject reply = new JsonObject();
            if (u == null || !s(u, "pwd").equals(r.p("pwd"))) {
                reply.addProperty("status", "NO");
                return reply;
            }
            // Each successful login writes a new 32-character hex token over any earlier tk on the
            // user row, and the reply carries it back with the profile fields.
            u.addProperty("tk", UUID.randomUUID().toString().replace("-", ""));
            reply = Store.pick(u, "tk", "face", "mobile", "realname", "role", "city_id");
            reply.addProperty("status", "OK");
            reply.addProperty("addr", s(u, "addr"));
            return reply;
        });

        srv.route("user/reg", r -> {
            String mobile = r.p("mobile");
            // A mobile already used as any user's mobile or login name gives "UE"; login looks
            // users up by either column, so neither may repeat.
            if (mobile == null || db.find("users", "mobile", mobile) != null || db.find("users", "uname", mobile) != null) {
                return "UE";
            }
            JsonObject u = new JsonObject();
            u.addProperty("uname", r.p("uname", mobile));
            u.addProperty("pwd", r.p("pwd", ""));
            u.addProperty("role", r.p("role", "member"));
            u.addProperty("mobile", mobile);
            if (r.p("rname") != null) { // an empty name is kept as none, so the app shows the login name
                u.addProperty("realname", r.p("rname"));
            }
            u.addProperty("gender", "man");
            u.addProperty("face", "");
            u.addProperty("addr", "");
            u.addProperty("city_id", r.p("city_id", "10"));
            db.insert("users", "uid", u);
            return "1";
        });

        // A verification code for the phone; the app compares the user's input with it.
        srv.route("home/svc", r -> issueCode(db, r.p("phone")));

        srv.route("user/info", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            return Store.pick(u, "uname", "realname", "gender", "mobile", "addr", "face");
        });

        srv.route("user/gtcoup", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return "INV";
            }
            String cid = r.p("cid");
            // An unknown coupon id or a missing token gives "INV"; a coupon the user already holds
            // gives "GOT", so each user gets at most one row per coupon.
            if (db.find("coupons", "coupon_id", cid) == null) {
                return "INV";
            }
            if (!db.where("user_coupons", c -> cid.equals(s(c, "coupon_id")) && s(u, "uid").equals(s(c, "uid"))).isEmpty()) {
                return "GOT";
            }
            JsonObject c = new JsonObject();
            c.addProperty("uid", s(u, "uid"));
            c.addProperty("coupon_id", cid);
            // The row holds only uid and coupon_id; the check above treats that pair as its key.
            db.table("user_coupons").add(c);
            return "1";
        });
    }

    /** Makes a fresh 6-digit code for the phone and remembers it. */
    static String issueCode(Store db, String phone) {
        // nextInt(1000000) gives 0 to 999999 and %06d pads it to six digits, so 42 becomes
        // "000042".
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        // Earlier codes for the same phone are dropped first, so only the newest code is kept.
        db.remove("codes", c -> s(c, "phone").equals(phone));
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("code", code);
        db.table("codes").add(c);
        return code;
    }
}
