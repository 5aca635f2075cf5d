package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.miravel.codibook.R;

/**
 * Supplies the config instance held by RemoteConfig. The XML defaults are set on it before it is
 * returned.
 */
final class RemoteConfigFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    RemoteConfigFactory() {
        super(0);
    }

    @Override
    public final FirebaseRemoteConfig invoke() {
        s9.j_2 settings = new s9.j_2.b_2().e(3600L).d(10L).c();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.j();
        config.t(settings);
        config.v(R.xml.remote_config_defaults);
        config.i();
        return config;
    }
}
