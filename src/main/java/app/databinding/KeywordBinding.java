/*
 * Binds the keyword layout, a NestedScrollView root with two PopularKeyword widgets held as
 * itemKeyword and styleKeyword. Only bind is provided: the caller supplies an already inflated
 * root, and bind looks up both widgets, throwing if either is absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.PopularKeyword;

public final class KeywordBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final PopularKeyword itemKeyword;

    @NonNull
    public final PopularKeyword styleKeyword;

    private KeywordBinding(@NonNull NestedScrollView rootView,
            @NonNull PopularKeyword itemKeyword, @NonNull PopularKeyword styleKeyword) {
        this.rootView = rootView;
        this.itemKeyword = itemKeyword;
        this.styleKeyword = styleKeyword;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static KeywordBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the throw can name it.
        int id;
        missingId: {
            id = R.id.itemKeyword;
            PopularKeyword itemKeyword = ViewBindings.findChildViewById(rootView, R.id.itemKeyword);
            if (itemKeyword == null) {
                break missingId;
            }

            id = R.id.styleKeyword;
            PopularKeyword styleKeyword = ViewBindings.findChildViewById(rootView, R.id.styleKeyword);
            if (styleKeyword == null) {
                // With itemKeyword present but styleKeyword absent, the exception names
                // R.id.styleKeyword.
                break missingId;
            }

            // Requires a NestedScrollView root; other root types fail here with
            // ClassCastException.
            return new KeywordBinding((NestedScrollView) rootView, itemKeyword, styleKeyword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
