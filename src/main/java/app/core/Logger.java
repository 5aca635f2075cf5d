/*
 * Sends log lines and exceptions to Firebase Crashlytics through one shared instance; only log,
 * logError and logException reach it.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Logger {
    public static final Logger instance;
    
    // No-op in this build.
    public static void verbose(String tag, String string) {
    }
    
    public final void logError(String tag, String string, Throwable e) {
        // The tag is prefixed to the message: tag "Net" with "timeout" gives "[Net] timeout".
        FirebaseCrashlytics.getInstance().log("[" + tag + "] " + string);
        // A null throwable still leaves the message in the log, just with no exception recorded.
        if (e != null) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    
    public final void logException(String tag, Throwable e) {
        if (e != null) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    
    public final void log(String tag, String string) {
        FirebaseCrashlytics.getInstance().log("[" + tag + "] " + string);
    }
    
    // No-op in this build.
    public static void ignoreException(String tag, Throwable e) {
    }
    
    // No-op in this build.
    public final void warn(String tag, String string) {
    }
    
    private Logger() {
    }
    
    static {
        instance = new Logger();
    }

    /**
     * Runs after the static block in textual order, so it aliases the built instance rather than
     * null.
     */
    public static final Logger INSTANCE = instance;
}
