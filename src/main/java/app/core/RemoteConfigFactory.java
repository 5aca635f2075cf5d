/*
 * Creates the Remote Config instance on first access from RemoteConfig, with a one-hour minimum
 * fetch interval, a ten-second fetch timeout and XML defaults, then starts fetchAndActivate.
 */
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.miravel.codibook.R;

final class RemoteConfigFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    RemoteConfigFactory() {
        super(0);
    }

    @Override
    public final FirebaseRemoteConfig invoke() {
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).setFetchTimeoutInSeconds(10L).build();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setConfigSettingsAsync(settings);
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        // None of these tasks is awaited, so the returned instance serves defaults or earlier
        // activated values until the fetch finishes.
        config.fetchAndActivate();
        return config;
    }
}
