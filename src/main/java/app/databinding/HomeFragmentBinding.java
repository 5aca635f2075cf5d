/*
 * Maps the views of a layout rooted at a SwipeRefreshLayout onto typed fields, and only through
 * bind. There is no inflate here, so callers inflate the layout themselves and pass its root. bind
 * finds each required child by id and throws at the first one that is absent; otherwise it builds
 * a holder whose references never change.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.BannerLayout;
import com.miravel.codibook.widget.EntrySectionView;
import com.miravel.codibook.widget.SwipeRefreshLayout;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final BannerLayout banner;

  @NonNull
  public final EntrySectionView bestSellerSection;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final LinearLayout eventBanner;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final EntrySectionView newInSection;

  @NonNull
  public final EntrySectionView recommendSection;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root instead of searching
   * for it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EntrySectionView saleSection;

  private HomeFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull BannerLayout banner,
      @NonNull EntrySectionView bestSellerSection, @NonNull NestedScrollView container,
      @NonNull LinearLayout eventBanner, @NonNull ImageView eventImage,
      @NonNull TextView eventTitle, @NonNull EntrySectionView newInSection,
      @NonNull EntrySectionView recommendSection, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull EntrySectionView saleSection) {
    this.rootView = rootView;
    this.banner = banner;
    this.bestSellerSection = bestSellerSection;
    this.container = container;
    this.eventBanner = eventBanner;
    this.eventImage = eventImage;
    this.eventTitle = eventTitle;
    this.newInSection = newInSection;
    this.recommendSection = recommendSection;
    this.refreshLayout = refreshLayout;
    this.saleSection = saleSection;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Checks children in field order and names only the first one missing. Every field except
   * refreshLayout comes from findChildViewById, which searches below rootView and so could not
   * return the root itself.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner;
      BannerLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bestSellerSection;
      EntrySectionView bestSellerSection = ViewBindings.findChildViewById(rootView, R.id.bestSellerSection);
      if (bestSellerSection == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.eventBanner;
      LinearLayout eventBanner = ViewBindings.findChildViewById(rootView, R.id.eventBanner);
      if (eventBanner == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, R.id.eventImage);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, R.id.eventTitle);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.newInSection;
      EntrySectionView newInSection = ViewBindings.findChildViewById(rootView, R.id.newInSection);
      if (newInSection == null) {
        break missingId;
      }

      id = R.id.recommendSection;
      EntrySectionView recommendSection = ViewBindings.findChildViewById(rootView, R.id.recommendSection);
      if (recommendSection == null) {
        break missingId;
      }

      // This cast runs before saleSection is checked. A root that is not a SwipeRefreshLayout
      // therefore throws ClassCastException even if saleSection is also missing. The cast leaves
      // id untouched, still holding R.id.recommendSection.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.saleSection;
      EntrySectionView saleSection = ViewBindings.findChildViewById(rootView, R.id.saleSection);
      if (saleSection == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so rootView and refreshLayout end up
      // identical.
      return new HomeFragmentBinding((SwipeRefreshLayout) rootView, banner, bestSellerSection,
          container, eventBanner, eventImage, eventTitle, newInSection, recommendSection,
          refreshLayout, saleSection);
    }
    // id names the view that just failed, because each break directly follows the id assignment
    // for its own lookup. For example, a null saleSection leaves id equal to R.id.saleSection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
