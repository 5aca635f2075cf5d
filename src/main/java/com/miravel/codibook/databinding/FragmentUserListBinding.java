/*
 * Binds the user list layout: a FrameLayout root holding the empty-text layout, a progress bar and
 * the app's RecyclerView widget. bind finds each child in order and stops at the first missing
 * one, throwing a NullPointerException that names its resource. The root must be a FrameLayout, or
 * the cast fails.
 */
package com.miravel.codibook.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.EmptyTextBinding;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.RecyclerView;

/** UserListFragment's views (fragment_user_list): the list, its empty text and the first page's spinner. */
public final class FragmentUserListBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final EmptyTextBinding emptyLayout;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;

    private FragmentUserListBinding(FrameLayout rootView, EmptyTextBinding emptyLayout, ProgressBar progress, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUserListBinding bind(View rootView) {
        int id = R.id.emptyLayout;
        missingId: {
            // Found as a plain View and wrapped in its own binding with EmptyTextBinding.bind, but
            // only after all three lookups have succeeded.
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // This is the app's own RecyclerView class from its widget package, not the AndroidX
            // one.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new FragmentUserListBinding((FrameLayout) rootView, EmptyTextBinding.bind(emptyLayout), progress, recyclerView);
        }
        // id holds the lookup that failed, for example R.id.progress when the progress bar is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
