/*
 * Hosts the password recovery screen by supplying a new FindPasswordFragment from createFragment.
 */
package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import app.screens.FindPasswordFragment;

public final class FindPasswordActivity extends FragmentHostActivity {
   @Override
   public Fragment createFragment() {
      return new FindPasswordFragment();
   }
}
