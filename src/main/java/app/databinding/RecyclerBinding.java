/*
 * Binds a layout whose FrameLayout root holds a RecyclerView and a FrameLayout named progress.
 * Only bind exists, so the caller inflates the layout and passes in its root; bind looks up
 * progress first, then the recycler view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class RecyclerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A plain FrameLayout here, not a progress widget, so only generic view methods such as
     * setVisibility apply.
     */
    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout progress,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                // Reached when progress exists but the recycler view does not; the message then
                // names R.id.recyclerView.
                break missingId;
            }

            // Needs a FrameLayout root or the cast throws.
            return new RecyclerBinding((FrameLayout) rootView, progress, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
