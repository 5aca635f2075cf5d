package auth;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import storage.SecurePreferences;

/*
 * Initializes the shared preference encryption helper once, on a worker thread.
 */
public abstract class PreferenceEncryptionInitializer {
    @NonNull private static final SecurePreferences preferences = new SecurePreferences("com.linecorp.linesdk.sharedpreference.encryptionsalt", 5000, true);

    private static volatile boolean initialized = false;

    public static void initialize(@NonNull Context context) {
        if (initialized) {
            return;
        }

        // The flag is set before the task is queued, so later calls return without starting
        // another executor.
        initialized = true;
        // Passes the application context so the background task holds no Activity. The executor
        // is shut down once the task is queued, so its thread ends when the task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new InitTask(context.getApplicationContext()));
        executor.shutdown();
    }

    @NonNull
    public static SecurePreferences getPreferences() {
        return preferences;
    }

    private static class InitTask implements Runnable {
        @NonNull
        private final Context appContext;

        InitTask(@NonNull Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void run() {
            preferences.initialize(appContext);
        }
    }
}
