/*
 * Holds direct references to the five views of list_item so callers skip repeated lookups. The
 * inflate methods build the layout and pass its root to bind, which finds each required child by
 * id in a fixed order. bind either returns a filled binding or throws a NullPointerException
 * naming the first id it could not find.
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

/**
 * Binds list_item: a plain list row of an item.
 */
public final class ListItemBinding implements ViewBinding {

    /**
     * The layout's root, which getRoot returns; callers attach or display this view rather than a
     * child.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView likeCount;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView shop;

    @NonNull
    public final ImageView thumbnail;

    private ListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView likeCount, @NonNull TextView name, @NonNull TextView price, @NonNull TextView shop, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.likeCount = likeCount;
        this.name = name;
        this.price = price;
        this.shop = shop;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the parent only lends layout params and inflate returns
        // the layout's own root rather than the parent. Attaching happens below with addView. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup jumps to the same error path, and id holds the id last tried. For
        // example, a row lacking price reports R.id.price, and the already-found likeCount and
        // name are discarded.
        missingId: {
            id = R.id.likeCount;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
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
            id = R.id.shop;
            TextView shop = ViewBindings.findChildViewById(rootView, id);
            if (shop == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root fails here with a
            // ClassCastException instead of the missing-view error.
            return new ListItemBinding((LinearLayout) rootView, likeCount, name, price, shop, thumbnail);
        }
        // Turns the numeric id into its package:type/name form so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
