/*
 * Fills a brand header binding from a brand payload. invoke casts its argument to a JsonPayload
 * and hands it to bindBrand, which sets the name and description texts and then loads the logo
 * image using the stored context. It returns Unit so it can serve as a one-argument Kotlin
 * callback.
 */
package app.feed;

import android.content.Context;

import app.api.JsonPayload;
import app.databinding.HeaderBrandBinding;
import app.extensions.ImageViewKt;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class BrandBinder extends Lambda implements Function1 {
    final HeaderBrandBinding binding;
    final Context context;

    /**
     * Fills brand header cards from API payloads.
     */
    BrandBinder(HeaderBrandBinding headerBrandBinding, Context context) {
        super(1);
        this.binding = headerBrandBinding;
        this.context = context;
    }

    public final void bindBrand(JsonPayload payload) {
        JSONObject brand = payload != null ? payload.toJsonObject() : null;
        // A null payload, or one that does not convert to an object, leaves the header's views as
        // they were inflated.
        if (brand == null) return;

        binding.name.setText(brand.optString("brand_name"));
        binding.description.setText(brand.optString("description"));

        CircleImageView logo = binding.logo;
        Intrinsics.checkNotNullExpressionValue(logo, "logo");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ImageViewKt.loadImage$default(logo, context, brand.optString("logo"), null, null, 12, null);
    }

    @Override
    public Object invoke(Object payload) {
        bindBrand((JsonPayload) payload);
        return Unit.INSTANCE;
    }
}
