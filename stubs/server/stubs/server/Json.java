// Stand-in helper for the app's servers (REST API, chat): small Gson helpers for building and reading the JSON
// that the real servers would send and receive. It knows no app class, only the JSON shapes.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    /** An object from key/value pairs: obj("a", 1, "b", "x"). Values may be JsonElements, strings, numbers, booleans or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v);
        if (v instanceof Map) return GSON.toJsonTree(v);
        return GSON.toJsonTree(v);
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) return new JsonObject();
        return JsonParser.parseString(text);
    }

    /** A string value, or def when absent or null. Numbers and booleans are given as text. */
    static String str(JsonObject o, String key, String def) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return def;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key) {
        return str(o, key, null);
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key, null);
        if (s == null || s.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long lng(JsonObject o, String key, long def) {
        String s = str(o, key, null);
        if (s == null || s.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String key, double def) {
        String s = str(o, key, null);
        if (s == null || s.isEmpty()) return def;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        String s = str(o, key, null);
        if (s == null) return def;
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** The server's time format: ISO-8601 in UTC with milliseconds, e.g. 2024-05-01T09:30:00.000Z. */
    static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** The day of the given time in the service's home zone (Korea, UTC+9), e.g. 2024-05-01. */
    static String day(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return f.format(new Date(millis));
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }
}
