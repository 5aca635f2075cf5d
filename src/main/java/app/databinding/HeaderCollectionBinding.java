/*
 * Inflates or binds a FrameLayout-rooted header and exposes five children: three TextViews and two
 * FrameLayouts named border and progress. inflate creates R.layout.header_collection, optionally
 * adds it to parent, then delegates to bind. bind resolves border, collection, description,
 * progress and title in that order and constructs the binding only if every one is found;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class HeaderCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout border;

  @NonNull
  public final TextView collection;

  @NonNull
  public final TextView description;

  /**
   * Typed as a FrameLayout here, not a ProgressBar, so code using this field sees a plain
   * container view.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final TextView title;

  private HeaderCollectionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout border,
      @NonNull TextView collection, @NonNull TextView description, @NonNull FrameLayout progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.border = border;
    this.collection = collection;
    this.description = description;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root instead of parent, which bind
    // needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.header_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCollectionBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      // id is overwritten before each lookup so that, on a break, it names the view whose lookup
      // just failed.
      id = R.id.border;
      FrameLayout border = ViewBindings.findChildViewById(rootView, R.id.border);
      if (border == null) {
        break missingId;
      }

      id = R.id.collection;
      TextView collection = ViewBindings.findChildViewById(rootView, R.id.collection);
      if (collection == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; a root that is not a FrameLayout
      // fails here with ClassCastException.
      return new HeaderCollectionBinding((FrameLayout) rootView, border, collection, description,
          progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
