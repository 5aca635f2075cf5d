/*
 * Function object that capitalizeWords hands to joinToString: invoke casts each split part to
 * String and runs StringKt.capitalize on it, so "hello world" comes back as "Hello World".
 */
package app.extensions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CapitalizeFirst extends Lambda implements Function1 {
	public static final CapitalizeFirst INSTANCE = new CapitalizeFirst();
	
	CapitalizeFirst() {
		super(1);
	}
	
	@Override
	public Object invoke(Object arg) {
		return transform((String) arg);
	}
	
	public final CharSequence transform(String it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return StringKt.capitalize(it);
	}
}
