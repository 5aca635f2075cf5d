/*
 * Binds widget_entry_section: a title row holding a title and a "more" text, plus a progress bar
 * and a recycler. inflate creates the layout and passes its root to bind. bind checks five child
 * ids in order and throws a NullPointerException naming the first missing id. The root needs no
 * lookup of its own; it serves as both rootView and sectionRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

/**
 * Holds the views of widget_entry_section (EntrySectionView: a titled horizontal strip). The root
 * is also the sectionRoot field.
 */
public final class WidgetEntrySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView more;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Not looked up by id: the constructor sets it to the root, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout sectionRoot;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout titleLayout;

  private WidgetEntrySectionBinding(@NonNull LinearLayout rootView, @NonNull TextView more,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler,
      @NonNull TextView sectionTitle, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.more = more;
    this.progressBar = progressBar;
    this.recycler = recycler;
    // Aliases the root instead of taking a parameter, so changing sectionRoot's visibility or
    // padding changes the whole section.
    this.sectionRoot = rootView;
    this.sectionTitle = sectionTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntrySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's root, not the parent. attachToParent
    // true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.widget_entry_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEntrySectionBinding bind(@NonNull View rootView) {
    int id;
    // If sectionTitle is absent, for example, id holds R.id.sectionTitle when the break happens.
    // The found more, progressBar and recycler are then discarded.
    missingId: {
      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, R.id.more);
      if (more == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, R.id.sectionTitle);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, since that object also becomes sectionRoot; any
      // other root throws a ClassCastException.
      return new WidgetEntrySectionBinding((LinearLayout) rootView, more, progressBar, recycler,
          sectionTitle, titleLayout);
    }
    // Reached only through a break; the resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
