/*
 * Opens a URL in the in-app web activity: an explicit intent is started with the URL under the url
 * extra. A null context makes the call return without doing anything, while a null url fails the
 * parameter check first.
 */
package app.config;

import android.content.Context;
import android.content.Intent;

import com.miravel.codibook.activities.InnerWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InnerWebLauncher {

    public static final InnerWebLauncher INSTANCE = new InnerWebLauncher();

    private InnerWebLauncher() {
    }

    public final void openUrl(Context context, String url) {
        Intrinsics.checkNotNullParameter(url, "url");

        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, InnerWebActivity.class);
        intent.putExtra("url", url);

        context.startActivity(intent);
    }

}
