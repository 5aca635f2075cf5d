/*
 * Reads a string preference with null as the default, so a missing key returns null; a stored
 * value of another type makes getString throw ClassCastException.
 */
package app.extensions;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public abstract class PreferencesKt {
	
	public static final String getStringOrNull(SharedPreferences $this$getStringOrNull, String key) {
		Intrinsics.checkNotNullParameter($this$getStringOrNull, "<this>");
		Intrinsics.checkNotNullParameter(key, "key");
		
		return $this$getStringOrNull.getString(key, null);
	}
}
