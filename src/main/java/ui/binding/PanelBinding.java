/*
 * Inflates or binds the panel layout, finds six required child views under the root, and exposes
 * them with the root as typed fields. Both inflate overloads end in bind, so every path applies
 * the same checks and throws when any view is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import permissions.LayoutIds;
import permissions.ViewIds;

/**
 * Binding for LayoutIds.panelLayout: a LinearLayout root holding a title, two buttons and three
 * nested layouts.
 */
public final class PanelBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final Button actionButton;

  public final LinearLayout bodyLayout;

  public final LinearLayout detailLayout;

  public final LinearLayout footerLayout;

  public final Button secondaryButton;

  public final TextView titleView;

  private PanelBinding(LinearLayout rootView, TextView titleView, Button actionButton,
      LinearLayout bodyLayout, LinearLayout detailLayout, Button secondaryButton,
      LinearLayout footerLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.bodyLayout = bodyLayout;
    this.detailLayout = detailLayout;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PanelBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the root element's layout parameters from
    // XML.
    return inflate(inflater, null, false);
  }

  public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and then added by hand, so bind
    // receives the panel root rather than parent. Passing attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.panelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PanelBinding bind(View rootView) {
    int id;
    // Views are checked in the order title, action, body, detail, secondary, footer. The first
    // missing one stops the search, and its ID, kept in id, is reported by name.
    missingId: {
      id = ViewIds.titleId;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.actionId;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bodyId;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.detailId;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ViewIds.secondaryId;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.footerId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. The arguments follow
      // the constructor's order, which matches the lookup order rather than the order the fields
      // are declared in.
      return new PanelBinding((LinearLayout) rootView, titleView, actionButton, bodyLayout,
          detailLayout, secondaryButton, footerLayout);
    }
    // The message carries the full resource name, in package:type/entry form, of the first view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
