/*
 * Shows one item named by the intent. getItemId reads the id from a data URI or an extra, and
 * onCreate stops before setting any content when that id is 0. loadData asks the API for the item
 * and passes the payload to handleResponse. onDataLoaded keeps the JSON in itemData and fills the
 * header, the image slider and a two-page pager of details and reviews. itemData is the state the
 * click handlers share: cart and buy do nothing until it is set, and share sends no subject before
 * then. Like toggles set the activity result.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.core.SessionManager;
import app.databinding.ActivityItemSpecificBinding;
import app.model.TargetType;
import app.screens.CommentFragment;
import app.screens.ItemDetailFragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.CartDialogFragment;
import com.miravel.codibook.widget.LikeButton;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one item by id: its images, price, shop and shipping; like, share, coupon and the cart
 * dialog (add to cart, buy); below, its details (ItemDetailFragment) and reviews (CommentFragment)
 * as two tabs. Results as CodiSpecificActivity's: 900 liked, 901 unliked.
 */
public final class ItemSpecificActivity extends EditableItemActivity implements LikeButton.OnLikeChangedListener {

    /**
     * Inflated on the first getBinding call; when onCreate returns early for id 0, onCreate never
     * inflates it.
     */
    private final Lazy<ActivityItemSpecificBinding> binding = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            () -> ActivityItemSpecificBinding.inflate(getLayoutInflater()));
    private JSONObject itemData;

    private ActivityItemSpecificBinding getBinding() {
        return binding.getValue();
    }

    /** The loaded item (ItemDetailFragment reads it); null until the server answered. */
    public JSONObject getItemData() {
        return itemData;
    }

    /**
     * The last segment of the data URI, else the "itemId" extra; 0 (none) for a missing,
     * non-numeric or negative id.
     */
    @Override
    protected int getItemId() {
        Uri data = getIntent().getData();
        // With a data URI the extra is not consulted, even if the last segment is not numeric. A
        // path ending in /42 gives 42, one ending in /abc gives 0, and one ending in /-7 gives
        // max(-7, 0) = 0.
        if (data != null) {
            String lastPathSegment = data.getLastPathSegment();
            Integer parsedId = lastPathSegment != null ? StringsKt.toIntOrNull(lastPathSegment) : null;
            return parsedId != null ? Math.max(parsedId, 0) : 0;
        }
        // A missing extra reads as 0, and a negative one is clamped to 0.
        return Math.max(getIntent().getIntExtra("itemId", 0), 0);
    }

    @Override
    protected void loadData() {
        ApiCall.enqueue(CodibookApi.INSTANCE.getItemById(getItemId()), payload -> {
            handleResponse(payload);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected int getErrorMessageId() {
        return R.string.toast_not_found_item;
    }

    @Override
    protected Integer getMenuResId() {
        return null;
    }

    /** No menu offers a delete on this screen. */
    @Override
    protected void onDelete() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a valid id, no layout is set and no listener is wired.
        if (getItemId() == 0) return;

        setContentView(getBinding().getRoot());
        ActivityItemSpecificBinding binding = getBinding();
        binding.likeButton.addListener(this);
        binding.cartButton.setOnClickListener(v -> openCartDialog());
        binding.buyButton.setOnClickListener(v -> openCartDialog());
        binding.shareButton.setOnClickListener(v -> share());
        binding.couponButton.setOnClickListener(v -> startActivity(new Intent(this, CouponDownloadActivity.class)
                .putExtra("extraItemId", getItemId())));
    }

    @Override
    protected void onDataLoaded(@NonNull JSONObject item) {
        super.onDataLoaded(item);
        itemData = item;
        ActivityItemSpecificBinding binding = getBinding();
        binding.itemTitle.setText(item.optString("title"));
        binding.price.setText(item.optString("price_currency"));
        // Only is_sale equal to 1 shows the original price; a missing key reads as 0 and hides it.
        boolean sale = item.optInt("is_sale") == 1;
        binding.originPrice.setText(sale ? item.optString("price_before_sale_currency") : null);
        binding.originPrice.setVisibility(sale ? View.VISIBLE : View.GONE);
        binding.shopTitle.setText(item.optString("brand_name"));
        binding.shippingFee.setText(getString(R.string.item_shipping_fee, item.optInt("shipping")));
        binding.shippingDescription.setText(getString(R.string.item_free_shipping_over, item.optInt("free_shipping_price")));
        binding.likeButton.setState(getItemId(), item.optInt("liked") == 1, TargetType.ITEM);
        binding.couponButton.setVisibility(item.optBoolean("is_coupon_available") ? View.VISIBLE : View.GONE);
        // Only an orderable item has a cart and a buy button.
        boolean orderable = !item.isNull("orderable_item_id");
        // isNull is true both for a missing key and for a JSON null, and either one hides both
        // buttons.
        binding.cartButton.setVisibility(orderable ? View.VISIBLE : View.GONE);
        binding.buyButton.setVisibility(orderable ? View.VISIBLE : View.GONE);

        List<String> images = new ArrayList<>();
        JSONArray urls = item.optJSONArray("images");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            images.add(urls.optString(i));
        }
        // Without an images array, or with an empty one, thumb_big becomes the slider's single
        // image.
        if (images.isEmpty()) {
            images.add(item.optString("thumb_big"));
        }
        binding.slider.setImages(images, TargetType.ITEM);

        // The pager is attached only after itemData is assigned above, so the detail page finds
        // the item loaded. Page 0 is the detail and page 1 the reviews for this id; the tab titles
        // below follow the same order.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? ItemDetailFragment.Companion.create()
                        : CommentFragment.Factory.newInstance(ItemSpecificActivity.this.getItemId(), TargetType.ITEM);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(position == 0 ? R.string.item_tab_detail : R.string.item_tab_review)).attach();
        // The spinner stays visible until an item has been shown.
        binding.progressBar.setVisibility(View.GONE);
    }

    /** Options and quantity for the cart or the purchase; a guest logs in first. */
    private void openCartDialog() {
        // Taps before the item arrives are ignored, since the dialog needs its price, currency and
        // options.
        if (itemData == null) return;
        if (!SessionManager.isLoggedIn()) {
            // A guest is sent to LoginActivity through the login launcher, and the dialog is not
            // opened on this tap.
            getLoginLauncher().launch(new Intent(this, LoginActivity.class));
            return;
        }
        // optDouble gives NaN when price_origin_currency is missing.
        CartDialogFragment.Companion.newInstance(getItemId(), itemData.optDouble("price_origin_currency"),
                itemData.optString("currency"), itemData.optJSONArray("options")).show(getSupportFragmentManager(), "cart");
    }

    private void share() {
        // The shared text is the item's URL built from the id alone, so sharing works before
        // loading. The subject is null until itemData is set.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, itemData != null ? itemData.optString("title") : null)
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.url_item_specific, getItemId()));
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /** 900 tells the list that opened this item that it is liked now, 901 unliked. */
    @Override
    public void onLikeChanged(View view, boolean state) {
        // Each toggle overwrites the result, so only the last state counts when the screen closes.
        setResult(state ? 900 : 901);
    }
}
