/*
 * Robolectric tests of the feed lists against the local server from Net, with every test starting
 * logged out. They cover MainActivity's trend and liked tabs and EntryListActivity per entity
 * type. They also test paging on scroll, filtering through FilterActivity and its colour picker,
 * likes from cards by users and guests, empty texts, pull-to-refresh, and the 900 result from a
 * detail page. adapterOf reaches the real adapter under the animation wrappers, and openList
 * returns once the first page or the empty text is there.
 */
package com.miravel.codibook.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EntryListAdapter;
import app.api.CodibookApi;
import app.api.ParamList;
import app.core.SessionManager;
import app.model.EntityType;
import app.screens.EntryListFragment;
import app.screens.LikedTabsFragment;
import app.screens.TrendTabsFragment;
import app.search.SearchQueryBuilder;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.ColorPickerActivity;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.FilterActivity;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.widget.FilterButton;

import java.io.Serializable;
import java.time.Duration;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        SessionManager.logout();
    }

    /** The list's own adapter, under the two animation adapters. */
    static EntryListAdapter adapterOf(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Unwraps any number of AnimationAdapter layers; the cast below fails if the innermost
        // adapter is anything else.
        while (adapter instanceof AnimationAdapter) {
            adapter = ((AnimationAdapter) adapter).getWrappedAdapter();
        }
        return (EntryListAdapter) adapter;
    }

    /** Opens EntryListActivity as the links and other screens do, and waits for its first page. */
    static EntryListActivity openList(EntityType type, ParamList params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryListActivity.class).putExtra("type", type);
        // Without params no extra is added, so the activity uses its own query for the type.
        if (params != null) {
            intent.putExtra("params", params);
        }
        EntryListActivity activity = Robolectric.buildActivity(EntryListActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.listView);
        // Either data or a visible empty text ends the wait, so tests of empty lists return too.
        Net.await(() -> adapterOf(list).getDataCount() > 0 || activity.findViewById(R.id.emptyText).isShown());
        return activity;
    }


    @Test
    public void theTrendTabShowsTheServersCodisAndItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        // Without a tab extra the main screen opens on the trend tab.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(tab instanceof TrendTabsFragment);
        // The tab's view and list appear after setup, so the test polls for them.
        Net.await(() -> tab.getView() != null && tab.getView().findViewById(R.id.listView) != null);
        RecyclerView list = tab.getView().findViewById(R.id.listView);
        Net.await(() -> list.getAdapter() != null && adapterOf(list).getDataCount() > 0);
        // the seed's 6 codis and 8 items, most liked first
        assertEquals(14, adapterOf(list).getDataCount());
        // The first row carries codi_id, so a codi heads the mixed list.
        assertTrue(adapterOf(list).getItem(0).has("codi_id"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // the first page fits: a tall card can't hide the end of the list
    public void scrollingToTheEndLoadsTheNextPage() {
        // A limit of 4 makes each page four rows long, so loading the next page brings the count
        // to 8.
        ParamList params = new SearchQueryBuilder().withLimit(4).build();
        EntryListActivity activity = openList(EntityType.TREND, params);
        RecyclerView list = activity.findViewById(R.id.listView);
        assertEquals(4, adapterOf(list).getDataCount());
        list.smoothScrollBy(0, 200);
        // the scroll runs on animation frames: let the clock move until it settles
        Net.await(() -> {
            // Each poll moves the paused clock 50 ms so that the scroll's frames run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return adapterOf(list).getDataCount() == 8;
        });
    }

    @Test
    public void aFilterChosenInFilterActivityNarrowsTheList() {
        // a category list (as the category screen opens it) has the filter menu: its 7 orderable items
        EntryListActivity activity = openList(EntityType.CATEGORY, null);
        RecyclerView list = activity.findViewById(R.id.listView);
        // 7 rows before any filter is applied.
        assertEquals(7, adapterOf(list).getDataCount());

        // The menu starts FilterActivity; its intent is reused below so the result can be matched
        // to it.
        shadowOf(activity).clickMenuItem(R.id.menu_filter);
        Intent filterIntent = shadowOf(activity).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        // a category list's filter leaves the category out
        assertEquals(View.GONE, filter.findViewById(R.id.categoryButton).getVisibility());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.brandButton).getVisibility());
        FilterButton color = filter.findViewById(R.id.colorButton);
        color.getBinding().button.performClick();
        Intent pickerIntent = shadowOf(filter).getNextStartedActivity();
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pickerIntent).setup().get();
        ViewGroup colors = picker.findViewById(R.id.container);
        // The colours load from the server, so the test waits for all 6.
        Net.await(() -> colors.getChildCount() == 6);
        colors.getChildAt(0).performClick(); // 000000: items 102 and 105
        // Hands the picker's result to the filter as if the picker had returned.
        shadowOf(filter).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(color.isActive());

        shadowOf(filter).clickMenuItem(R.id.menu_apply);
        Intent result = shadowOf(filter).getResultIntent();
        // The chosen params travel as a Serializable, so the colour is checked through toString.
        Serializable chosen = result.getSerializableExtra("extraParams");
        assertTrue(chosen.toString().contains("000000"));
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, result);
        // Applying the filter reloads the list down to the two black items.
        Net.await(() -> adapterOf(list).getDataCount() == 2);
        // The order of the two is not fixed, so only the smaller id is checked.
        assertEquals(102, Math.min(adapterOf(list).getItem(0).optInt("item_id"), adapterOf(list).getItem(1).optInt("item_id")));
    }

    @Test
    public void aLikeOnACardChangesTheServersStateAndTheCard() throws Exception {
        // A fresh account has no likes, so the first codi starts unliked.
        Net.loggedInNewAccount("feed");
        EntryListActivity activity = openList(EntityType.CODI, null);
        RecyclerView list = activity.findViewById(R.id.listView);
        View card = list.getChildAt(0);
        int codiId = adapterOf(list).getItem(0).optInt("codi_id");
        int likes = adapterOf(list).getItem(0).optInt("liked_cnt");

        card.findViewById(R.id.likeButton).performClick();
        Net.await(() -> Net.send(CodibookApi.instance.likeCodi(SessionManager.getToken(), codiId)).toJsonObject().optBoolean("result"));
        // The card rebinds to one more than its starting count.
        Net.await(() -> String.valueOf(likes + 1).equals(((TextView) list.getChildAt(0).findViewById(R.id.likeCount)).getText().toString()));
        assertEquals(1, adapterOf(list).getItem(0).optInt("liked"));
    }

    @Test
    public void aGuestsLikeOpensTheLoginScreenAndChangesNothing() {
        EntryListActivity activity = openList(EntityType.CODI, null);
        RecyclerView list = activity.findViewById(R.id.listView);
        int likes = adapterOf(list).getItem(0).optInt("liked_cnt");
        // Logged out, so the like goes to login and the row's count must not move.
        list.getChildAt(0).findViewById(R.id.likeButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(likes, adapterOf(list).getItem(0).optInt("liked_cnt"));
    }

    @Test
    public void anEmptyListShowsTheEmptyText() throws Exception {
        String me = Net.loggedInNewAccount("feed");
        // Using the same id as user and liker picks the "my liked" empty text; compare the default
        // text when the liker is someone else.
        EntryListActivity activity = openList(EntityType.USER_LIKED, new SearchQueryBuilder().withUserId(me).withLikerId(me).build());
        TextView empty = activity.findViewById(R.id.emptyText);
        assertTrue(empty.isShown());
        assertEquals(activity.getString(R.string.list_empty_my_liked), empty.getText().toString());
        assertEquals(0, adapterOf(activity.findViewById(R.id.listView)).getDataCount());
    }

    @Test
    public void theLikedTabShowsTheUsersLikedCodis() throws Exception {
        Net.loggedInNewAccount("feed");
        // The like is set through the API first, and the reply's err flag must be false.
        assertFalse(Net.send(CodibookApi.instance.setCodiLiked(SessionManager.getToken(), 5, true)).toJsonObject().optBoolean("err"));
        // createIntent with tab_liked opens MainActivity on the liked tab.
        Intent intent = MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), R.id.tab_liked, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(tab instanceof LikedTabsFragment);
        Net.await(() -> tab.getView() != null && tab.getView().findViewById(R.id.listView) != null);
        RecyclerView list = tab.getView().findViewById(R.id.listView);
        Net.await(() -> adapterOf(list).getDataCount() > 0);
        // Only the one codi liked above is listed.
        assertEquals(1, adapterOf(list).getDataCount());
        assertEquals(5, adapterOf(list).getItem(0).optInt("codi_id"));
    }

    @Test
    public void aTappedCardOpensItsPageAndTheLikeReportedBackUpdatesTheRow() {
        EntryListActivity activity = openList(EntityType.CODI, null);
        RecyclerView list = activity.findViewById(R.id.listView);
        JSONObject row = adapterOf(list).getItem(0);
        int likes = row.optInt("liked_cnt");
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miravel.codibook.activities.CodiSpecificActivity", detail.getComponent().getClassName());
        // -1 as the default makes a missing codiId extra fail the match.
        assertEquals(row.optInt("codi_id"), detail.getIntExtra("codiId", -1));

        // No intent is needed: result 900 alone marks the same row object liked and raises its
        // count by one.
        shadowOf(activity).receiveResult(detail, 900, null); // the detail page's "liked"
        assertEquals(1, row.optInt("liked"));
        assertEquals(likes + 1, row.optInt("liked_cnt"));
    }

    @Test
    public void anotherUsersEmptyLikedListSaysNothingHereYet() throws Exception {
        String me = Net.loggedInNewAccount("feed");
        EntryListActivity activity = openList(EntityType.USER_LIKED, new SearchQueryBuilder().withUserId(me).withLikerId("nobody").build());
        TextView empty = activity.findViewById(R.id.emptyText);
        assertTrue(empty.isShown());
        assertEquals(activity.getString(R.string.list_empty_default), empty.getText().toString());
    }

    @Test
    public void pullingToRefreshReloadsTheServersState() throws Exception {
        Net.loggedInNewAccount("feed");
        EntryListActivity activity = openList(EntityType.CODI, null);
        RecyclerView list = activity.findViewById(R.id.listView);
        int codiId = adapterOf(list).getItem(0).optInt("codi_id");
        assertEquals(0, adapterOf(list).getItem(0).optInt("liked"));
        // The server changes behind the list, so the row keeps liked = 0 until the reload.
        Net.send(CodibookApi.instance.setCodiLiked(SessionManager.getToken(), codiId, true)); // liked elsewhere

        ((EntryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        Net.await(() -> adapterOf(list).getDataCount() > 0 && adapterOf(list).getItem(0).optInt("liked") == 1);
    }

    @Test
    public void aCardWithoutALikeCountShowsZero() {
        EntryListActivity activity = openList(EntityType.CODI, null);
        RecyclerView list = activity.findViewById(R.id.listView);
        // With the field gone, the rebind must fall back to 0 rather than fail.
        adapterOf(list).getItem(0).remove("liked_cnt");
        adapterOf(list).notifyItemChanged(0);
        Net.await(() -> "0".equals(((TextView) list.getChildAt(0).findViewById(R.id.likeCount)).getText().toString()));
    }
}
