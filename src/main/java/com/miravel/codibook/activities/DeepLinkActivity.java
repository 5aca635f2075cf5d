/*
 * Takes a "url" query parameter from the incoming link, hands it on, and always finishes without
 * showing any UI of its own.
 */
package com.miravel.codibook.activities;

import android.net.Uri;
import android.os.Bundle;

import app.core.UrlRouter;

import app.config.InnerWebLauncher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeepLinkActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            String url = data.getQueryParameter("url");
            if (url != null) {
                UrlRouter router = UrlRouter.INSTANCE;
                // Only site URLs are handled. The router is tried first, and the in-app web
                // launcher opens the URL only when the router reports it did not open it. Other
                // URLs are ignored.
                if (router.isSiteUrl(url)
                        && !router.openUrl(DeepLinkActivity.this, url)) {
                    InnerWebLauncher.INSTANCE.openUrl(DeepLinkActivity.this, url);
                }
            }
        }

        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
