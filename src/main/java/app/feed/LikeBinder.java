/*
 * Shows the brand's like button with its liked state once the like request returns, passing along
 * the brand id captured at construction.
 */
package app.feed;

import android.view.View;

import app.api.JsonPayload;
import app.databinding.HeaderBrandBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class LikeBinder extends Lambda implements Function1 {
    final HeaderBrandBinding binding;
    final int brandId;

    /**
     * Shows the brand like state after the authenticated API call finishes.
     */
    LikeBinder(HeaderBrandBinding headerBrandBinding, int brandId) {
        super(1);
        this.binding = headerBrandBinding;
        this.brandId = brandId;
    }

    public final void bindLikeState(JsonPayload payload) {
        JSONObject jsonObject = payload != null ? payload.toJsonObject() : null;
        // The state is true only when the payload parses as an object whose "result" is true. A
        // null or unparsable payload shows the button as not liked.
        binding.likeButton.setBrand(brandId, jsonObject != null && jsonObject.optBoolean("result"));
        binding.likeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Object invoke(Object payload) {
        bindLikeState((JsonPayload) payload);
        return Unit.INSTANCE;
    }
}
