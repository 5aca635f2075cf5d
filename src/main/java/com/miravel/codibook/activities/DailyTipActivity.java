/*
 * Shows one daily tip web page. The tip id is taken from the "dailyTipId" extra when present, and
 * from the last segment of the data URI otherwise.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import base.BaseWebActivity;

import app.search.WebFragmentBuilder;

import app.extensions.IntentKt;

import com.miravel.codibook.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class DailyTipActivity extends BaseWebActivity {

    public static final Companion Companion = new Companion(null);

    @Override
    public Fragment createFragment() {
        Integer dailyTipId;
        // Once the extra key exists, the URI is never consulted, even if the extra yields no
        // integer value. In that case, and when the URI segment is not a number, no fragment is
        // returned.
        if (getIntent().hasExtra("dailyTipId")) {
            Intent intent = getIntent();
            dailyTipId = IntentKt.getIntExtraOrNull(intent, "dailyTipId");
        } else {
            Uri data = getIntent().getData();
            String segment = data != null ? data.getLastPathSegment() : null;
            dailyTipId = segment != null ? StringsKt.toIntOrNull(segment) : null;
        }
        if (dailyTipId == null) {
            return null;
        }
        String url = getString(R.string.url_daily_tip, dailyTipId);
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
