/*
 * Binds an already inflated LinearLayout-rooted list screen: a nested ViewOnlyBinding for border,
 * a TextView named emptyView, an android.widget.ProgressBar, the app's RecyclerView widget and an
 * AppCompatButton. bind, the sole factory, resolves border, emptyView, progress, recyclerView and
 * writeButton in that order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.RecyclerView;

public final class WriteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding from ViewOnlyBinding.bind for the child under R.id.border, not the child
   * view itself.
   */
  @NonNull
  public final ViewOnlyBinding border;

  @NonNull
  public final TextView emptyView;

  /**
   * The platform android.widget.ProgressBar, unlike the app widget of the same name used by
   * FilterListBinding.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * This is com.miravel.codibook.widget.RecyclerView, not the androidx class used by
   * RefreshListBinding and FilterListBinding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton writeButton;

  private WriteListBinding(@NonNull LinearLayout rootView, @NonNull ViewOnlyBinding border,
      @NonNull TextView emptyView, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatButton writeButton) {
    this.rootView = rootView;
    this.border = border;
    this.emptyView = emptyView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.writeButton = writeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteListBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, R.id.border);
      if (border == null) {
        break missingId;
      }
      // The nested bind runs as soon as border is found, before emptyView and the later children
      // are checked.
      ViewOnlyBinding binding_border = ViewOnlyBinding.bind(border);

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.writeButton;
      AppCompatButton writeButton = ViewBindings.findChildViewById(rootView, R.id.writeButton);
      if (writeButton == null) {
        break missingId;
      }

      // All five lookups succeeded; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new WriteListBinding((LinearLayout) rootView, binding_border, emptyView, progress,
          recyclerView, writeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
