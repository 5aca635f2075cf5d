/*
 * Attaches one throwable as a suppressed exception of another. It uses the platform's
 * Throwable.addSuppressed when the Android API level is unknown or at least 19, and the inherited
 * Kotlin fallback otherwise. The API level is read once, on first use of the nested holder, by
 * reflection that catches every failure. Because of that catch, the code also works on a JVM
 * without android.os.Build.
 */
package app.exception;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public class ThrowableSuppression extends kotlin.internal.PlatformImplementations {

    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkInt = getSdkVersion();

        // Reads Build.VERSION.SDK_INT reflectively; null when it is unavailable or not positive.
        private static Integer getSdkVersion() {
            Object value;
            Integer result = null;
            try {
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                value = field.get(null);
            } catch (Throwable th) {
                value = null;
            }
            // A field value that is not an Integer is treated the same as a failed lookup and
            // becomes null.
            if (!(value instanceof Integer)) {
                value = result;
            }
            Integer num = (Integer) value;
            if (num != null) {
                boolean positive = true;
                if (num.intValue() <= 0) {
                    positive = false;
                }
                if (positive) {
                    result = num;
                }
            }
            return result;
        }
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        // Both arguments must be non-null; the Kotlin parameter checks throw before any work is
        // done.
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    private final boolean isAtLeast(int version) {
        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown level counts as new enough. Off Android, where the lookup yields null, the
        // native addSuppressed is therefore used.
        return sdkInt == null || sdkInt.intValue() >= version;
    }
}
