/*
 * Shows the coupon download web page for one item inside the base web activity, after checking
 * that the intent carried an item id.
 */
package com.miravel.codibook.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import annotations.RequiresLogin;

import base.BaseWebActivity;

import app.search.WebFragmentBuilder;

import app.extensions.ContextKt;

import com.miravel.codibook.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

@RequiresLogin
public final class CouponDownloadActivity extends BaseWebActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * -1 means no item id, and it stays -1 until onCreate reads the extra.
     */
    private int itemId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // -1 marks a missing extra: createFragment() then shows a toast and makes no page, so the
        // base setup finishes the activity.
        itemId = getIntent().getIntExtra("extraItemId", -1);
        // The extra is read before super.onCreate so that itemId is already set when
        // createFragment runs during base setup.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        if (itemId == -1) {
            ContextKt.showToastRes(CouponDownloadActivity.this, R.string.toast_data_error, Toast.LENGTH_SHORT);
            return null;
        }
        // The item id is formatted into the coupon URL string resource.
        String url = getString(R.string.url_coupon_download, itemId);
        return new WebFragmentBuilder(url).build();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
