package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import app.screens.LoginFragment;

/**
 * Hosts the login screen. It ends with RESULT_OK after a log-in (LoginFragmentBase.finishLogin)
 * and RESULT_CANCELED on back.
 */
public final class LoginActivity extends FragmentHostActivity {
    @Override
    public Fragment createFragment() {
        return new LoginFragment();
    }
}
