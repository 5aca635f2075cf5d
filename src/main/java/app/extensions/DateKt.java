package app.extensions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class DateKt {
	
	public static final String formatDate(Date $this$formatDate, String dateFormat) {
		Intrinsics.checkNotNullParameter($this$formatDate, "<this>");
		Intrinsics.checkNotNullParameter(dateFormat, "format");
		
		// A new formatter is built per call, in the device locale. A bad pattern throws
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		
		return sdf.format($this$formatDate);
	}
}
