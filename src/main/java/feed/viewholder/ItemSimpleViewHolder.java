/*
 * Binds a product entry from JSON: like state and count, title, brand, price, a struck-through
 * pre-sale price when on sale, and a thumbnail. Before the load starts, the image area is sized
 * from the thumbnail's aspect ratio and the image stays invisible behind a status layout.
 * SimpleImageListener swaps the two once the request ends.
 */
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

public class ItemSimpleViewHolder extends FeedViewHolder {

    private final Lazy imageMinHeight;
    private final ListEntryItemBinding binding;


    public ItemSimpleViewHolder(ListEntryItemBinding binding, RequestManager requestManager) {
        super(binding, requestManager);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(requestManager, "requestManager");
        this.binding = binding;
        // Resolves the minimum image height dimension in pixels. It is wrapped in a lazy, so the
        // resource is read on the first bind without thumb_size and reused after that.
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
        int itemId = data.optInt("item_id");
        binding.likeButton.setTag(Integer.valueOf(position));
        binding.likeButton.setState(itemId, data.optInt("liked") != 0, targetType);
        binding.likeCount.setText(data.optString("liked_cnt", "0"));
        binding.title.setText(data.optString("title"));
        binding.shopName.setText(data.optString("brand_name"));
        int priceColor = R.color.text;
        // Only is_sale equal to 1 shows the original price and switches the current price to the
        // basic colour; any other value hides the original price.
        if (data.optInt("is_sale") == 1) {
            TextView textView = binding.originPrice;
            textView.setText(data.optString("price_before_sale_currency"));
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.originPrice.setVisibility(View.VISIBLE);
            priceColor = R.color.basic;
        } else {
            binding.originPrice.setVisibility(View.GONE);
        }
        binding.price.setText(data.optString("price_currency"));
        binding.price.setTextColor(androidx.core.content.ContextCompat.getColor(context, priceColor));
        JSONObject thumbSize = data.optJSONObject("thumb_size");
        // isNull is true for a missing key or a JSON null, so the shop thumbnail is used whenever
        // it holds a value.
        String imageUrl = data.isNull("thumb_by_shop") ? data.optString("thumb_big") : data.optString("thumb_by_shop");
        binding.statusLayout.setVisibility(View.VISIBLE);
        binding.image.setVisibility(View.INVISIBLE);
        // The height follows the thumbnail ratio at the current item width. A width of 300 with a
        // 400x600 thumb gives 300*600/400 = 450 px, and a missing side counts as 1.
        binding.imageLayout.setMinimumHeight(thumbSize == null ? getMinImageHeight() : (getItemWidth() * thumbSize.optInt("height", 1)) / thumbSize.optInt("width", 1));
        RequestKt.addCallback(getRequestManager().load(imageUrl).centerInside(), new SimpleImageListener(binding)).into(binding.image);
    }

    private final int getMinImageHeight() {
        return ((Number) this.imageMinHeight.getValue()).intValue();
    }

    @Override
    public ListEntryItemBinding getBinding() {
        return this.binding;
    }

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
            // Success and failure add nothing beyond the Callback defaults.
            Callback.CallbackDefaults.onSuccess(this);
        }

        @Override
        public void onFailure(Exception e) {
            Callback.CallbackDefaults.onFailure(this, e);
        }
    }
}
