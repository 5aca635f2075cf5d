/*
 * Binds the section list-item layout: a LinearLayout root with a thumbnail image, an information
 * LinearLayout and five text views for item name, price, ranking, sale price and shop name.
 * inflate builds the tree from the layout and passes it to bind, which looks up the seven children
 * in alphabetical ID order and throws on the first that is absent. A returned binding therefore
 * has all seven fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class SectionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout information;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView ranking;

    @NonNull
    public final TextView salePrice;

    @NonNull
    public final TextView shopName;

    @NonNull
    public final ImageView thumbnail;

    private SectionItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout information, @NonNull TextView itemName, @NonNull TextView price,
            @NonNull TextView ranking, @NonNull TextView salePrice, @NonNull TextView shopName,
            @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.information = information;
        this.itemName = itemName;
        this.price = price;
        this.ranking = ranking;
        this.salePrice = salePrice;
        this.shopName = shopName;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was absent.
        int id;
        missingId: {
            id = R.id.information;
            LinearLayout information = ViewBindings.findChildViewById(rootView, R.id.information);
            if (information == null) {
                break missingId;
            }

            id = R.id.itemName;
            TextView itemName = ViewBindings.findChildViewById(rootView, R.id.itemName);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
            if (price == null) {
                break missingId;
            }

            id = R.id.ranking;
            TextView ranking = ViewBindings.findChildViewById(rootView, R.id.ranking);
            if (ranking == null) {
                // Example: if ranking is absent, information, itemName and price have been found,
                // id is R.id.ranking, and salePrice, shopName and thumbnail are never looked up.
                break missingId;
            }

            id = R.id.salePrice;
            TextView salePrice = ViewBindings.findChildViewById(rootView, R.id.salePrice);
            if (salePrice == null) {
                break missingId;
            }

            id = R.id.shopName;
            TextView shopName = ViewBindings.findChildViewById(rootView, R.id.shopName);
            if (shopName == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
            if (thumbnail == null) {
                break missingId;
            }

            // All seven were found; the root must be a LinearLayout or this cast throws
            // ClassCastException.
            return new SectionItemBinding((LinearLayout) rootView, information, itemName, price,
                    ranking, salePrice, shopName, thumbnail);
        }
        // getResourceName converts the integer ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item's own root for bind; attaching, when
        // asked, happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
