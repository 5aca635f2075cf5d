/*
 * Provides typed fields for the header_brand layout's description, like button, logo and name.
 * inflate builds the layout and passes the root to bind, which can also be called on a root
 * inflated elsewhere. bind finds the four views and returns a binding, or throws naming the first
 * that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.BrandLikeButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds header_brand: a brand's logo, name, description and like button.
 */
public final class HeaderBrandBinding implements ViewBinding {

    /**
     * Set by casting the view given to bind; a root that is not a LinearLayout fails there with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final BrandLikeButton likeButton;

    @NonNull
    public final CircleImageView logo;

    @NonNull
    public final TextView name;

    /**
     * Private, reached only through bind after every child was found non-null.
     */
    private HeaderBrandBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull BrandLikeButton likeButton, @NonNull CircleImageView logo, @NonNull TextView name) {
        this.rootView = rootView;
        this.description = description;
        this.likeButton = likeButton;
        this.logo = logo;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets parent provide layout parameters;
        // attaching is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.header_brand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBrandBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is description, likeButton, logo, name, which is also the reporting order:
        // a layout lacking both logo and name throws naming logo.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.likeButton;
            BrandLikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }
            id = R.id.logo;
            CircleImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            return new HeaderBrandBinding((LinearLayout) rootView, description, likeButton, logo, name);
        }
        // id still holds the id of the lookup that failed, so getResourceName gives that view's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
