/*
 * Inflates or binds a LinearLayout-rooted header that holds one ImageView, found under
 * R.id.header_image and exposed as headerImage. inflate builds R.layout.header_image and passes
 * the root to bind, which either returns the binding or throws a NullPointerException naming the
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class HeaderImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerImage;

  private HeaderImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerImage) {
    this.rootView = rootView;
    this.headerImage = headerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderImageBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      ImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.header_image);
      if (headerImage == null) {
        // id is assigned only on this failing branch; the read after the block still compiles
        // because the only break is preceded by this assignment.
        id = R.id.header_image;
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HeaderImageBinding((LinearLayout) rootView, headerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
