/*
 * Binds the collection list-item layout, a FrameLayout root holding a border FrameLayout and two
 * text views, to typed final fields. inflate creates the view tree from the layout, and bind then
 * fetches border, collection and title in that order, stopping at the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class CollectionItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout border;

    @NonNull
    public final TextView collection;

    @NonNull
    public final TextView title;

    private CollectionItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout border,
            @NonNull TextView collection, @NonNull TextView title) {
        this.rootView = rootView;
        this.border = border;
        this.collection = collection;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectionItemBinding bind(@NonNull View rootView) {
        // Set before each lookup; once a lookup fails it is the ID reported.
        int id;
        missingId: {
            id = R.id.border;
            FrameLayout border = ViewBindings.findChildViewById(rootView, R.id.border);
            if (border == null) {
                break missingId;
            }

            id = R.id.collection;
            TextView collection = ViewBindings.findChildViewById(rootView, R.id.collection);
            if (collection == null) {
                // A missing collection view jumps to the throw with id equal to R.id.collection,
                // so title is never looked up.
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            return new CollectionItemBinding((FrameLayout) rootView, border, collection, title);
        }
        // getResourceName gives the full resource name of that ID for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand means bind receives the
        // item's own root rather than the parent.
        View root = inflater.inflate(R.layout.list_item_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
