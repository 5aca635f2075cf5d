/*
 * Shows one product card with brand, title, price text and thumbnail. set binds the fields and
 * installs two click handlers that capture that call's item_id and JSON. Tapping the card opens
 * ItemSpecificActivity. The cart button calls addToCartByType with the session token and lets
 * ProductItemCartCallback handle the reply, or opens LoginActivity when there is no token.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import app.extensions.ImageViewKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.activities.ItemSpecificActivity;
import com.miravel.codibook.activities.LoginActivity;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.core.SessionManager;
import app.model.TargetType;
import app.databinding.WidgetMoreItemViewBinding;

import org.json.JSONObject;

public final class ProductItemView extends FrameLayout {

    public static final Companion Companion = new Companion(null);

    private final WidgetMoreItemViewBinding binding;

    public ProductItemView(Context context) {
        super(context);
        WidgetMoreItemViewBinding inflate = WidgetMoreItemViewBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = inflate;
    }

    private static final void openItemDetail(ProductItemView self, int itemId, View view) {
        Intent intent = new Intent(self.getContext(), ItemSpecificActivity.class);
        intent.putExtra("itemId", itemId);
        self.getContext().startActivity(intent);
    }

    private static final void addItemToCart(ProductItemView self, int itemId, JSONObject data, View it) {
        // Only the presence of a token is checked here; the server response decides whether the
        // add succeeded.
        String token = SessionManager.getToken();
        if (token == null) {
            self.getContext().startActivity(new Intent(self.getContext(), LoginActivity.class));
        } else {
            ApiCall.execute(CodibookApi.instance.addToCartByType(itemId, TargetType.ITEM, token), new ProductItemCartCallback(self, data, itemId));
        }
    }

    public final void set(JSONObject data) {
        // This is -1 when item_id is missing, and that value is still passed to the detail screen
        // and to the cart request.
        int itemId = data.optInt("item_id", -1);
        binding.title.setText(data.optString("brand_name"));
        binding.name.setText(data.optString("title"));
        binding.price.setText(data.optString("price_currency"));
        Context context = getContext();
        ImageViewKt.loadImage$default(binding.thumbnail, context, data.optString("thumb"), null, null, 12, null);
        // Each call to set replaces both listeners, so a recycled card acts only on the latest
        // product.
        setOnClickListener(view -> openItemDetail(this, itemId, view));
        binding.cartButton.setOnClickListener(view -> addItemToCart(this, itemId, data, view));
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
