/*
 * Covers the brand screens against the test server: the brand tabs a logged-in user sees, the
 * liked-brands list, a brand's own page and its like button. Tests log in either as a fixture
 * account with its password or as a freshly signed-up account. Pager pages are found by their
 * fragment tags, and list adapters are unwrapped from their animation adapters. Checks that depend
 * on a server reply wait with Net.await before asserting.
 */
package com.miravel.codibook.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EntryListAdapter;
import app.api.CodibookApi;
import app.core.SessionManager;
import app.model.ListFilter;
import app.search.SearchQueryBuilder;

import com.google.android.material.tabs.TabLayout;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.BrandActivity;
import com.miravel.codibook.activities.MainActivity;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Net;

/** The shopping tab's brand page: filter tabs over brand lists; a brand opens its page. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @After
    public void logOut() {
        // Runs after each test so the session does not carry into the next one; each test also
        // logs out at its start.
        SessionManager.logout();
    }

    static void logIn(String id, String password) throws Exception {
        // Logs in on the server, then saves the returned token and the given id as the session.
        JSONObject reply = Net.send(CodibookApi.instance.login(id, password)).toJsonObject();
        SessionManager.saveToken(reply.getString("token"));
        SessionManager.saveUserId(id);
    }

    /** The page fragment at position of a pager fragment (FragmentStateAdapter tags them "f" + position). */
    static Fragment page(Fragment pager, int position) {
        return pager.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The list's own adapter, under the animation adapters. */
    static EntryListAdapter adapterOf(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        while (adapter instanceof AnimationAdapter) {
            adapter = ((AnimationAdapter) adapter).getWrappedAdapter();
        }
        return (EntryListAdapter) adapter;
    }

    private static boolean scrolledToTop(RecyclerView list) {
        // Always returns true so it can sit inside an await condition. Each poll scrolls back to
        // the top first, so child 0 is the header row when it is checked.
        list.scrollToPosition(0);
        return true;
    }

    @Test
    public void brandTabsListTheServersBrandsAndABrandOpensItsPage() throws Exception {
        SessionManager.logout();
        logIn("mira", "mira1234");
        MainActivity main = ShoppingTest.openShoppingTab(2);
        Fragment shoppingTabs = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The brand tabs are page 2 of the shopping pager, and their own first page must exist as
        // well before the tabs are read.
        Net.await(() -> page(shoppingTabs, 2) != null && page(page(shoppingTabs, 2), 0) != null);
        Fragment brandTabs = page(shoppingTabs, 2);

        // A logged-in user gets the liked brands first, then the hot and all lists.
        TabLayout tabs = brandTabs.requireView().findViewById(R.id.tabLayout);
        // A user who has liked brands gets three tabs with Liked first; the middle tab is not
        // checked here.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Liked", tabs.getTabAt(0).getText().toString());
        assertEquals("All", tabs.getTabAt(2).getText().toString());

        RecyclerView liked = page(brandTabs, 0).requireView().findViewById(R.id.recyclerView);
        // The liked list for this account is expected to show exactly one row.
        Net.await(() -> liked.getChildCount() == 1);
        assertEquals("Linen Lane", ShoppingTest.text(liked.getChildAt(0), R.id.title));

        liked.getChildAt(0).performClick();
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        // The row opens the brand page for brand id 1; the default of -1 sets a missing extra
        // apart.
        assertEquals(1, brand.getIntExtra("brandId", -1));
    }

    @Test
    public void aBrandPageListsItsItemsAndItsLikeChangesTheServersState() throws Exception {
        SessionManager.logout();
        // A fresh account for each run, so the brand starts unliked for it.
        String id = "brandfan" + System.nanoTime() % 100000000L;
        JSONObject account = Net.send(CodibookApi.instance.signUp(id, "pass1234", id + "@example.com", "Fan", null)).toJsonObject();
        String token = account.getString("token");
        SessionManager.saveToken(token);
        SessionManager.saveUserId(id);

        // The expected row count comes from the server's own item query for brand 1.
        JSONArray items = Net.send(CodibookApi.instance.getItems(new SearchQueryBuilder().withBrandId(1).build())).toJsonObject().getJSONArray("rows");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("brandId", 1);
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, intent).setup().visible().get();
        RecyclerView list = brand.findViewById(R.id.listView);
        // The header row (the brand's name and like button) is the list's first row; the name and the
        // like state come with separate replies.
        Net.await(() -> list.getAdapter() != null && adapterOf(list).getDataCount() > 0 && scrolledToTop(list) && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.name) != null && ((TextView) list.getChildAt(0).findViewById(R.id.name)).length() > 0
                && list.getChildAt(0).findViewById(R.id.likeButton).getVisibility() == View.VISIBLE);
        // The header is child 0 of the list, but getDataCount counts only the brand's items, so it
        // equals the server's item count.
        View header = list.getChildAt(0);

        // The brand's own items, under its header.
        assertEquals(items.length(), adapterOf(list).getDataCount());
        assertEquals("Linen Lane", ((TextView) header.findViewById(R.id.name)).getText().toString());

        // The test reads likeBrand's result as the server's like state for this account: it must
        // be false before the tap, and it is polled until true after the tap.
        assertFalse(Net.send(CodibookApi.instance.likeBrand(token, 1)).toJsonObject().getBoolean("result"));
        header.findViewById(R.id.likeButton).performClick();
        Net.await(() -> Net.send(CodibookApi.instance.likeBrand(token, 1)).toJsonObject().optBoolean("result"));
    }

    @Test
    public void aUserWithoutLikedBrandsStartsOnTheHotList() throws Exception {
        SessionManager.logout();
        // For this account the brand tabs are expected to settle on Hot, at position 1.
        logIn("sora", "sora1234");
        MainActivity main = ShoppingTest.openShoppingTab(2);
        Fragment shoppingTabs = main.getSupportFragmentManager().findFragmentById(R.id.container);
        Net.await(() -> page(shoppingTabs, 2) != null && page(shoppingTabs, 2).getView() != null);
        TabLayout tabs = page(shoppingTabs, 2).requireView().findViewById(R.id.tabLayout);
        Net.await(() -> tabs.getSelectedTabPosition() == 1);
        assertEquals("Hot", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // The page's view made anew (its liked check asked again, then gone before the answer)
        // and made once more still has the three tabs.
        Fragment brandTabs = page(shoppingTabs, 2);
        FragmentManager fragments = shoppingTabs.getChildFragmentManager();
        // commitNow applies each detach and attach at once, so the view is destroyed and made
        // again between the steps.
        fragments.beginTransaction().detach(brandTabs).commitNow();
        fragments.beginTransaction().attach(brandTabs).commitNow();
        fragments.beginTransaction().detach(brandTabs).commitNow();
        // A liked-brands request made while the page is detached; the page attached again must
        // still build all three tabs.
        Net.send(CodibookApi.instance.getBrands(ListFilter.LIKED, SessionManager.getToken()));
        fragments.beginTransaction().attach(brandTabs).commitNow();
        assertEquals(3, ((TabLayout) brandTabs.requireView().findViewById(R.id.tabLayout)).getTabCount());
    }
}
