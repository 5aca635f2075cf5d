package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the private preferences file through SessionManager's context. MODE_PRIVATE keeps it
 * private to the app.
 */
final class SessionPreferencesProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SessionPreferencesProvider INSTANCE = new SessionPreferencesProvider();

    SessionPreferencesProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return SessionManager.contextOf(SessionManager.INSTANCE).getSharedPreferences("CodibookPreferences", Context.MODE_PRIVATE);
    }
}
