// Stand-in for Firebase Analytics (vendor cloud service; not available here): sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Logging and user calls do nothing, where Firebase records them for upload; only a few Event and
 * Param names exist.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /** The context is not used; there is one shared instance. */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }

    public static final class Event {
        public static final String ADD_TO_CART = "add_to_cart";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_ID = "item_id";
        public static final String ITEMS = "items";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String VALUE = "value";

        private Param() {
        }
    }
}
