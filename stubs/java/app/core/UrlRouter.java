package app.core;

import android.content.Context;

// TEMP placeholder, deleted when the real app/core/UrlRouter.java joins the build (with the links' issue).
// Until then no URL is routed: the detail screens (EditableItemActivity) show the link's codi or item themselves.
public final class UrlRouter {
    public static final UrlRouter instance = new UrlRouter();

    public final boolean openUrl(Context context, String url) {
        return false;
    }
}
