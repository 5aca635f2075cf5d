/*
 * Robolectric tests of the shopping tab's home and category pages, run against the test server
 * with the session logged out and the banner and event caches cleared before each test.
 * openShoppingTab opens MainActivity on the shopping tab at the page that extraTabIndex names (0
 * is home, 1 is categories), and param, viewLink and text are helpers that the other shopping
 * tests call too. Where the data comes from the server, a test sends the same query itself through
 * CodibookApi and compares its rows with the screen. The last test checks SectionAdapter alone,
 * with no activity.
 */
package com.miravel.codibook.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.SectionAdapter;
import app.api.CodibookApi;
import app.api.ParamList;
import app.core.CacheStore;
import app.core.SessionManager;
import app.model.EntityType;
import app.model.SortOption;
import app.screens.ShoppingFragment;
import app.search.SearchQueryBuilder;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.widget.BannerLayout;
import com.miravel.codibook.widget.EntrySectionView;

import feed.viewholder.BindingViewHolder;

import kotlin.Pair;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Net;

/** The shopping tab: its home (banners, event, sections) and its category page. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOutWithoutCache() {
        SessionManager.logout();
        // Without these removals the home could show banners or an event cached by an earlier
        // test; the banner test below also sets this key itself, after this has run.
        CacheStore.remove("shopping.banner");
        CacheStore.remove("shopping.event");
    }

    static MainActivity openShoppingTab(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("extraTabIndex", tabIndex);
        Intent intent = MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), R.id.tab_shopping, args);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The value of a search parameter in an intent's "params" extra, as text. */
    static String param(Intent intent, String key) {
        // Each entry of the ParamList is a kotlin Pair, and the first pair whose key matches wins.
        // String.valueOf turns the value into text, so an id of 1 is returned as "1"; a key that
        // is not present gives null.
        for (Object entry : (ParamList) intent.getSerializableExtra("params")) {
            Pair<?, ?> pair = (Pair<?, ?>) entry;
            if (key.equals(pair.getFirst())) {
                return String.valueOf(pair.getSecond());
            }
        }
        return null;
    }

    /** A VIEW intent for the link, checked to resolve to the screen and aimed at it. */
    static Intent viewLink(String uri, Class<?> screen) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Resolving through the package manager uses the manifest's intent filters, so the
        // assertion fails when the link would open another screen. The class name is then set on
        // the intent so that Robolectric builds exactly that activity with the link as its data.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(screen.getName(), target.activityInfo.name);
        return link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
    }

    static String text(View row, int id) {
        // The id must name a TextView inside the row, or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheServersBannersNewestEventAndSections() throws Exception {
        MainActivity main = openShoppingTab(0);
        // The banners, the event and the best sellers each fill in on their own, so the wait
        // covers all of them: items both counted by the adapter and laid out as children, a
        // non-empty event title and at least one banner.
        Net.await(() -> main.findViewById(R.id.bestSellerSection) != null);
        EntrySectionView bestSellers = main.findViewById(R.id.bestSellerSection);
        RecyclerView bestSellerRows = list(bestSellers, R.id.recycler);
        Net.await(() -> bestSellerRows.getAdapter().getItemCount() > 0 && bestSellerRows.getChildCount() > 0
                && ((TextView) main.findViewById(R.id.eventTitle)).length() > 0 && ((BannerLayout) main.findViewById(R.id.banner)).getCount() > 0);

        // The seed's two shopping banners, and the newest event of the two.
        assertEquals(2, ((BannerLayout) main.findViewById(R.id.banner)).getCount());
        assertEquals("Summer linen week", ((TextView) main.findViewById(R.id.eventTitle)).getText().toString());

        // Best sellers: the server's best-selling orderable items, numbered.
        ParamList query = new SearchQueryBuilder().withLimit(10).withOrderable(true).withGroupBy(true).withSort(SortOption.ORDER).build();
        // The query is built the way the home's best-seller section is expected to build it: ten
        // rows, orderable, grouped, sorted by ORDER. The screen must hold as many rows as this
        // answer, with the same first title and a ranking that starts at "1".
        JSONArray expected = Net.send(CodibookApi.instance.getItems(query)).toJsonObject().getJSONArray("rows");
        assertEquals(expected.length(), bestSellerRows.getAdapter().getItemCount());
        assertEquals(expected.getJSONObject(0).getString("title"), text(bestSellerRows.getChildAt(0), R.id.itemName));
        assertEquals("1", text(bestSellerRows.getChildAt(0), R.id.ranking));

        // Each banner opens the screen its site link names: the event's list, the collection's.
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.banner).findViewById(R.id.viewPager);
        Set<String> opened = new HashSet<>();
        // Each pager child is one banner page, and its child at index 1 is the clickable view.
        // getNextStartedActivity takes each started intent off the queue, so every click is read
        // on its own. The pages may come in either order, so each result is kept in a set as
        // TYPE=id, for example "EVENT=1".
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((ViewGroup) pager.getChildAt(i)).getChildAt(1).performClick();
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(EntryListActivity.class.getName(), list.getComponent().getClassName());
            EntityType type = (EntityType) list.getSerializableExtra("type");
            // An event link carries event_id and any other type is read by its collection_id.
            opened.add(type + "=" + param(list, type == EntityType.EVENT ? "event_id" : "collection_id"));
        }
        assertEquals(Set.of("EVENT=1", "COLLECTION=1"), opened);

        // The event banner opens the event's list.
        main.findViewById(R.id.eventBanner).performClick();
        Intent eventList = shadowOf(main).getNextStartedActivity();
        assertEquals(EntryListActivity.class.getName(), eventList.getComponent().getClassName());
        assertEquals(EntityType.EVENT, eventList.getSerializableExtra("type"));
        assertEquals("1", param(eventList, "event_id"));
    }

    @Test
    public void aCategoryOpensTheItemListFilteredByIt() throws Exception {
        MainActivity main = openShoppingTab(1);
        Net.await(() -> main.findViewById(R.id.categoryView) != null);
        RecyclerView rows = list(main.findViewById(R.id.categoryView), R.id.recyclerView);
        // More than three rows means the fixed BEST and NEW rows plus at least two of the server's
        // categories.
        Net.await(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 3);

        // BEST and NEW come first, then the server's top categories.
        assertEquals("Best seller", text(rows.getChildAt(0), R.id.name).trim());
        View tops = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The row label is the lower-case "tops", while the list it opens is titled "Tops"
            // below.
            if (text(rows.getChildAt(i), R.id.name).equals("tops")) {
                tops = rows.getChildAt(i);
            }
        }
        tops.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EntryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(EntityType.CATEGORY, intent.getSerializableExtra("type"));
        assertEquals("Tops", intent.getStringExtra("title"));
        // The chosen category goes out as parent_id, not as category_id.
        assertEquals("10", param(intent, "parent_id"));

        // The list it opens shows the server's tops, and only those.
        JSONArray topItems = Net.send(CodibookApi.instance.getItems((ParamList) intent.getSerializableExtra("params"))).toJsonObject().getJSONArray("rows");
        JSONArray all = Net.send(CodibookApi.instance.getItems(new SearchQueryBuilder().build())).toJsonObject().getJSONArray("rows");
        assertTrue(topItems.length() > 0 && topItems.length() < all.length());
        EntryListActivity items = Robolectric.buildActivity(EntryListActivity.class, intent).setup().visible().get();
        RecyclerView list = items.findViewById(R.id.listView);
        Net.await(() -> list.getAdapter() != null && BrandTest.adapterOf(list).getDataCount() == topItems.length());
    }

    @Test
    public void bannersHiddenWhenThereWereNoneComeBackAndARefreshShowsItsOwn() throws Exception {
        // The empty array is stored before the tab opens, so the home starts with no banners and
        // hides the banner view; onRefresh then loads the server's two banners and must show it
        // again.
        CacheStore.putArray("shopping.banner", new JSONArray()); // no banners last time
        MainActivity main = openShoppingTab(0);
        Net.await(() -> main.findViewById(R.id.banner) != null);
        BannerLayout banner = main.findViewById(R.id.banner);
        assertEquals(View.GONE, banner.getVisibility());
        ShoppingFragment home = (ShoppingFragment) BrandTest.page(main.getSupportFragmentManager().findFragmentById(R.id.container), 0);
        home.onRefresh();
        Net.await(() -> banner.getCount() == 2 && banner.getVisibility() == View.VISIBLE);

        // the next refresh's banner views take the old ones' place in the pager
        ViewPager pager = banner.findViewById(R.id.viewPager);
        // After a second refresh the pager must hold two pages again with the old first view gone
        // from it, so a refresh replaces the pages and does not add to them.
        View old = pager.getChildAt(0);
        home.onRefresh();
        Net.await(() -> pager.getChildCount() == 2 && pager.indexOfChild(old) < 0);
    }

    @Test
    public void aSectionRowReusedForTheOtherKindTakesThatKindsLook() throws Exception {
        // Row 0 is a codi (codi_id) and row 1 an item (item_id). One holder is bound to the item
        // to note its thumbnail width, then to the codi, which hides the information view, then to
        // the item again, which must give back the same width, so a reused row takes the item's
        // look again.
        SectionAdapter adapter = new SectionAdapter();
        adapter.setData(new JSONArray("[{\"codi_id\": 1}, {\"item_id\": 2}]"));
        BindingViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 1);
        int itemWidth = row.itemView.findViewById(R.id.thumbnail).getLayoutParams().width;
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.information).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(itemWidth, row.itemView.findViewById(R.id.thumbnail).getLayoutParams().width);
    }
}
