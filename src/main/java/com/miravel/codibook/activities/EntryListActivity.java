/*
 * Builds the list screen for one EntityType given in the intent. The type comes from the "type"
 * extra, the title and search params from per-type defaults and optional extras, and an analytics
 * event is sent before the configured EntryListFragment is returned. Without a valid type the
 * activity reports an error, finishes and supplies no fragment.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.core.Analytics;

import app.extensions.StringKt;

import app.model.EntityType;

import app.screens.EntryListFragment;

import com.miravel.codibook.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class EntryListActivity extends FragmentHostActivity {
   public static final EntryListActivity.Companion Companion = new EntryListActivity.Companion(null);

   @Override
   public Fragment createFragment() {
      Intent intent = this.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "intent");
      int sdkInt = Build.VERSION.SDK_INT;
      Serializable params = null;
      Serializable typeExtra;
      // Android 13 (API 33) added the typed getSerializableExtra; older versions use the untyped
      // call with an instanceof check, so a wrong type yields null instead of a
      // ClassCastException.
      if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
         typeExtra = intent.getSerializableExtra("type", EntityType.class);
      } else {
         Serializable rawType = intent.getSerializableExtra("type");
         typeExtra = (EntityType) (!(rawType instanceof EntityType) ? null : rawType);
      }

      EntityType type;
      if (typeExtra instanceof EntityType) {
         type = (EntityType) typeExtra;
      } else {
         type = null;
      }

      // A missing or wrongly typed extra leads to showErrorAndFinish with the not-found message
      // and a null fragment.
      if (type == null) {
         this.showErrorAndFinish(R.string.toast_not_found_page);
         return null;
      }

      EntryListFragment.Builder builder = new EntryListFragment.Builder(type);
      String title;
      // Default title per type; types not listed get null.
      switch (type) {
         case CODI:
            title = this.getString(R.string.codi);
            break;
         case EVENT:
            title = this.getString(R.string.event);
            break;
         case SHOP:
            title = this.getString(R.string.shop);
            break;
         case SUBSCRIBE:
            title = this.getString(R.string.following);
            break;
         case CATEGORY:
            title = this.getString(R.string.category);
            break;
         case COLLECTION:
            title = this.getString(R.string.collection);
            break;
         case USER_LIKED_ITEM:
            title = this.getString(R.string.liked_item);
            break;
         default:
            title = null;
            break;
      }
      builder.setTitle(title);

      // An explicit "title" extra replaces the default: type EVENT with title "Summer sale" shows
      // "Summer sale".
      if (this.getIntent().hasExtra("title")) {
         builder.setTitle(this.getIntent().getStringExtra("title"));
      }

      // params stays null unless the extra exists; an extra present but holding null still calls
      // setParams(null).
      if (this.getIntent().hasExtra("params")) {
         Intent paramsIntent = this.getIntent();
         Intrinsics.checkNotNullExpressionValue(paramsIntent, "intent");
         if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            params = paramsIntent.getSerializableExtra("params", Serializable.class);
         } else {
            Serializable rawParams = paramsIntent.getSerializableExtra("params");
            if (rawParams instanceof Serializable) {
               params = rawParams;
            }
         }

         builder.setParams(params);
      }

      // The label is the title after any override, so the analytics label matches what is shown.
      Analytics.instance.sendEvent("Codi & Item List", StringKt.capitalize(type.name()), builder.getTitle(), -1L);
      // The filter menu is off unless "filterMenu" is true.
      return builder.setFilterMenu(this.getIntent().getBooleanExtra("filterMenu", false)).build();
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
