package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import k1.a_2;
import k1.b_2;

import permissions.LayoutIds;
import permissions.ViewIds;

/**
 * Binding for LayoutIds.layoutFirst: a LinearLayout root holding a title, two buttons and three
 * nested layouts.
 */
public final class PanelBinding implements a_2 {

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
  public LinearLayout a() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached.
   */
  public static PanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws NullPointerException.
   */
  public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens below, only when requested.
    View root = inflater.inflate(LayoutIds.layoutFirst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast below throws ClassCastException.
   */
  public static PanelBinding bind(View rootView) {
    // id is set before each lookup, so a break leaves it holding the first ID that was not found.
    int id;
    missingId: {
      id = ViewIds.titleId;
      TextView titleView = b_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.actionId;
      Button actionButton = b_2.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bodyId;
      LinearLayout bodyLayout = b_2.a(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.detailId;
      LinearLayout detailLayout = b_2.a(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ViewIds.secondaryId;
      Button secondaryButton = b_2.a(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.footerId;
      LinearLayout footerLayout = b_2.a(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new PanelBinding((LinearLayout) rootView, titleView, actionButton, bodyLayout,
          detailLayout, secondaryButton, footerLayout);
    }
    // Reports the missing view by its resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
