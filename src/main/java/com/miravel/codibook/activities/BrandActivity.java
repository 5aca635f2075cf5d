package com.miravel.codibook.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.api.ParamList;
import app.extensions.IntentKt;
import app.model.EntityType;
import app.search.SearchQueryBuilder;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BrandActivity extends EntryListActivity {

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
    Integer brandId;
    Intent intent = this.getIntent();
    Intrinsics.checkNotNullExpressionValue(intent, "intent");
    // The "brandId" int extra takes priority over any id carried in the link.
    brandId = IntentKt.getIntExtraOrNull(intent, "brandId");
    if (brandId == null) {
      // Fall back to the brand id given as the last path segment of the link
      Uri data = this.getIntent().getData();
      String lastPathSegment;

      if (data != null && (lastPathSegment = data.getLastPathSegment()) != null) {
        // A segment that toIntOrNull turns into null ends in the same null return as a missing
        // link.
        brandId = StringsKt.toIntOrNull(lastPathSegment);
      } else {
        brandId = null;
      }

      // With no id from either source, no fragment is created.
      if (brandId == null) {
        return null;
      }
    }

    ParamList params = (new SearchQueryBuilder()).withBrandId(brandId).build();
    // Both extras are written onto this activity's own intent before super.createFragment() is
    // called.
    this.getIntent().putExtra("type", EntityType.BRAND);
    this.getIntent().putExtra("params", params);
    this.setTitle(null);
    return super.createFragment();
  }
}
