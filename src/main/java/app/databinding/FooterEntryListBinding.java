/*
 * Inflates or binds a FrameLayout-rooted footer with two children, a plain View named circle and
 * the app's ProgressBar widget. inflate builds the tree from R.layout.footer_entry_list and hands
 * it to bind, which resolves circle and then progress and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.ProgressBar;

public final class FooterEntryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View circle;

  @NonNull
  public final ProgressBar progress;

  private FooterEntryListBinding(@NonNull FrameLayout rootView, @NonNull View circle,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.circle = circle;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterEntryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout parameters from
    // parent without adding the view; with true, inflate would return parent instead of the new
    // root, so the add is done by hand below and bind receives the root itself.
    View root = inflater.inflate(R.layout.footer_entry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterEntryListBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      id = R.id.circle;
      View circle = ViewBindings.findChildViewById(rootView, R.id.circle);
      if (circle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      return new FooterEntryListBinding((FrameLayout) rootView, circle, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
