package com.miravel.codibook.activities;

import android.os.Bundle;

import app.config.InnerWebLauncher;

import com.miravel.codibook.R;

/**
 * Opens the membership ("my shop") web page in the in-app browser and closes, as
 * NotificationActivity and OrderHistoryActivity do for theirs.
 */
public final class MyShopActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InnerWebLauncher.INSTANCE.openUrl(this, getString(R.string.url_myshop));
        finish();
    }
}
