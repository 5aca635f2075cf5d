/*
 * Hosts one user list whose arguments arrive as the userListParams bundle built by
 * UserActivity.openUserList and go unchanged to UserListFragment.newInstance.
 */
package com.miravel.codibook.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.extensions.ContextKt;
import app.screens.UserListFragment;

import com.miravel.codibook.R;

public final class UserListActivity extends FragmentHostActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    @Override
    public Fragment createFragment() {
        final Bundle args = this.getIntent().getBundleExtra("userListParams");
        // Without that bundle it shows a data-error toast and returns null instead of a fragment.
        if (args == null) {
            ContextKt.showToastRes(this, R.string.toast_data_error, 0, 2, null);
            return null;
        }
        return UserListFragment.Companion.newInstance(args);
    }
}
