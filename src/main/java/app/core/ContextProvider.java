/*
 * Lazy initializer for FcmManager's appContext: invoke takes no argument and returns the
 * application context from CodibookApplication.
 */
package app.core;

import android.content.Context;

import app.callback.NoArgCallback;

import com.miravel.codibook.CodibookApplication;

import kotlin.jvm.internal.Lambda;

final class ContextProvider extends Lambda implements NoArgCallback {

    public static final ContextProvider INSTANCE = new ContextProvider();

    ContextProvider() {
        super(0);
    }

    @Override
    public final Context invoke() {
        return CodibookApplication.Companion.getAppContext();
    }
}
