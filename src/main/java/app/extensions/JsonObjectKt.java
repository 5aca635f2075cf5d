/*
 * Nullable typed getters for JSONObject: a missing key or a JSON null gives null. Otherwise the
 * value is read with the strict getter, so a value of the wrong type throws instead of falling
 * back to a default.
 */
package app.extensions;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonObjectKt {
	
	public static final Integer optInt(JSONObject $this$optInt, String key) {
		Intrinsics.checkNotNullParameter($this$optInt, "<this>");
		Intrinsics.checkNotNullParameter(key, "key");
		try {
			// getInt also accepts numeric strings and truncates doubles, so 3.9 gives 3. Any other
			// value throws JSONException, which is rethrown unchecked.
			return $this$optInt.has(key) && !$this$optInt.isNull(key) ? $this$optInt.getInt(key) : null;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	public static final Boolean optBoolean(JSONObject $this$optBoolean, String key) throws JSONException {
		Intrinsics.checkNotNullParameter($this$optBoolean, "<this>");
		Intrinsics.checkNotNullParameter(key, "key");
		// Unlike the other two getters, this one declares JSONException instead of rethrowing it
		// unchecked.
		return $this$optBoolean.has(key) && !$this$optBoolean.isNull(key) ? $this$optBoolean.getBoolean(key) : null;
	}
	
	public static final String optString(JSONObject $this$optString, String key) {
		Intrinsics.checkNotNullParameter($this$optString, "<this>");
		Intrinsics.checkNotNullParameter(key, "key");
		try {
			// getString turns any non-null value into text, so a number comes back as its string
			// form.
			return $this$optString.has(key) && !$this$optString.isNull(key) ? $this$optString.getString(key) : null;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	// Rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
