/*
 * Compact count formatting plus dp/px conversion with the system display density; both conversions
 * truncate toward zero.
 */
package app.extensions;

import android.content.res.Resources;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumberKt {
	
	public static final String formatCount(int $this$formatCount) {
		if ($this$formatCount < 1000) return "" + $this$formatCount;
		// exp is the number of whole powers of 1000 in the value. E.g. 1500 gives 1 and "1.5 k",
		// and 2,500,000 gives 2 and "2.5 M".
		int exp = (int) (Math.log(($this$formatCount)) / Math.log(1000));
		String formatted = String.format("%.1f %c",
			Arrays.copyOf(new Object[]{(double) ($this$formatCount) / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1)}, 2));
		Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
		return formatted;
	}
	
	public static final int pxToDp(int $this$pxToDp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// E.g. 10 px at density 2.75 is 3.6, which truncates to 3.
		return (int) ($this$pxToDp / density);
	}
	
	public static final int dpToPx(int $this$dpToPx) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) ($this$dpToPx * density);
	}
}
