/* Part of the stand-in backend (see StubServer): one request's parameters and its user. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String path;
    public final Map<String, List<String>> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final Store db;

    Req(Store db, String path) {
        this.db = db;
        this.path = path;
    }

    void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    /** The first value of a parameter; null when absent or empty ("tk=" and a bare "tk" count as missing). */
    public String p(String name) {
        List<String> vs = params.get(name);
        if (vs == null) {
            return null;
        }
        for (String v : vs) {
            if (v != null && !v.isEmpty() && !v.equals("null")) {
                return v;
            }
        }
        return null;
    }

    /** The parameter or a default. */
    public String p(String name, String def) {
        String v = p(name);
        return v == null ? def : v;
    }

    /** The user who owns the token `tk`, or null. */
    public JsonObject user() {
        String tk = p("tk");
        return tk == null ? null : db.find("users", "tk", tk);
    }
}
