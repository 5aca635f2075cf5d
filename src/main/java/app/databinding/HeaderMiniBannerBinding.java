/*
 * Binds a layout whose root is itself a MiniBannerLayout, exposing it both through getRoot() and
 * as banner. inflate builds R.layout.header_mini_banner and passes the root to bind, which checks
 * it for null and casts it without any child lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.MiniBannerLayout;

public final class HeaderMiniBannerBinding implements ViewBinding {
  @NonNull
  private final MiniBannerLayout rootView;

  @NonNull
  public final MiniBannerLayout banner;

  private HeaderMiniBannerBinding(@NonNull MiniBannerLayout rootView,
      @NonNull MiniBannerLayout banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public MiniBannerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMiniBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_mini_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMiniBannerBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without it a null root would yield a binding
    // whose fields are null instead of failing here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MiniBannerLayout banner = (MiniBannerLayout) rootView;

    return new HeaderMiniBannerBinding((MiniBannerLayout) rootView, banner);
  }
}
