package com.miravel.codibook.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EntryListAdapter;
import app.core.SessionManager;
import app.model.EntityType;
import app.screens.EntryListFragment;
import app.screens.TrendTabsFragment;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.MainActivity;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    /** The list's own adapter, under the two animation adapters. */
    static EntryListAdapter adapterOf(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        while (adapter instanceof AnimationAdapter) {
            adapter = ((AnimationAdapter) adapter).getWrappedAdapter();
        }
        return (EntryListAdapter) adapter;
    }

    @Test
    public void theTrendTabShowsTheServersCodisAndItems() {
        SessionManager.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(tab instanceof TrendTabsFragment);
        Net.await(() -> tab.getView() != null && tab.getView().findViewById(R.id.listView) != null);
        RecyclerView list = tab.getView().findViewById(R.id.listView);
        Net.await(() -> list.getAdapter() != null && adapterOf(list).getDataCount() > 0);
        // the seed's 6 codis and 8 items, most liked first
        assertEquals(14, adapterOf(list).getDataCount());
    }
}
