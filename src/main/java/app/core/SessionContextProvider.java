package app.core;

import android.content.Context;

import com.miravel.codibook.CodibookApplication;

/**
 * Supplies the context SessionManager uses to reach its preferences and string resources.
 */
final class SessionContextProvider extends dd.n_2 implements cd.a_2 {
    public static final SessionContextProvider INSTANCE = new SessionContextProvider();

    SessionContextProvider() {
        super(0);
    }

    @Override
    public final Context d() {
        return CodibookApplication.Companion.getAppContext();
    }
}
