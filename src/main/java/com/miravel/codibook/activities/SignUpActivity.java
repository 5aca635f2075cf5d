/*
 * Hosts the sign-up fragment built by its companion factory.
 */
package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import app.screens.SignupFragment;

public final class SignUpActivity extends FragmentHostActivity
{
    @Override
    public Fragment createFragment() {
        return SignupFragment.Companion.create();
    }
}
