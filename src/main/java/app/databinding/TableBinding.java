/*
 * Binds a layout whose LinearLayout root holds one TableLayout. Only bind is provided: the caller
 * passes an inflated root, and bind returns the binding or throws naming R.id.tableLayout if that
 * child is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class TableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TableLayout tableLayout;

    private TableBinding(@NonNull LinearLayout rootView, @NonNull TableLayout tableLayout) {
        this.rootView = rootView;
        this.tableLayout = tableLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tableLayout;
            TableLayout tableLayout = ViewBindings.findChildViewById(rootView, R.id.tableLayout);
            if (tableLayout == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new TableBinding((LinearLayout) rootView, tableLayout);
        }
        // getResourceName gives the readable name of the absent ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
