/*
 * Keeps the device's Firebase Cloud Messaging token on file with the Codibook server.
 * refreshIfNeeded is the entry point: after a Play Services check, it re-registers when the app
 * version changed, when no register time exists, or when more than 30 days have passed.
 * registerOrUpdate reuses the token saved in the private "FCM" preferences or asks Firebase for a
 * new one. uploadToken then stores the token, collects the user's disabled notification types from
 * the default preferences and enqueues the server update. ContextProvider and SettingsProvider
 * create the context and settings lazily.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.config.AppUtils;
import app.screens.SettingsFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Task;

import kotlin.text.StringsKt;

public final class FcmManager {

    public static final FcmManager instance = new FcmManager();

    private final Lazy appContext = LazyKt.lazy(ContextProvider.INSTANCE);

    private final Lazy settings = LazyKt.lazy(SettingsProvider.INSTANCE);

    /**
     * Whole days since the last upload, truncated, so a gap of 2.5 days gives 2. Returns -1 when
     * no register time was ever stored.
     */
    private final int getLastRegisterDays() {
        long lastRegisterTime = getSettings().getLong("lastRegisterTime", -1L);
        long currentTime = System.currentTimeMillis();
        if (lastRegisterTime == -1L) {
            return -1;
        }
        return (int) ((currentTime - lastRegisterTime) / 86400000L);
    }

    /**
     * A stored token counts only if it was saved under the current version code; otherwise null
     * makes the caller fetch a fresh token from Firebase.
     */
    private final String getSavedToken() {
        String token = getSettings().getString("fcmToken", null);
        if (token == null) {
            Logger.instance.warn("FCMManager", "Registration not found");
            return null;
        }
        if (isAppVersionChanged()) {
            Logger.instance.warn("FCMManager", "App version changed");
            return null;
        }
        return token;
    }

    public static final void register() {
        Logger.instance.verbose("FCMManager", "FcmManager, register");
        // The token arrives asynchronously; the listener runs once Firebase's task completes,
        // whether or not it succeeded.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onRegistrationComplete(task));
    }

    /**
     * A failure is only logged, and nothing is saved.
     */
    private static final void onRegistrationComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            Logger.instance.logException("FCMManager", task.getException());
            return;
        }
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "task.result");
        String token = (String) result;
        uploadToken(token);
    }

    private final void saveRegisterTime() {
        getSettings().edit().putLong("lastRegisterTime", System.currentTimeMillis()).apply();
    }

    public static final void registerOrUpdate() {
        String token = instance.getSavedToken();
        if (token == null) {
            register();
        } else {
            uploadToken(token);
        }
    }

    public static final void uploadToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        FcmManager fcm = FcmManager.instance;
        SharedPreferences.Editor editor = fcm.getSettings().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // Token and version code are written together, which is the pair getSavedToken checks on a
        // later run.
        editor.putString("fcmToken", token);
        editor.putInt("appVersion", AppUtils.INSTANCE.getVersionCode());
        editor.apply();

        // Notification switches live in the default preferences, not in the private FCM file, and
        // a missing key counts as enabled.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fcm.getContext());

        List<String> disabled = new ArrayList<>();
        for (int id : SettingsFragment.notificationKeys) {
            String key = FcmManager.instance.getContext().getString(id);
            Intrinsics.checkNotNullExpressionValue(key, "context.getString(id)");
            boolean enabled = preferences.getBoolean(key, true);
            if (!enabled) {
                // The prefix is stripped before sending, so a key named notification_x is reported
                // as x.
                disabled.add(StringsKt.replace(key, "notification_", "", false));
            }
        }

        // Saved before the session check, so the register time also moves forward when no request
        // is sent.
        fcm.saveRegisterTime();

        String session = SessionManager.getToken();
        // Without a session token no request is enqueued, and only local state has changed.
        if (session == null) {
            return;
        }

        ApiCall.enqueue(CodibookApi.instance.updatePushSetting(token,
                AppUtils.INSTANCE.getDeviceId(fcm.getContext()), disabled, session));

        Logger.instance.verbose("FCMManager", "updateToServer");
    }

    /**
     * True only when Play Services reports SUCCESS. A user-resolvable error logs its message,
     * and any other error logs that the device is unsupported.
     */
    public final boolean checkPlayServices() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        Intrinsics.checkNotNullExpressionValue(api, "getInstance()");
        int resultCode = api.isGooglePlayServicesAvailable(getContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(resultCode)) {
                String errorString = api.getErrorString(resultCode);
                Intrinsics.checkNotNullExpressionValue(errorString, "api.getErrorString(resultCode)");
                Logger.instance.log("FCMManager", errorString);
            } else {
                Logger.instance.verbose("FCMManager", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public final void refreshIfNeeded() {
        if (!checkPlayServices())
            return;

        int lastRegisterDays = instance.getLastRegisterDays();

        // A gap of exactly 30 days does not trigger a reset; 31 days or more does.
        boolean needReset = isAppVersionChanged() || lastRegisterDays == -1 || lastRegisterDays > 30;

        if (needReset)
            registerOrUpdate();
    }

    public static final Context contextOf(FcmManager fcmManager) {
        return fcmManager.getContext();
    }

    private final Context getContext() {
        return (Context) appContext.getValue();
    }

    private final SharedPreferences getSettings() {
        Object value = settings.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-settings>(...)");
        return (SharedPreferences) value;
    }

    private FcmManager() {
    }

    private final boolean isAppVersionChanged() {
        // A missing appVersion reads as Integer.MIN_VALUE, which no real version code equals, so a
        // first run counts as changed.
        return getSettings().getInt("appVersion", Integer.MIN_VALUE) != AppUtils.INSTANCE.getVersionCode();
    }
}
