/*
 * Handles the add-to-cart response for one product row. A missing payload, or an err flag that
 * isn't false, shows an error toast. Success shows a confirmation toast, posts a start event and
 * logs an add_to_cart analytics event for the item. The callback carries the row view for the
 * toasts, plus the product JSON and id captured when the cart button was set up.
 */
package com.miravel.codibook.widget;

import android.os.Bundle;

import app.api.JsonPayload;
import app.core.EventBusHelper;
import app.extensions.ViewExtensions;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;
import com.miravel.codibook.R;

import org.json.JSONObject;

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
        if (response != null && (json = response.toJsonObject()) != null) {
            // err defaults to true, so a response object without the field counts as a failure.
            failed = json.optBoolean("err", true);
        } else {
            failed = true;
        }
        if (failed) {
            ViewExtensions.showToast$default(view, R.string.toast_add_cart_error, 0, 2, null);
            return;
        }
        ViewExtensions.showToast$default(view, R.string.toast_add_cart_success, 0, 2, null);
        EventBusHelper.instance.postStartEvent();
        double originPrice = data.optDouble("price_origin_currency");
        String currency = data.optString("currency");
        Bundle item = new Bundle();
        item.putString("item_id", String.valueOf(itemId));
        // The logged price is price_origin_currency divided by 10, e.g. 15000 becomes 1500.0; a
        // missing field gives NaN.
        double price = originPrice / 10;
        item.putDouble("price", price);
        item.putInt("quantity", 1);
        FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        ParametersBuilder params = new ParametersBuilder();
        params.param("item_id", String.valueOf(itemId));
        params.param("currency", currency);
        params.param("value", price);
        // The event carries a single item with quantity 1, and its value equals that item's price.
        params.param("items", new Bundle[]{item});
        analytics.logEvent("add_to_cart", params.getBundle());
    }

    @Override
    public Object invoke(Object o) {
        onResponse((JsonPayload) o);
        return kotlin.Unit.INSTANCE;
    }
}
