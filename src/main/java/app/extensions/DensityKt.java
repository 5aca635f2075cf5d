package app.extensions;

import android.content.res.Resources;

public abstract class DensityKt {
	
	/**
	 * Uses the system display density, e.g. 8 at density 2.0 gives 16.
	 */
	public static final float dpToPx(float $this$dpToPx) {
		float scale = Resources.getSystem().getDisplayMetrics().density;
		return $this$dpToPx * scale;
	}
}
