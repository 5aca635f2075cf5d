/*
 * Holds values in one map for the life of the process. get returns a value only when it is an
 * instance of the requested type, and null otherwise. put replaces any earlier value stored under
 * the same key.
 */
package app.core

import org.json.JSONArray
import org.json.JSONObject

/** In-memory cache of server replies for the app's lifetime, keyed by name. */
object CacheStore {

    private val values = HashMap<String, Any>()

    @JvmStatic fun <T> get(key: String, type: Class<T>): T? = values[key]?.takeIf { type.isInstance(it) }?.let(type::cast)

    inline fun <reified T> get(key: String): T? = get(key, T::class.java)

    @JvmStatic fun put(key: String, value: Any) { values[key] = value }

    @JvmStatic fun putArray(key: String, value: JSONArray) = put(key, value)

    @JvmStatic fun putObject(key: String, value: JSONObject) = put(key, value)

    @JvmStatic fun remove(key: String) { values.remove(key) }
}
