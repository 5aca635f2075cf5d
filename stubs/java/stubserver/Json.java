// A stand-in for the app's server (which cannot be had here): small JSON helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Json {

    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key, value pairs; a null value leaves the key out. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
            }
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> elements) {
        JsonArray a = new JsonArray();
        elements.forEach(a::add);
        return a;
    }

    /** The objects of an array member, or an empty list. */
    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** Whether the array member holds value (a String or a Number). */
    static boolean has(JsonObject o, String key, Object value) {
        return o.has(key) && o.getAsJsonArray(key).contains(prim(value));
    }

    /** Adds value to or removes it from the array member; true when that changed it. */
    static boolean set(JsonObject o, String key, Object value, boolean present) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        JsonArray a = o.getAsJsonArray(key);
        if (present == a.contains(prim(value))) {
            return false;
        }
        if (present) {
            a.add(prim(value));
        } else {
            a.remove(prim(value));
        }
        return true;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    private static JsonPrimitive prim(Object value) {
        return value instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(value));
    }
}
