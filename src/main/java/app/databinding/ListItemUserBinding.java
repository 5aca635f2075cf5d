/*
 * Maps the child views of the list_item_user layout, which has a ConstraintLayout root, onto typed
 * fields. inflate builds the tree and passes its root to bind. bind throws, naming the first
 * absent view, or returns the holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.FollowButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FollowButton followButton;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final CircleImageView thumbnail;

  private ListItemUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull FollowButton followButton, @NonNull TextView nickname,
      @NonNull CircleImageView thumbnail) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.nickname = nickname;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers always choose a parent. Inflating against that
   * parent gives the root its layout params, and with attachToParent false it is left unattached.
   * Passing true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run followButton, then nickname, then thumbnail. If more than one is absent, only the
   * first in that order is named. The ConstraintLayout cast comes last, after all three were
   * found.
   */
  @NonNull
  public static ListItemUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.followButton;
      FollowButton followButton = ViewBindings.findChildViewById(rootView, R.id.followButton);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, R.id.nickname);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      CircleImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
      if (thumbnail == null) {
        break missingId;
      }

      return new ListItemUserBinding((ConstraintLayout) rootView, followButton, nickname,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
