/*
 * Gathers app-wide helpers behind a single INSTANCE: fixed version values, install-source checks,
 * date stamps, cookie clearing, memory and device-id lookups, file URIs, and intents for
 * notification settings and the store page. Most methods work from a Context supplied by the
 * caller. The installer lookup instead reads the application context through the application
 * class's companion. getDeviceId is the only helper that keeps state: a UUID persisted in default
 * shared preferences, so later calls return the same identifier. The version values are constants
 * in code and are not read from the package manager.
 */
package app.config;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.CookieManager;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import app.extensions.PackageManagerKt;

import com.miravel.codibook.CodibookApplication;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import kotlin.text.StringsKt;

public final class AppUtils {

    public static final AppUtils INSTANCE = new AppUtils();

    private AppUtils() {
    }

    public final int getVersionCode() {
        return 213;
    }

    public final String getVersionName() {
        return "5.9.0";
    }

    /**
     * Returns the package name of the installer, or null when none is recorded. API 30 and later
     * use InstallSourceInfo because getInstallerPackageName is deprecated there. Any throwable,
     * including the checked NameNotFoundException, leaves through sneakyThrow unchanged.
     */
    private final String getInstallerPackageName() {
        try {
            PackageManager packageManager = CodibookApplication.Companion.getAppContext().getPackageManager();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo("com.miravel.codibook");
                return installSourceInfo.getInstallingPackageName();
            } else {
                return packageManager.getInstallerPackageName("com.miravel.codibook");
            }
        } catch (Throwable thrown) {
            // The throw keyword gives the compiler a path that ends the method; sneakyThrow itself
            // throws and never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Produces an eight-digit stamp, four digits of year then two of month then two of day, from
     * the current time in the device's default time zone.
     */
    public static final String getTodayDateStamp() {
        return INSTANCE.formatCurrentDate("yyyyMMdd");
    }

    /**
     * Probes the package manager for the package's info. Reaching the next line means the lookup
     * succeeded; NameNotFoundException leaves the result false, and other exceptions propagate. On
     * API 30 and later, a package hidden by package-visibility rules also throws
     * NameNotFoundException, so it reports false.
     */
    public static final boolean isPackageInstalled(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");

        boolean installed = false;

        try {
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
            PackageManagerKt.getPackageInfoCompat(packageManager, packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        return installed;
    }

    /**
     * Both removals run asynchronously with no callback, so cookies may still be readable for a
     * moment after this returns.
     */
    public final void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.removeSessionCookies(null);
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads. An invalid pattern makes the constructor throw IllegalArgumentException.
     */
    public final String formatCurrentDate(String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "format");

        final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        final String formattedDate = dateFormat.format(new Date());

        Intrinsics.checkNotNullExpressionValue(formattedDate, "SimpleDateFormat(format,\u2026Default()).format(Date())");
        return formattedDate;
    }

    /**
     * Returns total device RAM in whole mebibytes, or null when no ActivityManager is available.
     */
    public final Long getTotalMemoryMb(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The method returns null if the service is missing or of another type.
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Dividing by 1048576 (1024 × 1024) converts bytes to MiB and truncates; for example
        // 3221225472 bytes gives 3072.
        return memoryInfo.totalMem / 1048576;
    }

    /**
     * Returns a stable 32-character hex identifier. The value is read from default shared
     * preferences under uniqueDeviceId, or generated and stored on the first call. A stored value
     * that is not a valid UUID string makes UUID.fromString throw.
     */
    public final String getDeviceId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final String id = pref.getString("uniqueDeviceId", null);

        String deviceId;
        UUID uuid;

        if (id != null) {
            uuid = UUID.fromString(id);
            Intrinsics.checkNotNullExpressionValue(uuid, "fromString(id)");
        } else {
            uuid = UUID.randomUUID();
            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID()");
            Intrinsics.checkNotNullExpressionValue(pref, "pref");
            SharedPreferences.Editor editor = pref.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("uniqueDeviceId", uuid.toString());
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value, so a second call in this process reads the same id.
            editor.apply();
        }

        deviceId = uuid.toString();
        Intrinsics.checkNotNullExpressionValue(deviceId, "uuid.toString()");
        // Removing the four hyphens turns the 36-character UUID text into 32 hex digits.
        deviceId = StringsKt.replace(deviceId, "-", "", false);

        return deviceId;
    }

    public final Uri getFileUri(Context context, File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");

        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.miravel.codibook.fileProvider", file);
            Intrinsics.checkNotNullExpressionValue(uri, "{\n            FileProvid\u2026          file)\n        }");
        } else {
            uri = Uri.fromFile(file);
            Intrinsics.checkNotNullExpressionValue(uri, "fromFile(file)");
        }
        return uri;
    }

    /**
     * Builds the intent for this app's notification settings screen but does not start it. It
     * carries the app_package and app_uid extras together with the Settings.EXTRA_APP_PACKAGE key,
     * so the screen can identify the app through whichever of these keys it reads.
     */
    public final Intent createNotificationSettingsIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intent intent = new Intent();
        String packageName = context.getPackageName();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", packageName);
        intent.putExtra("app_uid", applicationInfo.uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);

        return intent;
    }

    /**
     * com.android.vending is the Play Store's package. A null installer compares unequal, so
     * installs with no recorded installer return false.
     */
    public final boolean isInstalledFromPlayStore() {
        return Intrinsics.areEqual("com.android.vending", getInstallerPackageName());
    }

    public final void openStorePage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intent intent = new Intent();
        Uri parse;
        intent.setAction("android.intent.action.VIEW");

        try {
            parse = Uri.parse("market://details?id=com.miravel.codibook");
            intent.setData(parse);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            parse = Uri.parse("http://play.google.com/store/apps/details?id=com.miravel.codibook");
            intent.setData(parse);
            context.startActivity(intent);
        }
    }

    // Rethrows any throwable unchanged, including checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at runtime,
        // so a checked exception escapes without a throws clause. The RuntimeException return type
        // exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
