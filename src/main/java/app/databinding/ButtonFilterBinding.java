/*
 * Wraps the button_filter layout so callers reach its button and colorBox through typed fields.
 * Both inflate forms build the views and then hand the root to bind, which can also be called on a
 * root inflated elsewhere; bind either finds every required child or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

/**
 * Binds button_filter: the filter button's title and its colour swatch.
 */
public final class ButtonFilterBinding implements ViewBinding {

    /**
     * Set by casting the view given to bind, so a root that is not a FrameLayout fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final View colorBox;

    private ButtonFilterBinding(@NonNull FrameLayout rootView, @NonNull Button button, @NonNull View colorBox) {
        this.rootView = rootView;
        this.button = button;
        this.colorBox = colorBox;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToParent false lets it supply layout parameters without adding
        // the view; the add happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.button_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still naming the view just sought; if button is
        // present but colorBox is absent, the message names colorBox.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.colorBox;
            View colorBox = ViewBindings.findChildViewById(rootView, id);
            if (colorBox == null) {
                break missingId;
            }
            return new ButtonFilterBinding((FrameLayout) rootView, button, colorBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
