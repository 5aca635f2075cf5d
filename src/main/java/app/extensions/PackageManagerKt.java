/*
 * Wrappers over PackageManager that use the flags-object overloads on API 33 (TIRAMISU) and later
 * and the int-flag overloads before that, so callers pass plain int flags on any version. Each
 * method returns what the call it wraps returns.
 */
package app.extensions;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class PackageManagerKt {

    /**
     * Throws PackageManager.NameNotFoundException when the package is not installed or is not
     * visible to this app.
     */
    public static final PackageInfo getPackageInfoCompat(final PackageManager $this$getPackageInfoCompat, String packageName, int flag) throws PackageManager.NameNotFoundException {
        Intrinsics.checkNotNullParameter($this$getPackageInfoCompat, "<this>");
        Intrinsics.checkNotNullParameter(packageName, "packageName");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // PackageInfoFlags.of takes a long, so the int flag is widened here and carries the
            // same flag bits.
            PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(flag);
            PackageInfo packageInfo = $this$getPackageInfoCompat.getPackageInfo(packageName, flags);
            // The null check fails early with a NullPointerException if the platform ever returns
            // null, instead of handing null to callers that expect a value.
            Intrinsics.checkNotNullExpressionValue(packageInfo, "{\n        getPackageInfo…of(flags.toLong()))\n    }");
            return packageInfo;
        } else {
            PackageInfo packageInfo = $this$getPackageInfoCompat.getPackageInfo(packageName, flag);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "{\n        @Suppress(\"DEP…packageName, flags)\n    }");
            return packageInfo;
        }
    }

    /**
     * Returns the matching activities as ResolveInfo items; an intent that nothing handles gives
     * an empty list.
     */
    public static final List queryActivitiesCompat(final PackageManager $this$queryActivitiesCompat, Intent intent, int flag) {
        Intrinsics.checkNotNullParameter($this$queryActivitiesCompat, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PackageManager.ResolveInfoFlags flags = PackageManager.ResolveInfoFlags.of(flag);
            List activities = $this$queryActivitiesCompat.queryIntentActivities(intent, flags);
            Intrinsics.checkNotNullExpressionValue(activities, "{\n        queryIntentAct…of(flags.toLong()))\n    }");
            return activities;
        } else {
            List activities = $this$queryActivitiesCompat.queryIntentActivities(intent, flag);
            Intrinsics.checkNotNullExpressionValue(activities, "{\n        @Suppress(\"DEP…ties(intent, flags)\n    }");
            return activities;
        }
    }

    /**
     * May return null when no activity resolves the intent. The overload is picked by API level,
     * as in the two methods above.
     */
    public static final ResolveInfo resolveActivityCompat(final PackageManager $this$resolveActivityCompat, Intent intent, int flag) {
        Intrinsics.checkNotNullParameter($this$resolveActivityCompat, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? $this$resolveActivityCompat.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(flag))
                : $this$resolveActivityCompat.resolveActivity(intent, flag);
    }
}
