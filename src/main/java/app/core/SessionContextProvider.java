/*
 * Supplies the application context to SessionManager's lazy context, which the lazily opened
 * session preferences use in turn.
 */
package app.core;

import android.content.Context;

import com.miravel.codibook.CodibookApplication;

final class SessionContextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SessionContextProvider INSTANCE = new SessionContextProvider();

    SessionContextProvider() {
        super(0);
    }

    @Override
    public final Context invoke() {
        return CodibookApplication.Companion.getAppContext();
    }
}
