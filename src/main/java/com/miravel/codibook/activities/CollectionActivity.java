/*
 * Opens an entry list for one collection. The id comes from the "collectionId" extra or, failing
 * that, from the last path segment of the data URI. It is turned into search params and placed
 * back on the intent as "type" and "params" before the base list fragment is created. No fragment
 * is returned when neither source yields an integer id.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.search.SearchQueryBuilder;

import app.extensions.IntentKt;

import app.api.ParamList;

import app.model.EntityType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class CollectionActivity extends EntryListActivity {

    public static final Companion Companion = new Companion(null);

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        int collectionId;

        // The extra is tried first, and the URI is consulted only when it yields no value.
        Integer parsedId = IntentKt.getIntExtraOrNull(intent, "collectionId");
        if (parsedId == null) {
            Uri data = getIntent().getData();
            String segment = data != null ? data.getLastPathSegment() : null;
            parsedId = segment != null ? StringsKt.toIntOrNull(segment) : null;
            if (parsedId == null) {
                return null;
            }
        }
        collectionId = parsedId.intValue();

        ParamList params = new SearchQueryBuilder().withCollectionId(collectionId).build();
        // super.createFragment() takes no arguments, so these intent extras are the only values
        // passed from here to the base list.
        getIntent().putExtra("type", EntityType.COLLECTION);
        getIntent().putExtra("params", params);
        return super.createFragment();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
