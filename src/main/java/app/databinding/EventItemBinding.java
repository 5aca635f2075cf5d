/*
 * Holds the single image view of the event list item under a FrameLayout root. inflate creates the
 * layout and bind checks that the image child exists before wrapping it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class EventItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private EventItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only one lookup happens here, so any failure names R.id.image.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout for this cast to succeed.
            return new EventItemBinding((FrameLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the view is added to it below when asked,
        // and bind still receives the inflated item itself.
        View root = inflater.inflate(R.layout.list_item_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
