/*
 * Inflates or binds a FrameLayout-rooted header containing one TextView under R.id.title. The root
 * itself doubles as the container field, so only the title needs a lookup; inflate builds
 * R.layout.header_sub_title and passes the result to bind.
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

public final class HeaderSubTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  private HeaderSubTitleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSubTitleBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      // container is the root cast, not a looked-up child, so container and getRoot() return the
      // same object; a non-FrameLayout root throws ClassCastException here before the title
      // lookup.
      FrameLayout container = (FrameLayout) rootView;

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        // Assigned only on failure; the message then reads like package:id/title.
        id = R.id.title;
        break missingId;
      }

      return new HeaderSubTitleBinding((FrameLayout) rootView, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
