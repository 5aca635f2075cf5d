package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback.NoArgCallback;

import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for FcmManager's settings. It opens the "FCM" preferences file with
 * MODE_PRIVATE.
 */
final class SettingsProvider extends Lambda implements NoArgCallback {

    public static final SettingsProvider INSTANCE = new SettingsProvider();

    SettingsProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return FcmManager.contextOf(FcmManager.instance).getSharedPreferences("FCM", Context.MODE_PRIVATE);
    }
}
