/*
 * Loads an event header banner once the event detail request returns. It reads the first element
 * of the payload's "rows" array and loads that row's mobile image name into the header image
 * through the factory's request manager. invoke adapts it to a one-argument Kotlin callback.
 */
package app.feed;

import android.widget.ImageView;

import app.api.JsonPayload;
import app.databinding.HeaderImageBinding;
import app.extensions.ImageViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventBinder extends Lambda implements Function1 {
    final HeaderImageBinding binding;
    final SectionViewFactory factory;

    /**
     * Loads the first event banner once the event detail payload arrives.
     */
    EventBinder(HeaderImageBinding headerImageBinding, SectionViewFactory factory) {
        super(1);
        this.binding = headerImageBinding;
        this.factory = factory;
    }

    public final void bindEventImage(JsonPayload payload) {
        JSONObject jsonObject = payload != null ? payload.toJsonObject() : null;
        JSONArray jsonArray = jsonObject != null ? jsonObject.optJSONArray("rows") : null;
        JSONObject event = jsonArray != null ? jsonArray.optJSONObject(0) : null;
        String imageName = event != null ? event.optString("mobile_image_name") : null;
        // Only a missing payload, rows array or first row stops here. optString yields an empty
        // string for a row without the image key, so such a row still reaches loadImage.
        if (imageName == null) return;

        ImageView imageView = binding.headerImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.headerImage");
        ImageViewKt.loadImage$default(
                imageView,
                SectionViewFactory.getRequestManager(factory),
                imageName,
                null,
                null,
                12,
                null
        );
    }

    @Override
    public Object invoke(Object payload) {
        bindEventImage((JsonPayload) payload);
        return Unit.INSTANCE;
    }
}
