/*
 * Holds typed references to the five views of widget_more_item_view: a cart button, a thumbnail,
 * and name, price and title texts. The one-argument inflate delegates to the three-argument one,
 * which inflates, optionally attaches, then calls bind. bind looks up each child in a fixed order.
 * It throws a NullPointerException naming the first absent id, so a returned binding always has
 * all five views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

/**
 * Binds widget_more_item_view: one product row with its cart button.
 */
public final class WidgetMoreItemViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageButton, so clicks are handled on this child rather than on the row's root.
     */
    @NonNull
    public final ImageButton cartButton;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView title;

    private WidgetMoreItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cartButton, @NonNull TextView name, @NonNull TextView price, @NonNull ImageView thumbnail, @NonNull TextView title) {
        this.rootView = rootView;
        this.cartButton = cartButton;
        this.name = name;
        this.price = price;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetMoreItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetMoreItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout params, and inflate returns the row's own root for bind.
        // addView attaches afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_more_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetMoreItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break carries the missing one out of the
        // block. A row lacking thumbnail, for instance, reports R.id.thumbnail after cartButton,
        // name and price were already found.
        missingId: {
            id = R.id.cartButton;
            ImageButton cartButton = ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; another root type throws a ClassCastException
            // rather than the missing-view error.
            return new WidgetMoreItemViewBinding((LinearLayout) rootView, cartButton, name, price, thumbnail, title);
        }
        // Maps the numeric id to its resource name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
