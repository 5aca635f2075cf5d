/*
 * Declares the app-wide Glide module, with no options changed from Glide's defaults.
 */
package com.miravel.codibook.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide finds the module through this annotation.
 */
@GlideModule
public final class CodibookAppGlideModule extends AppGlideModule {
}
