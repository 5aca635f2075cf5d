/*
 * Turns a byte array into lowercase hex, two digits per byte with no separator, e.g. {0x0A, (byte)
 * 0xFF} gives "0aff".
 */
package app.extensions;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BytesKt {
	
	public static final String toHex(byte[] $this$toHex) {
		Intrinsics.checkNotNullParameter($this$toHex, "<this>");
		return ArraysKt.joinToString($this$toHex, "", "", "", -1, "...", HexFormatter.INSTANCE);
	}
}
