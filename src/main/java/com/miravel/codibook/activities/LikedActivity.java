package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import annotations.RequiresLogin;

import app.screens.LikedTabsFragment;

/**
 * Hosts the logged-in user's liked codis and items (my page's "liked" row).
 */
@RequiresLogin
public final class LikedActivity extends FragmentHostActivity {
   @Override
   public Fragment createFragment() {
      return new LikedTabsFragment();
   }
}
