package com.miravel.codibook.widget;

import android.os.Bundle;

import app.api.JsonPayload;
import app.core.EventBusHelper;
import app.extensions.ViewExtensions;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miravel.codibook.R;

import org.json.JSONObject;

/**
 * Handles the add-to-cart response. On success it shows a toast, notifies cart listeners and logs
 * an add_to_cart analytics event.
 */
final class ProductItemCartCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProductItemView view;
    final JSONObject data;
    final int itemId;

    ProductItemCartCallback(ProductItemView view, JSONObject data, int itemId) {
        super(1);
        this.view = view;
        this.data = data;
        this.itemId = itemId;
    }

    public final void onResponse(JsonPayload response) {
        JSONObject json;
        boolean failed;
        if (response != null && (json = response.getJson()) != null) {
            // A missing "err" flag, a null response or a null body all count as failure.
            failed = json.optBoolean("err", true);
        } else {
            failed = true;
        }
        if (failed) {
            ViewExtensions.showToast$default(view, R.string.toast_add_cart_error, 0, 2, null);
            return;
        }
        ViewExtensions.showToast$default(view, R.string.toast_add_cart_success, 0, 2, null);
        EventBusHelper.instance.onCartUpdated();
        // org.json returns NaN for a missing key, so the logged price would be NaN.
        double originPrice = data.optDouble("price_origin_currency");
        String currency = data.optString("currency");
        Bundle item = new Bundle();
        item.putString("item_id", String.valueOf(itemId));
        // The logged value is the origin price divided by 10, e.g. 25000 gives 2500.0.
        double price = originPrice / 10;
        item.putDouble("price", price);
        item.putInt("quantity", 1);
        FirebaseAnalytics analytics = g8.a_2.a(o9.a_2.a);
        g8.b_2 params = new g8.b_2();
        params.c("item_id", String.valueOf(itemId));
        params.c("currency", currency);
        params.b("value", price);
        params.d("items", new Bundle[]{item});
        analytics.logEvent("add_to_cart", params.a());
    }

    @Override
    public Object invoke(Object o) {
        onResponse((JsonPayload) o);
        return kotlin.Unit.INSTANCE;
    }
}
