package com.miravel.codibook.detail;

import android.view.View;
import android.view.ViewGroup;

import app.api.CodibookApi;

import org.json.JSONObject;

import testing.Net;

/** What the detail tests share besides testing.Net: a fresh logged-in account, a view search, a server read. */
final class DetailTesting {
    private DetailTesting() {
    }


    static JSONObject codi(int codiId) {
        return Net.send(CodibookApi.instance.getCodiById(codiId)).toJsonObject();
    }

    /** The first descendant of root of the given class (depth first), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
