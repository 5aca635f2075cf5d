/*
 * Opens the URL from the "url" extra in a browser-type WebFragment. Without the extra it shows an
 * error toast, finishes and returns a null fragment.
 */
package com.miravel.codibook.activities;

import androidx.fragment.app.Fragment;

import base.BaseWebActivity;

import app.extensions.ContextKt;

import app.screens.WebFragment;

import app.search.WebFragmentBuilder;

import com.miravel.codibook.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InnerWebActivity extends BaseWebActivity {
   public static final InnerWebActivity.Companion Companion = new InnerWebActivity.Companion(null);

   @Override
   public Fragment createFragment() {
      String url = this.getIntent().getStringExtra("url");
      Fragment fragment;
      // Only a missing extra is rejected; an empty string is passed on to the builder.
      if (url == null) {
         ContextKt.showToastRes(this, R.string.toast_empty_url_error, 0, 2, null);
         this.finish();
         fragment = null;
      } else {
         fragment = new WebFragmentBuilder(url).withWebType(WebFragment.WebType.BROWSER).build();
      }

      return fragment;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
