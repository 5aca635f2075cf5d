/*
 * Handles links to a single event and otherwise shows the event list. With a numeric event_id
 * query parameter it forwards to EntryListActivity with an EVENT search limited to that id, then
 * closes itself.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.model.EntityType;
import app.model.SortOption;

import app.screens.EventListFragment;

import app.search.SearchQueryBuilder;

import com.miravel.codibook.R;

import kotlin.text.StringsKt;

public final class EventListActivity extends FragmentHostActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Uri data = this.getIntent().getData();
      Integer id = null;
      if (data != null) {
         String eventId = data.getQueryParameter("event_id");
         if (eventId != null) {
            // Non-numeric values such as "abc" give null.
            id = StringsKt.toIntOrNull(eventId);
         }
      }

      // If event_id is missing, or toIntOrNull() returns null for it, the activity stays and shows the event
      // list.
      if (id != null) {
         // For a link with event_id=42 the search is orderable, sorted by the "sort" parameter,
         // and limited to event 42.
         SortOption sortOption = SortOption.Companion.fromString(data.getQueryParameter("sort"));
         SearchQueryBuilder searchParams = new SearchQueryBuilder().withOrderable(true).withSort(sortOption).withEventId(id);
         Intent intent = new Intent(this, EntryListActivity.class);
         intent.putExtra("type", EntityType.EVENT);
         intent.putExtra("params", searchParams.build());
         this.startActivity(intent);
         // Finishing removes this activity from the back stack, so back from the list skips it.
         this.finish();
      } else {
         this.setTitle(this.getString(R.string.event));
      }

   }

   @Override
   public Fragment createFragment() {
      return new EventListFragment();
   }
}
