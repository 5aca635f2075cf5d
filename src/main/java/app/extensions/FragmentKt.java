/*
 * Fragment helpers that set the host window to resize for the soft keyboard and that show toasts
 * through the host activity. Each helper returns quietly, with null or no effect, when the
 * fragment has no usable host. The five-argument bridges and alias spellings only turn an omitted
 * length into Toast.LENGTH_SHORT.
 */
package app.extensions;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentKt {
	
	/**
	 * A fragment with no activity, or an activity with no window, leaves the mode unchanged.
	 * Otherwise the mode applies to the whole activity window, not only to this fragment.
	 */
	public static final void setSoftInputAdjustResize(Fragment $this$setSoftInputAdjustResize) {
		Intrinsics.checkNotNullParameter($this$setSoftInputAdjustResize, "<this>");
		
		Activity activity = $this$setSoftInputAdjustResize.getActivity();
		if (activity != null) {
			Window window = activity.getWindow();
			if (window != null) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		}
	}
	
	public static final Toast showToastRes(Fragment $this$showToastRes, int message, int length) {
		Intrinsics.checkNotNullParameter($this$showToastRes, "<this>");
		
		// isAdded guards the getActivity call below, so a fragment that is not attached shows
		// nothing and returns null.
		if (!$this$showToastRes.isAdded()) return null;
		
		Toast toast = Toast.makeText($this$showToastRes.getActivity(), message, length);
		toast.show();
		return toast;
	}
	
	/**
	 * Default bridge: mask bit 2 means length was omitted and Toast.LENGTH_SHORT is used.
	 */
	public static Toast showToastResDefault(Fragment $this$showToastRes, int message, int length, int mask, Object marker) {
		// E.g. mask 2 resolves any length to Toast.LENGTH_SHORT, and mask 0 keeps the given
		// length.
		return showToastRes($this$showToastRes, message, (mask & 2) != 0 ? Toast.LENGTH_SHORT : length);
	}
	
	public static final Toast showToastText(Fragment $this$showToastText, CharSequence message, int length) {
		Intrinsics.checkNotNullParameter($this$showToastText, "<this>");
		
		if (!$this$showToastText.isAdded()) return null;
		// Null or empty text shows nothing, unlike the Context version, which requires a non-null
		// message.
		if (message == null || message.length() == 0) return null;
		
		Toast toast = Toast.makeText($this$showToastText.getActivity(), message, length);
		toast.show();
		return toast;
	}
	
	public static Toast showToastTextDefault(Fragment $this$showToastText, CharSequence message, int length, int mask, Object marker) {
		// The same bit-2 rule, applied to text toasts.
		return showToastText($this$showToastText, message, (mask & 2) != 0 ? Toast.LENGTH_SHORT : length);
	}

	// The other spellings of the default bridges that callers use
	public static Toast showToastRes(Fragment receiver, int message, int length, int mask, Object marker) {
		// A pass-through, so the default rule lives only in showToastResDefault.
		return showToastResDefault(receiver, message, length, mask, marker);
	}

	public static Toast showToastRes$default(Fragment receiver, int message, int length, int mask, Object marker) {
		// Callers link to this $default name, so its signature must not change.
		return showToastResDefault(receiver, message, length, mask, marker);
	}

	public static Toast showToastText(Fragment receiver, CharSequence message, int length, int mask, Object marker) {
		// A pass-through to showToastTextDefault.
		return showToastTextDefault(receiver, message, length, mask, marker);
	}

	public static Toast showToastText$default(Fragment receiver, CharSequence message, int length, int mask, Object marker) {
		// The $default alias of the text bridge.
		return showToastTextDefault(receiver, message, length, mask, marker);
	}
}
