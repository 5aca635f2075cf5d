/*
 * Hosts the FAQ list screen by supplying a FaqFragment created with a null argument.
 */
package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import app.screens.FaqFragment;

public final class FaqListActivity extends FragmentHostActivity {
   @Override
   public Fragment createFragment() {
      return FaqFragment.companion.newInstance(null);
   }
}
