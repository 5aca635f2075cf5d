/*
 * Wraps an already inflated view tree whose root is a RelativeLayout and exposes its CategoryView
 * child as a final field. Instances come only from bind, which looks the child up by
 * R.id.categoryView and either returns the binding or throws.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.CategoryView;

public final class CategoryViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CategoryView categoryView;

  private CategoryViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CategoryView categoryView) {
    this.rootView = rootView;
    this.categoryView = categoryView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryViewBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      CategoryView categoryView = ViewBindings.findChildViewById(rootView, R.id.categoryView);
      if (categoryView == null) {
        id = R.id.categoryView;
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout, even though the
      // child was found.
      return new CategoryViewBinding((RelativeLayout) rootView, categoryView);
    }
    // getResourceName yields a package:type/entry name such as package:id/categoryView, so the
    // message says which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
