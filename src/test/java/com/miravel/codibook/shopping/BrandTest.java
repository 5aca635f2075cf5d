package com.miravel.codibook.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CodibookApi;
import app.core.SessionManager;

import com.google.android.material.tabs.TabLayout;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.BrandActivity;
import com.miravel.codibook.activities.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Net;

/** The shopping tab's brand page: filter tabs over brand lists; a brand opens its page. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    static void logIn(String id, String password) throws Exception {
        JSONObject reply = Net.send(CodibookApi.instance.login(id, password)).toJsonObject();
        SessionManager.saveToken(reply.getString("token"));
        SessionManager.saveUserId(id);
    }

    /** The page fragment at position of a pager fragment (FragmentStateAdapter tags them "f" + position). */
    static Fragment page(Fragment pager, int position) {
        return pager.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void brandTabsListTheServersBrandsAndABrandOpensItsPage() throws Exception {
        SessionManager.logout();
        logIn("mira", "mira1234");
        MainActivity main = ShoppingTest.openShoppingTab(2);
        Fragment shoppingTabs = main.getSupportFragmentManager().findFragmentById(R.id.container);
        Net.await(() -> page(shoppingTabs, 2) != null && page(page(shoppingTabs, 2), 0) != null);
        Fragment brandTabs = page(shoppingTabs, 2);

        // A logged-in user gets the liked brands first, then the hot and all lists.
        TabLayout tabs = brandTabs.requireView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Liked", tabs.getTabAt(0).getText().toString());
        assertEquals("All", tabs.getTabAt(2).getText().toString());

        RecyclerView liked = page(brandTabs, 0).requireView().findViewById(R.id.recyclerView);
        Net.await(() -> liked.getChildCount() == 1);
        assertEquals("Linen Lane", ShoppingTest.text(liked.getChildAt(0), R.id.title));

        liked.getChildAt(0).performClick();
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(1, brand.getIntExtra("brandId", -1));
    }

    @Test
    public void aUserWithoutLikedBrandsStartsOnTheHotList() throws Exception {
        SessionManager.logout();
        logIn("sora", "sora1234");
        MainActivity main = ShoppingTest.openShoppingTab(2);
        Fragment shoppingTabs = main.getSupportFragmentManager().findFragmentById(R.id.container);
        Net.await(() -> page(shoppingTabs, 2) != null && page(shoppingTabs, 2).getView() != null);
        TabLayout tabs = page(shoppingTabs, 2).requireView().findViewById(R.id.tabLayout);
        Net.await(() -> tabs.getSelectedTabPosition() == 1);
        assertEquals("Hot", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }
}
