/*
 * Opens the configured support URL in the shared web-activity host, using the builder's default
 * options.
 */
package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import base.BaseWebActivity;

import com.miravel.codibook.R;

import kotlin.jvm.internal.Intrinsics;

import app.search.WebFragmentBuilder;

public final class SupportActivity extends BaseWebActivity
{
    @Override
    public Fragment createFragment() {
        final String url = this.getString(R.string.url_support);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.url_support)");
        return new WebFragmentBuilder(url).build();
    }
}
