/*
 * Binds a layout whose root view is itself a CategoryView, so there are no children to look up.
 * inflate builds R.layout.header_category and passes the result to bind, which only checks for
 * null and casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.CategoryView;

public final class HeaderCategoryBinding implements ViewBinding {
  @NonNull
  private final CategoryView rootView;

  /**
   * Same object as rootView; both fields are set from the single cast root.
   */
  @NonNull
  public final CategoryView categoryView;

  private HeaderCategoryBinding(@NonNull CategoryView rootView,
      @NonNull CategoryView categoryView) {
    this.rootView = rootView;
    this.categoryView = categoryView;
  }

  @Override
  @NonNull
  public CategoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here rather than the missing-view
    // NullPointerException used by bindings with children.
    CategoryView categoryView = (CategoryView) rootView;

    return new HeaderCategoryBinding((CategoryView) rootView, categoryView);
  }
}
