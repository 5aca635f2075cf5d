// Stand-in for Google Analytics' ecommerce Product (vendor cloud service; not available here).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the product's fields; toMap("&pr1") turns "id" into "&pr1id". Setters of the library's
 * Product such as setBrand or setVariant are absent.
 */
public class Product {
    private final Map<String, String> fields = new HashMap<>();

    public Product setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("nm", name);
        return this;
    }

    public Product setPrice(double price) {
        fields.put("pr", Double.toString(price));
        return this;
    }

    public Product setCategory(String category) {
        fields.put("ca", category);
        return this;
    }

    public Product setQuantity(int quantity) {
        fields.put("qt", Integer.toString(quantity));
        return this;
    }

    /** Used by the stand-in HitBuilders. */
    public Map<String, String> toMap(String prefix) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            map.put(prefix + e.getKey(), e.getValue());
        }
        return map;
    }
}
