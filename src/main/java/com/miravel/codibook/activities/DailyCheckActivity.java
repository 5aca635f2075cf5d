/*
 * Shows the daily check page from a fixed URL resource inside the base web activity.
 */
package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import annotations.RequiresLogin;

import base.BaseWebActivity;

import app.search.WebFragmentBuilder;

import com.miravel.codibook.R;

@RequiresLogin
public final class DailyCheckActivity extends BaseWebActivity {

    @Override
    public Fragment createFragment() {
        String url = getString(R.string.url_dailycheck);
        return new WebFragmentBuilder(url).build();
    }

}
