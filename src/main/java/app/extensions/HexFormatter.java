/*
 * Per-byte formatter that BytesKt.toHex hands to joinToString: invoke unboxes the element and
 * formatByte renders it as two lowercase hex digits. For example 10 gives "0a" and -1 gives "ff",
 * because %x prints a negative Byte as its unsigned value.
 */
package app.extensions;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HexFormatter extends Lambda implements Function1 {
	public static final HexFormatter INSTANCE = new HexFormatter();
	
	HexFormatter() {
		super(1);
	}
	
	@Override
	public Object invoke(Object arg) {
		return formatByte(((Number) arg).byteValue());
	}
	
	public final CharSequence formatByte(byte it) {
		String formatted = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(it)}, 1));
		Intrinsics.checkNotNullExpressionValue(formatted, "format(this, *args)");
		return formatted;
	}
}
