/*
 * Context helpers for resolving colors, opening the default preferences, detecting night mode and
 * showing toasts. Each toast helper builds a Toast, shows it at once and returns it so the caller
 * can cancel it later. The three-argument forms do the work. The five-argument bridges and their
 * alias spellings only turn an omitted length into Toast.LENGTH_SHORT and then delegate.
 */
package app.extensions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKt {
	
	/**
	 * ContextCompat picks whichever color lookup exists on the running API level, so the call
	 * works on every supported version.
	 */
	public static final int getColor(Context $this$getColor, int colorResId) {
		Intrinsics.checkNotNullParameter($this$getColor, "<this>");
		return ContextCompat.getColor($this$getColor, colorResId);
	}
	
	/**
	 * Returns the app-wide preferences file that androidx.preference screens use by default, so
	 * values read here match those settings.
	 */
	public static final SharedPreferences getDefaultPreferences(Context $this$defaultPreferences) {
		Intrinsics.checkNotNullParameter($this$defaultPreferences, "<this>");
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences($this$defaultPreferences);
		Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(this)");
		return sharedPreferences;
	}
	
	public static final boolean isNightMode(Context $this$isNightMode) {
		Intrinsics.checkNotNullParameter($this$isNightMode, "<this>");
		Resources resources = $this$isNightMode.getResources();
		Configuration configuration;
		// The mask keeps the night-mode bits of uiMode. Missing resources or configuration count
		// as day.
		Integer nightMode = (resources != null && (configuration = resources.getConfiguration()) != null) ? Integer.valueOf(configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) : null;
		return nightMode != null && nightMode.intValue() == Configuration.UI_MODE_NIGHT_YES;
	}
	
	public static final Toast showToastRes(Context $this$showToastRes, int message, int length) {
		Intrinsics.checkNotNullParameter($this$showToastRes, "<this>");
		// -1 acts as a "no message" marker: nothing is shown and null is returned, so callers must
		// accept a null Toast.
		if (message == -1) return null;
		
		Toast toast = Toast.makeText($this$showToastRes, message, length);
		toast.show();
		return toast;
	}
	
	/**
	 * Default-argument bridge: when mask bit 2 is set, length was omitted and Toast.LENGTH_SHORT
	 * is used. The marker is unused.
	 */
	public static Toast showToastResDefault(Context $this$showToastRes, int message, int length, int mask, Object marker) {
		// E.g. mask 2 with length 1 shows a LENGTH_SHORT (0) toast, while mask 0 keeps length 1.
		return showToastRes($this$showToastRes, message, (mask & 2) != 0 ? Toast.LENGTH_SHORT : length);
	}
	
	/**
	 * There is no -1 marker here, so an empty message still shows an empty toast.
	 */
	public static final Toast showToastText(Context $this$showToastText, CharSequence message, int length) {
		Intrinsics.checkNotNullParameter($this$showToastText, "<this>");
		Intrinsics.checkNotNullParameter(message, "message");
		
		Toast toast = Toast.makeText($this$showToastText, message, length);
		toast.show();
		return toast;
	}
	
	/**
	 * Same bridge as showToastResDefault: mask bit 2 means Toast.LENGTH_SHORT.
	 */
	public static Toast showToastTextDefault(Context $this$showToastText, CharSequence message, int length, int mask, Object marker) {
		// E.g. mask 0 with Toast.LENGTH_LONG keeps LENGTH_LONG, and mask 2 forces LENGTH_SHORT
		// whatever length holds.
		return showToastText($this$showToastText, message, (mask & 2) != 0 ? Toast.LENGTH_SHORT : length);
	}

	// The other spellings of the default bridges that callers use
	public static Toast showToastRes(Context receiver, int message, int length, int mask, Object marker) {
		// This is a pure pass-through, so the default rule changes only in showToastResDefault and
		// all three spellings stay in step.
		return showToastResDefault(receiver, message, length, mask, marker);
	}

	/**
	 * Callers link to this exact name, so its signature must stay as it is.
	 */
	public static Toast showToastRes$default(Context receiver, int message, int length, int mask, Object marker) {
		return showToastResDefault(receiver, message, length, mask, marker);
	}

	public static Toast showToastText(Context receiver, CharSequence message, int length, int mask, Object marker) {
		// A pass-through to showToastTextDefault with the same argument order.
		return showToastTextDefault(receiver, message, length, mask, marker);
	}

	public static Toast showToastText$default(Context receiver, CharSequence message, int length, int mask, Object marker) {
		// The $default alias for text toasts, with the same bit-2 rule.
		return showToastTextDefault(receiver, message, length, mask, marker);
	}
}
