/*
 * Binds an already inflated LinearLayout-rooted review view with three TextViews, an inner
 * LinearLayout and the app's TagList widget. bind is the only factory: it looks up content,
 * dateText, likeCountText, linearLayout and tagList in that order and builds the binding only when
 * every lookup succeeds. A failure throws a NullPointerException whose message carries the
 * resource name of the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.TagList;

public final class ReviewDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView likeCountText;

  /**
   * A child found under R.id.linearLayout, distinct from the root LinearLayout returned by
   * getRoot().
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TagList tagList;

  private ReviewDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView dateText, @NonNull TextView likeCountText,
      @NonNull LinearLayout linearLayout, @NonNull TagList tagList) {
    this.rootView = rootView;
    this.content = content;
    this.dateText = dateText;
    this.likeCountText = likeCountText;
    this.linearLayout = linearLayout;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      // Setting id before each lookup means, for example, that a tree lacking both dateText and
      // tagList is reported as missing dateText.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, R.id.dateText);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.likeCountText;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, R.id.likeCountText);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tagList;
      TagList tagList = ViewBindings.findChildViewById(rootView, R.id.tagList);
      if (tagList == null) {
        break missingId;
      }

      // Reached only after all five lookups; the cast fails with ClassCastException if the root is
      // not a LinearLayout.
      return new ReviewDetailBinding((LinearLayout) rootView, content, dateText, likeCountText,
          linearLayout, tagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
