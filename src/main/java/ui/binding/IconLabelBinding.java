package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import k1.a_2;
import k1.b_2;

import permissions.LayoutIds;
import permissions.ViewIds;

/**
 * Binding for LayoutIds.layoutSecond: a LinearLayout root holding one icon and one label.
 */
public final class IconLabelBinding implements a_2 {

  private final LinearLayout rootView;

  public final ImageView iconView;

  public final TextView labelView;

  private IconLabelBinding(LinearLayout rootView, ImageView iconView, TextView labelView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  public LinearLayout a() {
    return rootView;
  }

  public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation; addView below attaches only on request, and then parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.layoutSecond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a LinearLayout.
   */
  public static IconLabelBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so a break names the view that was not found.
    int id;
    missingId: {
      id = ViewIds.iconId;
      ImageView iconView = b_2.a(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.labelId;
      TextView labelView = b_2.a(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new IconLabelBinding((LinearLayout) rootView, iconView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
