/* Part of the stand-in backend (see StubServer): the in-memory data, tables of JSON rows seeded from one file. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {
    public static final String SEED = "stubs/server/seed.json";
    private final String file;
    private JsonObject data;

    private Store(String file) throws IOException {
        this.file = file;
        reset();
    }

    public static Store load(String file) throws IOException {
        return new Store(file);
    }

    /** Throws away every change: the data is the seed file's again. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public List<JsonObject> where(String table, String key, String value) {
        return where(table, r -> value != null && value.equals(s(r, key)));
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it the next numeric id under idKey. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            String id = s(e.getAsJsonObject(), idKey);
            if (id != null && id.matches("\\d+")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        row.addProperty(idKey, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, Predicate<JsonObject> test) {
        return table(table).asList().removeIf(e -> test.test(e.getAsJsonObject()));
    }

    /** A row's value as text, or null. */
    public static String s(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of the row with only the given keys. */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (row.has(k)) {
                o.add(k, row.get(k).deepCopy());
            }
        }
        return o;
    }
}
