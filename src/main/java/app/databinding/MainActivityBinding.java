/*
 * Maps the views of the activity_main layout, which has a CoordinatorLayout root, onto typed
 * fields. Either inflate overload builds the tree and passes its root to bind. bind finds each
 * required child by id and throws at the first absent one; otherwise it builds an unchanging
 * holder. The root is reachable both through getRoot and through the coordinatorLayout field,
 * which hold the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miravel.codibook.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View border;

  @NonNull
  public final BottomNavigationView bottomBar;

  @NonNull
  public final FrameLayout container;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageButton editorButton;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final Toolbar toolbar;

  private MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull View border,
      @NonNull BottomNavigationView bottomBar, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageButton editorButton,
      @NonNull ImageButton searchButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.border = border;
    this.bottomBar = bottomBar;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.editorButton = editorButton;
    this.searchButton = searchButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are dropped until a container assigns
    // params; attachment is left to the caller.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root itself when asked, so the return value is always
   * built around the new root. Passing true with a null parent throws NullPointerException at
   * addView, before bind runs.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, and only the earliest missing id is reported. findChildViewById
   * searches below rootView, which is why the root itself is taken by cast.
   */
  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, R.id.appbarLayout);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, R.id.border);
      if (border == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottomBar);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      // This cast runs before the editorButton, searchButton and toolbar checks. A root that is
      // not a CoordinatorLayout therefore throws ClassCastException even if those views are
      // missing, and id still holds R.id.container at that point.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.editorButton;
      ImageButton editorButton = ViewBindings.findChildViewById(rootView, R.id.editorButton);
      if (editorButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, R.id.searchButton);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts are of the same object, so rootView and
      // coordinatorLayout are identical.
      return new MainActivityBinding((CoordinatorLayout) rootView, appbarLayout, border,
          bottomBar, container, coordinatorLayout, editorButton, searchButton, toolbar);
    }
    // Reached only by a break. id holds the lookup that just returned null, so the message names
    // that view rather than the last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
