/*
 * Inflates or binds a FrameLayout-rooted header holding a FrameLayout container, two Buttons and
 * an ImageView. inflate builds R.layout.header_contest and hands the root to bind; bind looks the
 * four children up in order and returns a binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class HeaderContestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.contest_container; each field in this binding drops the contest_ prefix that
   * its resource id carries, so field names and ids differ.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final Button guideButton;

  @NonNull
  public final ImageView image;

  private HeaderContestBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Button enterButton, @NonNull Button guideButton, @NonNull ImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.enterButton = enterButton;
    this.guideButton = guideButton;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_contest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContestBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error message.
    int id;
    missingId: {
      // Because the message comes from the resource id, a missing enterButton is reported as
      // contest_enter, not by the field name.
      id = R.id.contest_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.contest_container);
      if (container == null) {
        break missingId;
      }

      id = R.id.contest_enter;
      Button enterButton = ViewBindings.findChildViewById(rootView, R.id.contest_enter);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.contest_guide;
      Button guideButton = ViewBindings.findChildViewById(rootView, R.id.contest_guide);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.contest_image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.contest_image);
      if (image == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast still throws ClassCastException if the layout root is
      // not a FrameLayout.
      return new HeaderContestBinding((FrameLayout) rootView, container, enterButton, guideButton,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
