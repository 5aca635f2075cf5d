package app.config;

import android.content.Context;
import android.content.Intent;

// TEMP placeholder, deleted when the real app/config/InnerWebLauncher.java joins the build (with InnerWebActivity).
// Does what the real openUrl does: opens InnerWebActivity on the url.
public final class InnerWebLauncher {
    public static final InnerWebLauncher INSTANCE = new InnerWebLauncher();

    public final void openUrl(Context context, String url) {
        if (context != null) {
            context.startActivity(new Intent().setClassName(context, "com.miravel.codibook.activities.InnerWebActivity")
                    .putExtra("url", url));
        }
    }
}
