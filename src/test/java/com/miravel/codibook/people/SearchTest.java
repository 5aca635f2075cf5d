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

import app.api.CodibookApi;
import app.core.CacheStore;
import app.core.SessionManager;
import app.model.ReportTargetType;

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

import java.util.ArrayList;
import java.util.List;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOutWithNoKeywordsKept() {
        SessionManager.logout();
        CacheStore.remove("Item");
        CacheStore.remove("Style");
    }

    /** The texts of the TextViews under view, in layout order. */
    static List<String> texts(View view) {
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
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.optJSONObject(i).optString(key));
        }
        return list;
    }

    private static SearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchButton).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        View styles = activity.findViewById(R.id.styleKeyword);
        await(() -> texts(styles).size() > 0);
        return activity;
    }

    @Test
    public void mainsSearchButtonOpensSearchWithTheServersPopularKeywords() throws Exception {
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

        TextView style = (TextView) ((ViewGroup) ((ViewGroup) search.findViewById(R.id.styleKeyword)).getChildAt(0)).getChildAt(0);
        style.performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(style.getText().toString(), result.getStringExtra("extraKeyword"));
        assertEquals(ReportTargetType.CODI, result.getSerializableExtra("extraType"));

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
        while (!(box instanceof SearchView)) {
            box = (View) box.getParent();
        }

        ((SearchView) box).setQuery("  ", true);
        assertNull(shadowOf(search).getNextStartedActivity());

        ((SearchView) box).setQuery("denim", true);
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("denim", result.getStringExtra("extraKeyword"));
        assertEquals(ReportTargetType.ITEM, result.getSerializableExtra("extraType"));
    }

    @Test
    public void withoutAKeywordTheResultScreenFinishes() {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class).setup().get();

        assertTrue(result.isFinishing());
    }
}
