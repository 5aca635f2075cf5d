package app.extensions;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BytesKt {
	
	public static final String toHex(byte[] $this$toHex) {
		Intrinsics.checkNotNullParameter($this$toHex, "<this>");
		// Each byte becomes two lowercase hex digits, joined with no separator.
		return ArraysKt.joinToString$default($this$toHex, "", null, null, 0, null, HexFormatter.INSTANCE, 30, null);
	}
}
