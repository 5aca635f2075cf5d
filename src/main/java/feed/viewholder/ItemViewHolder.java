/*
 * Binds the richer product entry: the same like, price and thumbnail handling as the simple
 * holder, plus a brand title and a tag list. On every bind the tags are rebuilt in a fixed order
 * (sale percentage, coupon, new in, free shipping), each only when its JSON fields allow it. The
 * list is hidden when no tag was added. ItemImageListener hides the placeholder and shows the
 * image when the load ends.
 */
package feed.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.extensions.RequestKt;
import app.callback.NoArgCallback;
import app.databinding.ListEntryImageItemBinding;
import app.model.TargetType;

import com.bumptech.glide.RequestManager;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.LikeButton;
import com.miravel.codibook.widget.TagList;

import app.config.DeviceInfo;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import app.extensions.Callback;

public final class ItemViewHolder extends FeedViewHolder {

    private final Lazy imageMinHeight;
    private final ListEntryImageItemBinding binding;


    public ItemViewHolder(ListEntryImageItemBinding binding, RequestManager requestManager) {
        super(binding, requestManager);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(requestManager, "requestManager");
        this.binding = binding;
        // Lazy minimum image height in pixels, read from resources only when a row lacks
        // thumb_size.
        final class MinHeightCallback extends Lambda implements NoArgCallback {
            MinHeightCallback() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return (int) ItemViewHolder.this.itemView.getContext().getResources().getDimension(R.dimen.list_entry_image_min_height);
            }
        }
        this.imageMinHeight = LazyKt.lazy(new MinHeightCallback());
    }


    public void bind(JSONObject data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Context context = this.itemView.getContext();
        TargetType targetType = TargetType.ITEM;
        int itemId = data.optInt("item_id");
        LikeButton likeButton = binding.likeButton;
        likeButton.setTag(Integer.valueOf(position));
        int liked = data.optInt("liked");
        likeButton.setState(itemId, liked != 0, targetType);
        TextView textView = binding.originPrice;
        if (data.optInt("is_sale") == 1) {
            textView.setText(data.optString("price_before_sale_currency"));
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        JSONObject thumbSize = data.optJSONObject("thumb_size");
        // Uses thumb_by_shop unless it is missing or a JSON null, otherwise thumb_big.
        String imageUrl = data.isNull("thumb_by_shop") ? data.optString("thumb_big") : data.optString("thumb_by_shop");
        binding.placeHolder.setVisibility(View.VISIBLE);
        binding.image.setVisibility(View.INVISIBLE);
        // Reserves height from the thumb ratio at the current item width. For example, a width of
        // 360 with a 300x450 thumb gives 360*450/300 = 540 px. A missing side counts as 1, and
        // without thumb_size the lazy minimum is used.
        binding.imageLayout.setMinimumHeight(thumbSize == null ? getMinImageHeight() : (getItemWidth() * thumbSize.optInt("height", 1)) / thumbSize.optInt("width", 1));
        RequestKt.addCallback(getRequestManager().load(imageUrl).centerInside(), new ItemImageListener(binding)).into(binding.image);
        binding.shopTitle.setText(data.optString("brand_name", "Stylebox"));
        binding.price.setText(data.optString("price_currency"));
        binding.title.setText(data.optString("title"));
        // Cleared first because the holder is reused across rows, so tags from the previous
        // binding would otherwise remain.
        binding.tagList.removeAllViews();
        if (data.optInt("is_sale") == 1) {
            try {
                String originPriceText = data.optString("price_origin");
                Intrinsics.checkNotNullExpressionValue(originPriceText, "data.optString(\"price_origin\")");
                // An absent price gives an empty string from optString, which fails to parse just
                // like a non-numeric one. Either case ends in the empty catch below, so only the
                // sale tag is skipped.
                double originPrice = Double.parseDouble(originPriceText);
                String salePriceText = data.optString("price_origin_sale");
                Intrinsics.checkNotNullExpressionValue(salePriceText, "data.optString(\"price_origin_sale\")");
                // The discount is the share cut from price_origin: an origin of 20000 and a sale
                // price of 15000 give (1 - 0.75) * 100 = 25.0, which the sale_percent string then
                // formats.
                double discountPercent = (1 - Double.parseDouble(salePriceText) / originPrice) * 100.0f;
                TagList tagList = binding.tagList;
                Intrinsics.checkNotNullExpressionValue(tagList, "tagList");
                String salePercent = context.getString(R.string.sale_percent, Double.valueOf(discountPercent));
                Intrinsics.checkNotNullExpressionValue(salePercent, "context.getString(R.string.sale_percent, percent)");
                TagList.addTagOrDefaults$default(tagList, salePercent, R.color.background_sale_tag, null, null, 12, null);
            } catch (NumberFormatException ignored) {
            }
        }
        // optBoolean accepts a true boolean or the string "true"; anything else, including a
        // missing key, adds no coupon tag.
        if (data.optBoolean("is_coupon_available")) {
            TagList tagList = binding.tagList;
            Intrinsics.checkNotNullExpressionValue(tagList, "tagList");
            String coupon = context.getString(R.string.coupon);
            Intrinsics.checkNotNullExpressionValue(coupon, "context.getString(R.string.coupon)");
            TagList.addTagOrDefaults$default(tagList, coupon, R.color.background_coupon_tag, null, null, 12, null);
        }
        if (data.optBoolean("newin")) {
            TagList tagList = binding.tagList;
            Intrinsics.checkNotNullExpressionValue(tagList, "tagList");
            String newIn = context.getString(R.string.new_in);
            Intrinsics.checkNotNullExpressionValue(newIn, "context.getString(R.string.new_in)");
            TagList.addTagOrDefaults$default(tagList, newIn, R.color.background_new_in_tag, null, null, 12, null);
        }
        // Missing values default to -1, so absent fields fail the zero tests.
        int freeShippingPrice = data.optInt("free_shipping_price", -1);
        int shipping = data.optInt("shipping", -1);
        int originPriceCurrency = data.optInt("price_origin_currency", -1);
        // Free shipping needs the device flag plus one of three things: a threshold of 0, an
        // origin price at or above the threshold, or zero shipping. A threshold of 30000 with a
        // price of 32000 passes, and with both price keys absent, -1 >= -1 also passes.
        if (DeviceInfo.isFreeShippingAvailable() && (freeShippingPrice == 0 || originPriceCurrency >= freeShippingPrice || shipping == 0)) {
            TagList tagList = binding.tagList;
            Intrinsics.checkNotNullExpressionValue(tagList, "tagList");
            String freeShipping = context.getString(R.string.free_shipping);
            Intrinsics.checkNotNullExpressionValue(freeShipping, "context.getString(R.string.free_shipping)");
            TagList.addTagOrDefaults$default(tagList, freeShipping, R.color.background_free_shipping_tag, null, null, 12, null);
        }
        TagList tagList = binding.tagList;
        // Set to GONE when no tag was added, so an empty list takes no layout space.
        tagList.setVisibility(tagList.getCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    private final int getMinImageHeight() {
        return ((Number) this.imageMinHeight.getValue()).intValue();
    }

    @Override
    public ListEntryImageItemBinding getBinding() {
        return this.binding;
    }

    public final class ItemImageListener implements Callback {
        final ListEntryImageItemBinding binding;

        ItemImageListener(ListEntryImageItemBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onEnd() {
            // Called when the image request ends; it hides the placeholder and shows the image
            // that bind made invisible.
            this.binding.placeHolder.setVisibility(View.GONE);
            this.binding.image.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            // Success and failure keep the Callback defaults.
            Callback.CallbackDefaults.onSuccess(this);
        }

        @Override
        public void onFailure(Exception e) {
            Callback.CallbackDefaults.onFailure(this, e);
        }
    }
}
