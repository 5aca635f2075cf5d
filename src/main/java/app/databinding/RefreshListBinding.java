/*
 * Binds an already inflated FrameLayout-rooted list screen: a nested EmptyTextBinding, a
 * FrameLayout named progress, an androidx RecyclerView and the app's SwipeRefreshLayout. Instances
 * come only from bind, which resolves emptyLayout, progress, recyclerView and refreshLayout in
 * that order and throws a NullPointerException naming the first one not found.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.SwipeRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding returned by EmptyTextBinding.bind for the child under R.id.emptyLayout, not
   * that child view itself.
   */
  @NonNull
  public final EmptyTextBinding emptyLayout;

  /**
   * A FrameLayout, not a progress widget.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private RefreshListBinding(@NonNull FrameLayout rootView, @NonNull EmptyTextBinding emptyLayout,
      @NonNull FrameLayout progress, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before a
      // missing progress or recyclerView would be reported.
      EmptyTextBinding binding_emptyLayout = EmptyTextBinding.bind(emptyLayout);

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      // All four children were found; a root that is not a FrameLayout throws ClassCastException
      // here.
      return new RefreshListBinding((FrameLayout) rootView, binding_emptyLayout, progress,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
