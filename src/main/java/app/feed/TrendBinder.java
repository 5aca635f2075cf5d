/*
 * Passes trend banner rows from a banner payload to the banner view; invoke adapts it to a
 * one-argument Kotlin callback.
 */
package app.feed;

import app.api.JsonPayload;
import app.databinding.HeaderBannerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

final class TrendBinder extends Lambda implements Function1 {
    final HeaderBannerBinding binding;

    /**
     * Applies trend banner rows to the banner view.
     */
    TrendBinder(HeaderBannerBinding headerBannerBinding) {
        super(1);
        this.binding = headerBannerBinding;
    }

    public final void bindBanners(JsonPayload payload) {
        JSONObject jsonObject = payload != null ? payload.toJsonObject() : null;
        JSONArray jsonArray = jsonObject != null ? jsonObject.optJSONArray("rows") : null;
        // A null payload, a non-object payload or a missing "rows" array all yield an empty array,
        // so setBanners never receives null.
        JSONArray banners = jsonArray == null ? new JSONArray() : jsonArray;
        this.binding.banner.setBanners(banners);
    }

    @Override
    public Object invoke(Object payload) {
        bindBanners((JsonPayload) payload);
        return Unit.INSTANCE;
    }
}
