package com.miravel.codibook.activities;

import android.os.Bundle;

import app.config.InnerWebLauncher;

import com.miravel.codibook.R;

/**
 * Opens the notifications web page in the in-app browser and closes (the target of a launcher shortcut).
 */
public final class NotificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InnerWebLauncher.INSTANCE.openUrl(this, getString(R.string.url_notifications));
        finish();
    }
}
