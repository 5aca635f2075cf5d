package app.core;

import android.content.SharedPreferences;

/**
 * Opens the private preferences file through SessionManager's context. Mode 0 is private to the
 * app.
 */
final class SessionPreferencesProvider extends dd.n_2 implements cd.a_2 {
    public static final SessionPreferencesProvider INSTANCE = new SessionPreferencesProvider();

    SessionPreferencesProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences d() {
        return SessionManager.contextOf(SessionManager.INSTANCE).getSharedPreferences("CodibookPreferences", 0);
    }
}
