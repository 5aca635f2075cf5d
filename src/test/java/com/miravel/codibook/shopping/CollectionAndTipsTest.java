package com.miravel.codibook.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SessionManager;
import app.model.EntityType;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.CollectionActivity;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Net;

/** The collections and daily-tips pages of the style tab, opened the way links open them (extraTabIndex). */
@RunWith(RobolectricTestRunner.class)
public class CollectionAndTipsTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        SessionManager.logout();
    }

    private static MainActivity openStylePage(int index) {
        Bundle args = new Bundle();
        args.putInt("extraTabIndex", index);
        Intent intent = MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), R.id.tab_content, args);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    private static RecyclerView pageList(MainActivity main, int index) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.container);
        Net.await(() -> BrandTest.page(tabs, index) != null && BrandTest.page(tabs, index).getView() != null);
        return BrandTest.page(tabs, index).requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void theCollectionsPageListsTheServersCollectionsAndOpensOne() {
        MainActivity main = openStylePage(1);
        RecyclerView rows = pageList(main, 1);
        Net.await(() -> rows.getChildCount() >= 2 && rows.getChildAt(0).findViewById(R.id.title) != null);

        assertEquals("Weekend picks", ShoppingTest.text(rows.getChildAt(0), R.id.title));
        assertEquals("Collection 1", ShoppingTest.text(rows.getChildAt(0), R.id.collection));
        assertEquals("Work week", ShoppingTest.text(rows.getChildAt(1), R.id.title));

        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EntryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(EntityType.COLLECTION, intent.getSerializableExtra("type"));
        assertEquals("1", ShoppingTest.param(intent, "collection_id"));
    }

    @Test
    public void aCollectionLinkShowsTheCollectionsCodis() {
        Intent link = ShoppingTest.viewLink("codibook://collection/1", CollectionActivity.class);
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, link).setup().visible().get();
        RecyclerView list = collection.findViewById(R.id.listView);
        // The seed's collection 1 holds three codis.
        Net.await(() -> list.getAdapter() != null && BrandTest.adapterOf(list).getDataCount() == 3);
    }

    @Test
    public void theDailyTipsPageListsTheServersTipsUnderAMiniBanner() {
        MainActivity main = openStylePage(3);
        // The pager's smooth scroll to page 3 holds the page detached for a frame; tips that arrive
        // just then leave the list unlaid-out (the framework clears the layout it asked for) until
        // the next layout request, which on a device a touch or an image load makes. The test makes it.
        Net.await(() -> {
            RecyclerView list = pageList(main, 3);
            list.requestLayout();
            return list.getChildCount() >= 3;
        });
        RecyclerView rows = pageList(main, 3);

        // Row 0 is the mini banner; the tips follow, newest first.
        assertEquals(R.id.banner, rows.getChildAt(0).getId());
        View first = rows.getChildAt(1);
        assertEquals("Three ways to wear linen", ShoppingTest.text(first, R.id.title));

        first.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.miravel.codibook.activities.InnerWebActivity", intent.getComponent().getClassName());
        assertEquals(main.getString(R.string.url_daily_tip, 1), intent.getStringExtra("url"));
    }

    @Test
    public void aPageThatCannotBeHadStopsItsSpinner() throws Exception {
        try (AutoCloseable down = Net.serverDown()) { // the network fails
            for (int index : new int[] {1, 3}) { // collections, daily tips
                MainActivity main = openStylePage(index);
                pageList(main, index); // the page is there
                Fragment page = BrandTest.page(main.getSupportFragmentManager().findFragmentById(R.id.container), index);
                View spinner = ((ViewGroup) page.requireView()).getChildAt(1); // beside the list (its footer has one too)
                Net.await(() -> spinner.getVisibility() == View.GONE);
            }
        }
    }
}
