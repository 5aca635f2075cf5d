/*
 * Wraps the brand list-item layout, giving typed access to its circular image and two text views
 * under a LinearLayout root. inflate builds the view tree and passes it to bind, which finds each
 * child by ID and either returns a binding with every field set or throws naming the first child
 * not found.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class BrandItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView image;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private BrandItemBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView image,
            @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrandItemBinding bind(@NonNull View rootView) {
        // Holds the ID being sought, so the code after the block can name the view that failed.
        int id;
        missingId: {
            id = R.id.image;
            CircleImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, R.id.subTitle);
            if (subTitle == null) {
                // Breaking out skips later lookups: with subTitle absent, id keeps R.id.subTitle
                // and title is never searched.
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new BrandItemBinding((LinearLayout) rootView, image, subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BrandItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, parent only supplies layout params; attaching is done below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.list_item_brand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
