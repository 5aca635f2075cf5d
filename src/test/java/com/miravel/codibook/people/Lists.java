package com.miravel.codibook.people;

import static testing.Net.await;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.JsonRecyclerAdapter;

import com.miravel.codibook.R;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

/** Reads the rows a list page (an entry list or a user list) got from the server. */
final class Lists {
    private Lists() {
    }

    static RecyclerView listOf(View page) {
        View list = page.findViewById(R.id.listView);
        return (RecyclerView) (list != null ? list : page.findViewById(R.id.recyclerView));
    }

    /** The list's own adapter, under any animation adapters. */
    static JsonRecyclerAdapter adapterOf(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        while (adapter instanceof AnimationAdapter) {
            adapter = ((AnimationAdapter) adapter).getWrappedAdapter();
        }
        return (JsonRecyclerAdapter) adapter;
    }

    /** Waits for the page's first rows and returns them. */
    static JSONArray rows(View page) {
        RecyclerView list = listOf(page);
        await(() -> list.getAdapter() != null && adapterOf(list).getData().length() > 0);
        return adapterOf(list).getData();
    }

    static Set<String> values(JSONArray rows, String key) {
        Set<String> values = new HashSet<>();
        for (int i = 0; i < rows.length(); i++) {
            values.add(rows.optJSONObject(i).optString(key));
        }
        return values;
    }
}
