// Stand-in for Google Analytics' HitBuilders (vendor cloud service; not available here): builds
// the hit parameter map that the stand-in Tracker ignores.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Analytics library, HitBuilder offers no public set(...) or setCustomDimension, and
 * EventBuilder has no (category, action) constructor; build only merges the product action and
 * numbered product fields into the parameters.
 */
public class HitBuilders {
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> params = new HashMap<>();
        private final List<Product> products = new ArrayList<>();
        private ProductAction productAction;

        @SuppressWarnings("unchecked")
        final T put(String key, String value) {
            params.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            this.productAction = action;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            products.add(product);
            return (T) this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(params);
            if (productAction != null) {
                hit.putAll(productAction.toMap());
            }
            for (int i = 0; i < products.size(); i++) {
                hit.putAll(products.get(i).toMap("&pr" + (i + 1)));
            }
            return hit;
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setValue(long value) {
            return put("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            put("&t", "screenview");
        }
    }
}
