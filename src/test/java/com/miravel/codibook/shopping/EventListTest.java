package com.miravel.codibook.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CodibookApi;
import app.model.EntityType;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.EventListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class EventListTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void theEventListOpensAnEventsItems() {
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().visible().get();
        RecyclerView rows = events.findViewById(R.id.recyclerView);
        // The click below needs exactly two laid-out rows; the second is the seed's event 2,
        // "Denim days".
        Net.await(() -> rows.getChildCount() == 2);

        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(events).getNextStartedActivity();
        assertEquals(EntryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(EntityType.EVENT, intent.getSerializableExtra("type"));
        assertEquals("Denim days", intent.getStringExtra("title"));
        // ShoppingTest.param returns the value as text, so the event id is compared as "2" and not
        // as a number.
        assertEquals("2", ShoppingTest.param(intent, "event_id"));
    }

    @Test
    public void anEventLinkGoesStraightToTheEventsItems() {
        Intent link = ShoppingTest.viewLink("codibook://event?event_id=2&sort=pop", EventListActivity.class);
        // Set up but not made visible: starting the entry list and finishing happen during setup,
        // which the next lines check.
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class, link).setup().get();
        Intent intent = shadowOf(events).getNextStartedActivity();
        assertEquals(EntryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", ShoppingTest.param(intent, "event_id"));
        assertTrue(events.isFinishing());
    }

    @Test
    public void eventsThatArriveWhenTheListsViewIsGoneAreLeftThere() {
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().visible().get();
        FragmentManager fragments = events.getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.content);
        // the list's view is made anew (it asks for the events again) and goes before they arrive
        fragments.beginTransaction().setMaxLifecycle(list, Lifecycle.State.CREATED).commitNow();
        // Back to RESUMED makes a new view, which sends a new events request; the following drop
        // to CREATED takes that view away while the request is still open.
        fragments.beginTransaction().setMaxLifecycle(list, Lifecycle.State.RESUMED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(list, Lifecycle.State.CREATED).commitNow();
        Net.send(CodibookApi.instance.getEvents(20)); // a request sent later has its answer: so has the list's
        // The fragment was only held at CREATED and never removed, so it must still be added after
        // the late answer.
        assertTrue(list.isAdded());
    }
}
