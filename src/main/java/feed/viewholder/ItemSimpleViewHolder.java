package feed.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.extensions.RequestKt;
import app.callback.NoArgCallback;
import app.databinding.ListEntryItemBinding;
import app.model.TargetType;

import com.bumptech.glide.RequestManager;
import com.miravel.codibook.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import app.extensions.Callback;

/**
 * Simpler item row: price colouring and a like count, without tags.
 */
public class ItemSimpleViewHolder extends FeedViewHolder {

    private final Lazy imageMinHeight;
    private final ListEntryItemBinding binding;


    public ItemSimpleViewHolder(ListEntryItemBinding binding, RequestManager requestManager) {
        super(binding, requestManager);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(requestManager, "requestManager");
        this.binding = binding;
        final class MinHeightCallback extends Lambda implements NoArgCallback {
            MinHeightCallback() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return (int) ItemSimpleViewHolder.this.itemView.getContext().getResources().getDimension(R.dimen.list_entry_image_min_height);
            }
        }
        this.imageMinHeight = LazyKt.lazy(new MinHeightCallback());
    }


    public void bind(JSONObject data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Context context = this.itemView.getContext();
        TargetType targetType = TargetType.ITEM;
        int optInt = data.optInt("item_id");
        ListEntryItemBinding binding2 = getBinding();
        binding2.likeButton.setTag(Integer.valueOf(position));
        binding2.likeButton.setState(optInt, data.optInt("liked") != 0, targetType);
        // A missing count shows "0".
        binding2.likeCount.setText(data.optString("liked_cnt", "0"));
        binding2.title.setText(data.optString("title"));
        binding2.shopName.setText(data.optString("brand_name"));
        int i = R.color.text;
        if (data.optInt("is_sale") == 1) {
            TextView textView = binding2.originPrice;
            textView.setText(data.optString("price_before_sale_currency"));
            TextView textView2 = binding2.originPrice;
            textView2.setPaintFlags(textView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding2.originPrice.setVisibility(View.VISIBLE);
            // A sale item's current price uses the basic colour instead of the text colour.
            i = R.color.basic;
        } else {
            binding2.originPrice.setVisibility(View.GONE);
        }
        binding2.price.setText(data.optString("price_currency"));
        binding2.price.setTextColor(androidx.core.content.ContextCompat.getColor(context, i));
        JSONObject optJSONObject = data.optJSONObject("thumb_size");
        // Falls back to thumb_big when thumb_by_shop is missing or null.
        String optString = data.isNull("thumb_by_shop") ? data.optString("thumb_big") : data.optString("thumb_by_shop");
        binding2.statusLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the image's space while the status layout shows, until
        // SimpleImageListener.onEnd.
        binding2.image.setVisibility(View.INVISIBLE);
        // Height is itemWidth * height / width of the thumbnail, each defaulting to 1. Before
        // setItemWidth this gives 0 whenever thumb_size exists.
        binding2.imageLayout.setMinimumHeight(optJSONObject == null ? getMinImageHeight() : (getItemWidth() * optJSONObject.optInt("height", 1)) / optJSONObject.optInt("width", 1));
        RequestKt.addCallback(getRequestManager().load(optString).centerInside(), new SimpleImageListener(binding2)).into(binding2.image);
    }

    private final int getMinImageHeight() {
        return ((Number) this.imageMinHeight.getValue()).intValue();
    }

    @Override
    public ListEntryItemBinding getBinding() {
        return this.binding;
    }

    /**
     * onEnd hides the status layout and shows the image once loading ends.
     */
    public final class SimpleImageListener implements Callback {
        final ListEntryItemBinding binding;

        SimpleImageListener(ListEntryItemBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onEnd() {
            this.binding.statusLayout.setVisibility(View.GONE);
            this.binding.image.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            Callback.CallbackDefaults.onSuccess(this);
        }

        @Override
        public void onFailure(Exception e) {
            Callback.CallbackDefaults.onFailure(this, e);
        }
    }
}
