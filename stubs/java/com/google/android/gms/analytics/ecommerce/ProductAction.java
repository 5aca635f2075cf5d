// Stand-in for Google Analytics' ecommerce ProductAction (vendor cloud service; not available here).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    public ProductAction setTransactionId(String transactionId) {
        fields.put("&ti", transactionId);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        fields.put("&tr", Double.toString(revenue));
        return this;
    }

    /** Used by the stand-in HitBuilders. */
    public Map<String, String> toMap() {
        return new HashMap<>(fields);
    }
}
