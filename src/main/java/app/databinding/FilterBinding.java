/*
 * Binds the filter screen layout: a ScrollView root holding four FilterButton widgets for brand,
 * category, color and size, plus two LinearLayout containers. bind resolves the six children in a
 * fixed order and throws for the first one it cannot find, so a returned binding has every field
 * set. The one-argument inflate passes no parent and does not attach; the three-argument form lets
 * the caller supply a parent and choose whether to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.FilterButton;

public final class FilterBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final FilterButton brandButton;

    @NonNull
    public final FilterButton categoryButton;

    @NonNull
    public final FilterButton colorButton;

    /**
     * Found under R.id.filter_container, unlike the other fields, whose IDs match their names.
     */
    @NonNull
    public final LinearLayout filterContainer;

    @NonNull
    public final FilterButton sizeButton;

    @NonNull
    public final LinearLayout sortContainer;

    private FilterBinding(@NonNull ScrollView rootView, @NonNull FilterButton brandButton,
            @NonNull FilterButton categoryButton, @NonNull FilterButton colorButton,
            @NonNull LinearLayout filterContainer, @NonNull FilterButton sizeButton,
            @NonNull LinearLayout sortContainer) {
        this.rootView = rootView;
        this.brandButton = brandButton;
        this.categoryButton = categoryButton;
        this.colorButton = colorButton;
        this.filterContainer = filterContainer;
        this.sizeButton = sizeButton;
        this.sortContainer = sortContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the throw after the block reports the view that was
        // absent.
        int id;
        missingId: {
            id = R.id.brandButton;
            FilterButton brandButton = ViewBindings.findChildViewById(rootView, R.id.brandButton);
            if (brandButton == null) {
                break missingId;
            }

            id = R.id.categoryButton;
            FilterButton categoryButton = ViewBindings.findChildViewById(rootView, R.id.categoryButton);
            if (categoryButton == null) {
                break missingId;
            }

            id = R.id.colorButton;
            FilterButton colorButton = ViewBindings.findChildViewById(rootView, R.id.colorButton);
            if (colorButton == null) {
                break missingId;
            }

            id = R.id.filter_container;
            LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, R.id.filter_container);
            if (filterContainer == null) {
                // Example: if filter_container is absent, brand, category and color have already
                // been found, id holds R.id.filter_container, and size and sort are never looked
                // up.
                break missingId;
            }

            id = R.id.sizeButton;
            FilterButton sizeButton = ViewBindings.findChildViewById(rootView, R.id.sizeButton);
            if (sizeButton == null) {
                break missingId;
            }

            id = R.id.sortContainer;
            LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, R.id.sortContainer);
            if (sortContainer == null) {
                break missingId;
            }

            // Casting requires the layout root to be a ScrollView; otherwise ClassCastException is
            // thrown.
            return new FilterBinding((ScrollView) rootView, brandButton, categoryButton,
                    colorButton, filterContainer, sizeButton, sortContainer);
        }
        // getResourceName renders the ID as its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which is what bind
        // expects; attaching is done by addView below.
        View root = inflater.inflate(R.layout.activity_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
