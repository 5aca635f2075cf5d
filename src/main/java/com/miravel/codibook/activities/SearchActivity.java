/*
 * Hosts the search screen's fragment and strips the action bar down. It hides the title and
 * disables the up arrow, which is also made transparent.
 */
package com.miravel.codibook.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.screens.SearchFragment;

public final class SearchActivity extends FragmentHostActivity
{
    @Override
    public Fragment createFragment() {
        return new SearchFragment();
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // There may be no action bar, depending on the theme, hence the null check.
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(android.R.color.transparent);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
