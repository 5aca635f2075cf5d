package startup;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.miravel.codibook.R;

/**
 * The app's start-up settings: {@code new StartupConfig.Builder(context).apply()} writes the
 * default values of the settings screen's preferences that were never set.
 */
public final class StartupConfig {

    private StartupConfig() {
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void apply() {
            PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
        }
    }
}
