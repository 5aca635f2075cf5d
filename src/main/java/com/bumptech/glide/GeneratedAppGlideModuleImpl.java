// Stands in for what Glide's annotation processor generates for the app's @GlideModule
// (CodibookAppGlideModule); Glide looks this class up by name.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.miravel.codibook.util.CodibookAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide's generated app module, which passes options, component registration and the
 * manifest-parsing choice on to one app module instance made in the constructor.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CodibookAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CodibookAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * An empty set: no library module is excluded.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    /**
     * Each call builds a new factory, and its request managers are GlideRequestManager instances.
     */
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
