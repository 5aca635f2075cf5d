/*
 * Fills a collection header from the first row of a collection payload array, or hides the whole
 * header when there is no such row. It sets the title, a formatted collection label, an optional
 * description and the border color, then hides the progress indicator. invoke adapts it to a
 * one-argument Kotlin callback.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.api.JsonPayload;
import app.databinding.HeaderCollectionBinding;

import com.miravel.codibook.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

final class CollectionBinder extends Lambda implements Function1 {
    final HeaderCollectionBinding binding;
    final Context context;

    /**
     * Fills collection header text and accent color from payload rows.
     */
    CollectionBinder(HeaderCollectionBinding headerCollectionBinding, Context context) {
        super(1);
        this.binding = headerCollectionBinding;
        this.context = context;
    }

    public final void bindCollection(JsonPayload payload) {
        JSONArray jsonArray = payload != null ? payload.toJsonArray() : null;
        JSONObject collection = jsonArray != null ? jsonArray.optJSONObject(0) : null;
        // This branch covers a null payload, a payload that is not an array, an empty array, and a
        // first element that is not an object.
        if (collection == null) {
            this.binding.getRoot().setVisibility(View.GONE);
            return;
        }

        binding.title.setText(collection.optString("title"));
        binding.collection.setText(context.getString(R.string.collection_title, collection.optString("collection_id")));

        CharSequence description = collection.optString("description");
        Intrinsics.checkNotNullExpressionValue(description, "description");
        // An empty description leaves the description view at its inflated visibility.
        if (description.length() > 0) {
            binding.description.setVisibility(View.VISIBLE);
            binding.description.setText(description);
        }

        int color0;
        try {
            // The stored value is read as hex digits without the leading hash, so "ff2477" becomes
            // "#ff2477". A missing key gives "#000000", and a malformed value falls back to the
            // text color resource.
            color0 = Color.parseColor("#" + collection.optString("color0", "000000"));
        } catch (IllegalArgumentException e) {
            color0 = ContextCompat.getColor(context, R.color.text);
        }

        binding.border.setBackgroundColor(color0);
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public Object invoke(Object payload) {
        bindCollection((JsonPayload) payload);
        return Unit.INSTANCE;
    }
}
