/*
 * Shows a brand list and returns the tapped brand to the calling activity. The hosted
 * BrandListFragment reports the selection back to this activity, its listener, which puts the id
 * and name into a result intent and closes.
 */
package com.miravel.codibook.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.screens.BrandListFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BrandPickerActivity extends FragmentHostActivity implements BrandListFragment.BrandSelectListener {

  public static final Companion Companion = new Companion(null);


  public static final class Companion {

    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  @Override
  public Fragment createFragment() {
    // The listener is set before the fragment is returned, so a tap in the list reaches
    // onBrandSelected.
    BrandListFragment fragment = new BrandListFragment(null, 1, null);
    fragment.setListener(this);
    return fragment;
  }

  @Override
  public void onBrandSelected(int brandId, String brandName) {
    Intrinsics.checkNotNullParameter(brandName, "brandName");
    Intent intent = new Intent();
    intent.putExtra("extraBrandId", brandId);
    intent.putExtra("extraBrandTitle", brandName);
    // The caller reads the choice from extraBrandId and extraBrandTitle.
    this.setResult(RESULT_OK, intent);
    // Finishing right after setResult ends the picker after a single choice and hands the result
    // back.
    this.finish();
  }
}
