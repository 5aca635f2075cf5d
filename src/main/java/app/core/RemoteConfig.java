/*
 * Gives access to a Firebase Remote Config instance created lazily by RemoteConfigFactory on first
 * use, and looks up string values keyed by a CategoryListType's lowercased enum name.
 */
package app.core;

import java.util.Locale;

import app.model.CategoryListType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfig {
    public static final RemoteConfig INSTANCE = new RemoteConfig();
    private static final kotlin.Lazy config$delegate = kotlin.LazyKt.lazy(RemoteConfigFactory.INSTANCE);

    private RemoteConfig() {
    }

    public final String getConfigValue(CategoryListType categoryListType) {
        return getConfig().getString(toConfigKey(categoryListType));
    }

    private final String toConfigKey(CategoryListType categoryListType) {
        String name = categoryListType.name();
        // Locale.ROOT keeps the key independent of the device language.
        return name.toLowerCase(Locale.ROOT);
    }

    private final FirebaseRemoteConfig getConfig() {
        return (FirebaseRemoteConfig) config$delegate.getValue();
    }

    /**
     * Only forces the lazy creation, which starts the fetch.
     */
    public final void fetchConfig() {
        getConfig();
    }
}
