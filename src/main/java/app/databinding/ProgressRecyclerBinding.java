/*
 * Binds a FrameLayout root containing a progress indicator and a RecyclerView, both of which are
 * required. bind looks up the progress view first, then the list, and throws naming whichever is
 * missing first.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.ProgressBar;

public final class ProgressRecyclerBinding implements ViewBinding {

    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    private final FrameLayout root;

    private ProgressRecyclerBinding(FrameLayout rootView, ProgressBar progressBar, RecyclerView recyclerView) {
        this.root = rootView;
        this.progress = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static ProgressRecyclerBinding bind(View rootView) {
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
        // Stays as the progress ID when that lookup fails. It switches to the RecyclerView ID only
        // after progress was found but the list was not.
        int missingId = R.id.progress;
        if (progressBar != null) {
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView != null) {
                // The root is cast to FrameLayout only after both children were found, so a
                // wrongly typed root surfaces as ClassCastException here.
                return new ProgressRecyclerBinding((FrameLayout) rootView, progressBar, recyclerView);
            }
            missingId = R.id.recyclerView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
