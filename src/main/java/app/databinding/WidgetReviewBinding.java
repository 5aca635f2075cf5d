/*
 * Inflates or binds a LinearLayout-rooted review widget exposing an ImageView, a RatingBar and six
 * TextViews, plus the root again as container. inflate builds R.layout.widget_review, optionally
 * adds it to parent and delegates to bind. bind casts the root first, then looks up content,
 * image, nickname, options, ratingBar, regdate, source and translation in that order. Only when
 * all eight are found does it build the binding; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class WidgetReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind assigns it by casting rootView instead of looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView options;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView regdate;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView translation;

  private WidgetReviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView content, @NonNull ImageView image, @NonNull TextView nickname,
      @NonNull TextView options, @NonNull RatingBar ratingBar, @NonNull TextView regdate,
      @NonNull TextView source, @NonNull TextView translation) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.image = image;
    this.nickname = nickname;
    this.options = options;
    this.ratingBar = ratingBar;
    this.regdate = regdate;
    this.source = source;
    this.translation = translation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so inflate returns the new root for bind; parent,
    // if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.widget_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetReviewBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child exists.
      LinearLayout container = (LinearLayout) rootView;

      // With eight ordered checks, the message names the earliest absent view in this sequence;
      // missing both nickname and source, for example, reports nickname.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, R.id.nickname);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.options;
      TextView options = ViewBindings.findChildViewById(rootView, R.id.options);
      if (options == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.ratingBar);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.regdate;
      TextView regdate = ViewBindings.findChildViewById(rootView, R.id.regdate);
      if (regdate == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, R.id.source);
      if (source == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translation = ViewBindings.findChildViewById(rootView, R.id.translation);
      if (translation == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new WidgetReviewBinding((LinearLayout) rootView, container, content, image, nickname,
          options, ratingBar, regdate, source, translation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
