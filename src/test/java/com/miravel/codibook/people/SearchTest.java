/*
 * Drives the search flow in Robolectric against the test server, which starts once for the class.
 * The flow runs from the main screen's search button to the keyword screen and on to the result
 * pager. Before each test the session is logged out and the cached keyword lists are dropped. Each
 * test then compares what the screens show with the server's own replies, or checks the Intent
 * that a tap starts. Robolectric records a started activity instead of launching it, so tests take
 * the Intent from getNextStartedActivity and build the next activity from it. openSearch and
 * openResults return only after the first server data has reached their screens.
 */
package com.miravel.codibook.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;

import app.api.CodibookApi;
import app.core.CacheStore;
import app.core.SessionManager;
import app.model.ReportTargetType;
import app.screens.SearchResultFragment;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.activities.SearchActivity;
import com.miravel.codibook.activities.SearchResultActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void server() {
        // Starts the server once for the whole class; the requests the tests and screens make go
        // to it.
        Net.startServer();
    }

    @Before
    public void loggedOutWithNoKeywordsKept() {
        SessionManager.logout();
        // Removing both cache keys leaves the keyword screen no Item or Style keywords kept from
        // an earlier test.
        CacheStore.remove("Item");
        CacheStore.remove("Style");
    }

    /** The texts of the TextViews under view, in layout order. */
    static List<String> texts(View view) {
        // Walks the tree depth first in child order. A group holding a TextView, then a group with
        // two TextViews, yields three strings in that order. Views that are neither a TextView nor
        // a ViewGroup add nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> strings(JSONArray rows, String key) {
        // Keeps the server's order and any duplicates, unlike Lists.values, because the keyword
        // test compares ordered lists.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.optJSONObject(i).optString(key));
        }
        return list;
    }

    private static SearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchButton).performClick();
        // The search screen is built from the captured Intent, so its extras are exactly what the
        // main screen sent.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        View styles = activity.findViewById(R.id.styleKeyword);
        // Only the style keywords are awaited here; callers that need the item keywords wait for
        // them separately.
        await(() -> texts(styles).size() > 0);
        return activity;
    }

    @Test
    public void mainsSearchButtonOpensSearchWithTheServersPopularKeywords() throws Exception {
        // The expected lists come straight from the server with the same limit of 20. Item
        // keywords sit under keywords with the field keyword, and style keywords under rows with
        // the field title.
        List<String> items = strings(Net.send(CodibookApi.instance.getItemKeywords(20)).toJsonObject().getJSONArray("keywords"), "keyword");
        List<String> styles = strings(Net.send(CodibookApi.instance.getStyleKeywords(20)).toJsonObject().getJSONArray("rows"), "title");
        SearchActivity search = openSearch();
        View itemKeywords = search.findViewById(R.id.itemKeyword);
        await(() -> texts(itemKeywords).size() > 0);

        assertEquals(items, texts(itemKeywords));
        assertEquals(styles, texts(search.findViewById(R.id.styleKeyword)));
    }

    @Test
    public void aTappedKeywordSearchesIt() {
        SearchActivity search = openSearch();
        View itemKeywords = search.findViewById(R.id.itemKeyword);
        await(() -> texts(itemKeywords).size() > 0);

        // The first child of the first keyword row is taken as the tapped keyword; a style keyword
        // must start a CODI search for its own text.
        TextView style = (TextView) ((ViewGroup) ((ViewGroup) search.findViewById(R.id.styleKeyword)).getChildAt(0)).getChildAt(0);
        style.performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(style.getText().toString(), result.getStringExtra("extraKeyword"));
        assertEquals(ReportTargetType.CODI, result.getSerializableExtra("extraType"));

        // An item keyword, by contrast, must start an ITEM search.
        TextView item = (TextView) ((ViewGroup) ((ViewGroup) itemKeywords).getChildAt(0)).getChildAt(0);
        item.performClick();
        result = shadowOf(search).getNextStartedActivity();
        assertEquals(item.getText().toString(), result.getStringExtra("extraKeyword"));
        assertEquals(ReportTargetType.ITEM, result.getSerializableExtra("extraType"));
    }

    @Test
    public void aTypedQueryOpensItsResultsAndAnEmptyOneIsNotSent() {
        SearchActivity search = openSearch();
        View box = search.findViewById(R.id.search_src_text);
        // Climbs from the inner text field to the enclosing SearchView, since the query is
        // submitted on the SearchView itself.
        while (!(box instanceof SearchView)) {
            box = (View) box.getParent();
        }

        ((SearchView) box).setQuery("  ", true);
        // A query of only spaces is submitted but must start no activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((SearchView) box).setQuery("denim", true);
        // A typed query starts an ITEM search for exactly the typed text.
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("denim", result.getStringExtra("extraKeyword"));
        assertEquals(ReportTargetType.ITEM, result.getSerializableExtra("extraType"));
    }

    private static View page(SearchResultFragment pager, int position) {
        // Selecting the tab makes the pager create that page, whose fragment carries the tag f
        // plus the position. The wait also needs the fragment's view, since the fragment can be
        // found before its view exists.
        pager.selectTab(position);
        await(() -> pager.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && pager.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return pager.getChildFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static SearchResultFragment openResults(String keyword, ReportTargetType type) {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                        .putExtra("extraKeyword", keyword).putExtra("extraType", type)).setup().visible().get();
        // The keyword extra becomes the result screen's title.
        assertEquals(keyword, result.getTitle().toString());
        return (SearchResultFragment) result.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void aSearchShowsTheMatchingItemsCodisAndUsersFromTheServer() throws Exception {
        // The prefix puts denim into the new account's id, and the test expects the user search
        // for denim to find this account.
        People fan = People.signUp("denim").logIn();
        SearchResultFragment pager = openResults("denim", ReportTargetType.ITEM);

        // Denim Dock's items (103, 104, 106): 103 and 104 are also tagged denim
        assertEquals(Set.of("103", "104", "106"), Lists.values(Lists.rows(page(pager, 0)), "item_id"));
        // Tab 0 holds the items, tab 1 the codi results and tab 2 the users.
        assertEquals(Set.of("2", "3"), Lists.values(Lists.rows(page(pager, 1)), "codi_id"));
        Set<String> users = Lists.values(Lists.rows(page(pager, 2)), "user_id");
        assertTrue(users.contains(fan.id));
        // The users tab must match exactly the server's first page of 30 users for the same query.
        assertEquals(Lists.values(Net.send(CodibookApi.instance.searchUsers("denim", null, 1, 30)).toJsonObject()
                .getJSONObject("result").getJSONArray("rows"), "user_id"), users);
    }

    @Test
    public void aStyleSearchOpensOnTheCodiTabOnlyOnce() {
        SearchResultFragment pager = openResults("street", ReportTargetType.CODI);
        ViewPager2 tabs = pager.getView().findViewById(R.id.pager);
        // A CODI search opens on tab 1.
        assertEquals(1, tabs.getCurrentItem());

        pager.selectTab(0);
        // After the user picks tab 0, stopping and starting again must not send the pager back to
        // the starting tab.
        pager.onStop();
        pager.onStart();

        assertEquals(0, tabs.getCurrentItem());
    }

    @Test
    public void withoutAKeywordTheResultScreenFinishes() {
        // Built with no extras, so the screen gets no keyword.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class).setup().get();

        assertTrue(result.isFinishing());
    }
}
