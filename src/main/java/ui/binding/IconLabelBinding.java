/*
 * Inflates or binds a layout, checks that both required child views exist, and exposes them as
 * typed fields. inflate always goes through bind, so both paths apply the same checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import permissions.LayoutIds;
import permissions.ViewIds;

/**
 * Binding for LayoutIds.iconLabelLayout: a LinearLayout root holding one icon and one label.
 */
public final class IconLabelBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageView iconView;

  public final TextView labelView;

  private IconLabelBinding(LinearLayout rootView, ImageView iconView, TextView labelView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added to parent afterwards, so bind always receives the
    // layout root itself. Passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(LayoutIds.iconLabelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconLabelBinding bind(View rootView) {
    int id;
    missingId: {
      // id always holds the last ID looked up, so when a lookup fails the exception names that
      // missing view.
      id = ViewIds.iconId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.labelId;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new IconLabelBinding((LinearLayout) rootView, iconView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
