package feed.viewholder;

import android.content.Context;

import app.extensions.ContextKt;
import app.extensions.NumberKt;
import app.extensions.StringKt;
import app.databinding.ListEntryCodiBinding;
import app.model.TargetType;

import com.bumptech.glide.RequestManager;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.ProfileShortcut;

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
        // Set once per holder, not per bind, so it survives recycling.
        getBinding().image.setPadding(NumberKt.dpToPx(8), 0, NumberKt.dpToPx(8), 0);
    }


    public void bind(JSONObject data, int position) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            TargetType targetType = TargetType.CODI;
            Context context = this.itemView.getContext();
            int optInt = data.optInt("codi_id");
            ListEntryCodiBinding binding2 = getBinding();
            // A row without liked_cnt shows 0. getString is the only call here that declares a
            // checked failure.
            binding2.likeCount.setText(data.has("liked_cnt") ? data.getString("liked_cnt") : "0");
            binding2.likeButton.setTag(Integer.valueOf(position));
            // Any nonzero liked value shows the item as liked.
            binding2.likeButton.setState(optInt, data.optInt("liked") != 0, targetType);
            Intrinsics.checkNotNullExpressionValue(context, "context");
            if (ContextKt.isNightMode(context)) {
                binding2.image.setAlpha(0.8f);
            }
            getRequestManager().load(data.optString("thumb_big")).placeholder(R.drawable.placeholder_codi).centerInside().into(binding2.image);
            ProfileShortcut profileShortcut = binding2.shortcut;
            String optString = data.optString("nick_name");
            Intrinsics.checkNotNullExpressionValue(optString, "data.optString(\"nick_name\")");
            String optString2 = data.optString("profile_image_name");
            Intrinsics.checkNotNullExpressionValue(optString2, "data.optString(\"profile_image_name\")");
            profileShortcut.bind(optString, optString2, data.optString("user_id"));
            ProfileShortcut profileShortcut2 = binding2.shortcut;
            String optString3 = data.optString("regdate");
            Intrinsics.checkNotNullExpressionValue(optString3, "data.optString(\"regdate\")");
            profileShortcut2.setDescription(StringKt.toDisplayText(optString3));
            binding2.moreItemList.bindItems(optInt, data.optJSONArray("codi_items"));
        } catch (JSONException e) {
            // sneakyThrow never returns. The throw only satisfies the compiler, and the
            // JSONException reaches the caller unchecked.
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
