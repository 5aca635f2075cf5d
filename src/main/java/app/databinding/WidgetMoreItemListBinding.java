/*
 * Holds the LinearLayout container and the more-button text of widget_more_item_list. The
 * one-argument inflate delegates to the three-argument one. That method inflates the layout,
 * attaches it if asked and passes the root to bind. bind finds both children in order or throws a
 * NullPointerException naming the first id not found.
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

/**
 * Binds widget_more_item_list: a codi's first products and its "more" link.
 */
public final class WidgetMoreItemListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A child looked up by id, separate from the root that getRoot returns.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView moreButton;

    private WidgetMoreItemListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView moreButton) {
        this.rootView = rootView;
        this.container = container;
        this.moreButton = moreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetMoreItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetMoreItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, which bind needs.
        // Attaching happens through addView, which throws if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.widget_more_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetMoreItemListBinding bind(@NonNull View rootView) {
        int id;
        // id records the lookup in progress. If container is found but moreButton is not, the
        // error names R.id.moreButton.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.moreButton;
            TextView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }
            // Requires a LinearLayout root; any other type throws a ClassCastException instead.
            return new WidgetMoreItemListBinding((LinearLayout) rootView, container, moreButton);
        }
        // Builds the readable name of the missing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
