/*
 * Reads an int extra as a nullable Integer: an absent key gives null, and otherwise getIntExtra's
 * value is returned, where the -1 fallback appears only if the extra holds a non-int value.
 */
package app.extensions;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntentKt {
	
	public static final Integer getIntExtraOrNull(Intent $this$getIntExtraOrNull, String key) {
		Intrinsics.checkNotNullParameter($this$getIntExtraOrNull, "<this>");
		Intrinsics.checkNotNullParameter(key, "name");
		
		return $this$getIntExtraOrNull.hasExtra(key)
			? $this$getIntExtraOrNull.getIntExtra(key, -1) : null;
	}
}
