package com.miravel.codibook.activities;

import android.content.Intent;
import android.os.Bundle;

import com.miravel.codibook.R;

/**
 * Opens the notifications web page in the in-app browser and closes (the target of a launcher shortcut).
 */
public final class NotificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // What InnerWebLauncher.openUrl does; InnerWebActivity (and the launcher) join the build later.
        startActivity(new Intent().setClassName(this, "com.miravel.codibook.activities.InnerWebActivity")
                .putExtra("url", getString(R.string.url_notifications)));
        finish();
    }
}
