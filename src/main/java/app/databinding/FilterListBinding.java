/*
 * Binds a LinearLayout-rooted list screen and holds references to six children, among them a
 * nested EmptyTextBinding, a RecyclerView, a SwipeRefreshLayout and the app's own ProgressBar
 * widget. Instances come only from bind, which takes an already inflated view, looks up each child
 * in a fixed order and builds the binding only when all are present. The fields are final, so
 * binding a different tree requires another call to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.ProgressBar;
import com.miravel.codibook.widget.SwipeRefreshLayout;

public final class FilterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyTextBinding emptyLayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final View headerPadding;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FilterListBinding(@NonNull LinearLayout rootView, @NonNull EmptyTextBinding emptyLayout,
      @NonNull LinearLayout filterLayout, @NonNull View headerPadding,
      @NonNull RecyclerView listView, @NonNull ProgressBar progress,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.filterLayout = filterLayout;
    this.headerPadding = headerPadding;
    this.listView = listView;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a break jumps to the throw, id holds the
      // first child found missing; with both filterLayout and listView absent, the message names
      // filterLayout.
      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyTextBinding binding_emptyLayout = EmptyTextBinding.bind(emptyLayout);

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, R.id.filterLayout);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.headerPadding;
      View headerPadding = ViewBindings.findChildViewById(rootView, R.id.headerPadding);
      if (headerPadding == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast to LinearLayout throws
      // ClassCastException for a root of another type.
      return new FilterListBinding((LinearLayout) rootView, binding_emptyLayout, filterLayout,
          headerPadding, listView, progress, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
