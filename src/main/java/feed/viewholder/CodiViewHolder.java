/*
 * Binds one codi entry of a feed from a JSON object. It sets the like count and like button state,
 * loads the large thumbnail through the shared Glide RequestManager, and fills the author shortcut
 * with the nickname, profile image and a display form of the registration date. It also passes the
 * codi id and its codi_items array to the item list.
 */
package feed.viewholder;

import android.content.Context;

import app.extensions.ContextKt;
import app.extensions.NumberKt;
import app.extensions.StringKt;
import app.databinding.ListEntryCodiBinding;
import app.model.TargetType;

import com.bumptech.glide.RequestManager;
import com.miravel.codibook.R;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodiViewHolder extends FeedViewHolder {

    private final ListEntryCodiBinding binding;


    public CodiViewHolder(ListEntryCodiBinding binding, RequestManager requestManager) {
        super(binding, requestManager);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(requestManager, "requestManager");
        this.binding = binding;
        // Adds 8dp of horizontal padding on both sides of the image. This is set once, since the
        // binding lives as long as the holder.
        getBinding().image.setPadding(NumberKt.dpToPx(8), 0, NumberKt.dpToPx(8), 0);
    }


    public void bind(JSONObject data, int position) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            TargetType targetType = TargetType.CODI;
            Context context = this.itemView.getContext();
            int codiId = data.optInt("codi_id");
            // A row without liked_cnt shows 0. getString is the only call here that declares a
            // checked failure.
            binding.likeCount.setText(data.has("liked_cnt") ? data.getString("liked_cnt") : "0");
            // The tag carries the position given to bind. setState gets the codi id, a liked flag
            // that is true for any nonzero liked value, and the CODI target type.
            binding.likeButton.setTag(Integer.valueOf(position));
            binding.likeButton.setState(codiId, data.optInt("liked") != 0, targetType);
            Intrinsics.checkNotNullExpressionValue(context, "context");
            if (ContextKt.isNightMode(context)) {
                // In night mode the image is drawn at 80% opacity.
                binding.image.setAlpha(0.8f);
            }
            getRequestManager().load(data.optString("thumb_big")).placeholder(R.drawable.placeholder_codi).centerInside().into(binding.image);
            String nickname = data.optString("nick_name");
            Intrinsics.checkNotNullExpressionValue(nickname, "data.optString(\"nick_name\")");
            String profileImageName = data.optString("profile_image_name");
            Intrinsics.checkNotNullExpressionValue(profileImageName, "data.optString(\"profile_image_name\")");
            binding.shortcut.bind(nickname, profileImageName, data.optString("user_id"));
            String regdate = data.optString("regdate");
            Intrinsics.checkNotNullExpressionValue(regdate, "data.optString(\"regdate\")");
            binding.shortcut.setDescription(StringKt.toDisplayText(regdate));
            // When codi_items is absent, optJSONArray passes null to bindItems.
            binding.moreItemList.bindItems(codiId, data.optJSONArray("codi_items"));
        } catch (JSONException e) {
            // The JSONException from getString leaves bind as an unchecked throw, since bind
            // overrides a signature without a throws clause.
            throw sneakyThrow(e);
        }
    }


    @Override
    public ListEntryCodiBinding getBinding() {
        return this.binding;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
