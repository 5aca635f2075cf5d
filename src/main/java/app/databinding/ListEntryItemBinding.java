/*
 * Gives typed access to the nine child views of a list_entry_item card: its image and like
 * controls, its prices, shop name, status layout and title. inflate builds the card and passes the
 * root to bind. bind searches for each view in declaration order and returns a binding only when
 * all nine are found; otherwise it throws naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.LikeButton;

/**
 * Binds list_entry_item: a simple item card with its like count.
 */
public final class ListEntryItemBinding implements ViewBinding {

    /**
     * Cast from the view passed to bind; any other root type fails with ClassCastException after
     * all lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout imageLayout;

    @NonNull
    public final LikeButton likeButton;

    @NonNull
    public final TextView likeCount;

    @NonNull
    public final TextView originPrice;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView shopName;

    /**
     * The field name differs from its layout id: bind looks it up as R.id.status_layout.
     */
    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final TextView title;

    /**
     * Private, so a binding is only built by bind, with all nine views non-null.
     */
    private ListEntryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull FrameLayout imageLayout, @NonNull LikeButton likeButton, @NonNull TextView likeCount, @NonNull TextView originPrice, @NonNull TextView price, @NonNull TextView shopName, @NonNull LinearLayout statusLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.imageLayout = imageLayout;
        this.likeButton = likeButton;
        this.likeCount = likeCount;
        this.originPrice = originPrice;
        this.price = price;
        this.shopName = shopName;
        this.statusLayout = statusLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout parameters without attaching; when attachToParent is true the
        // root is added afterward, which requires a non-null parent.
        View root = inflater.inflate(R.layout.list_entry_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListEntryItemBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the throw with id left on that view. If the first six are
        // present but shopName is not, the exception names shopName, and statusLayout and title
        // are never looked up.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.imageLayout;
            FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }
            id = R.id.likeButton;
            LikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }
            id = R.id.likeCount;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }
            id = R.id.originPrice;
            TextView originPrice = ViewBindings.findChildViewById(rootView, id);
            if (originPrice == null) {
                break missingId;
            }
            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }
            id = R.id.shopName;
            TextView shopName = ViewBindings.findChildViewById(rootView, id);
            if (shopName == null) {
                break missingId;
            }
            // If the layout's id is renamed and this line is left unchanged, every bind call fails
            // here.
            id = R.id.status_layout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new ListEntryItemBinding((LinearLayout) rootView, image, imageLayout, likeButton, likeCount, originPrice, price, shopName, statusLayout, title);
        }
        // getResourceName maps the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
