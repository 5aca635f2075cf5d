/*
 * Inflates or binds a FrameLayout-rooted banner made of a LinearLayout container, a ViewPager and
 * a CircleIndicator from the me.relex.circleindicator library. inflate builds
 * R.layout.layout_banner and hands it to bind, which resolves container, indicator and viewPager
 * in that order. The binding is returned only when all three are present; otherwise a
 * NullPointerException names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

import me.relex.circleindicator.CircleIndicator;

public final class LayoutBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Stored beside viewPager, but the binding does not connect the two, so any linking is done by
   * the code that uses the binding.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  private LayoutBannerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull CircleIndicator indicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root; with true it would return parent, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.layout_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutBannerBinding((FrameLayout) rootView, container, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
