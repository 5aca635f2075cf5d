/*
 * Gives typed access to the activity_category_picker layout, whose root view is itself the
 * ListView, so rootView and listView refer to the same object. inflate builds the layout and hands
 * the root to bind, which only checks its type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravel.codibook.R;

/**
 * Binds activity_category_picker: the list of categories (the root is the list).
 */
public final class CategoryPickerBinding implements ViewBinding {

    @NonNull
    private final ListView rootView;

    @NonNull
    public final ListView listView;

    private CategoryPickerBinding(@NonNull ListView rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_category_picker, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryPickerBinding bind(@NonNull View rootView) {
        // No child lookup is needed; a root that is not a ListView, null included, is reported as
        // a NullPointerException with the message "rootView" rather than a ClassCastException.
        if (!(rootView instanceof ListView)) {
            throw new NullPointerException("rootView");
        }
        ListView listView = (ListView) rootView;
        return new CategoryPickerBinding(listView, listView);
    }
}
