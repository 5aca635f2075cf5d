/*
 * Hosts the settings fragment inside the single-fragment layout rather than the host's default
 * one.
 */
package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import com.miravel.codibook.R;

import app.screens.SettingsFragment;

public final class SettingsActivity extends FragmentHostActivity
{
    @Override
    public Fragment createFragment() {
        return new SettingsFragment();
    }
    
    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_single_fragment;
    }
}
