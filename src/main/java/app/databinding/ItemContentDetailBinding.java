/*
 * Binds the item content detail screen, a LinearLayout root wrapping a single
 * ItemContentDetailView from the app's widget package. Both inflate overloads build the layout and
 * end in bind, which throws if the detail view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.ItemContentDetailView;

public final class ItemContentDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ItemContentDetailView detailView;

    private ItemContentDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ItemContentDetailView detailView) {
        this.rootView = rootView;
        this.detailView = detailView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContentDetailBinding bind(@NonNull View rootView) {
        // Only one ID is sought, so on failure the message always names R.id.detailView.
        int id;
        missingId: {
            id = R.id.detailView;
            ItemContentDetailView detailView = ViewBindings.findChildViewById(rootView, R.id.detailView);
            if (detailView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ItemContentDetailBinding((LinearLayout) rootView, detailView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so nothing is attached and no container supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use it for layout params without attaching;
        // the addView below performs the attach.
        View root = inflater.inflate(R.layout.activity_item_content_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
