/*
 * Gives typed access to widget_level_badge: a LinearLayout root holding a star view and a text.
 * inflate builds the layout and passes its root to bind. bind looks up the two children and throws
 * a NullPointerException naming the missing one; container needs no lookup, since it is the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

/** LevelBadge's views (widget_level_badge): the tier text, the star and the coloured container. */
public final class WidgetLevelBadgeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final View levelStar;
    public final TextView levelText;

    private WidgetLevelBadgeBinding(LinearLayout rootView, View levelStar, TextView levelText) {
        this.rootView = rootView;
        // container and rootView are one object, so styling container, e.g. its background, styles
        // the root that getRoot returns.
        this.container = rootView;
        this.levelStar = levelStar;
        this.levelText = levelText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WidgetLevelBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done by addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_level_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetLevelBadgeBinding bind(View rootView) {
        // If levelStar is missing, the break leaves id at R.id.levelStar; otherwise id moves to
        // R.id.levelText before the second lookup.
        int id = R.id.levelStar;
        missingId: {
            View levelStar = ViewBindings.findChildViewById(rootView, id);
            if (levelStar == null) {
                break missingId;
            }
            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root, since that object also becomes container.
            return new WidgetLevelBadgeBinding((LinearLayout) rootView, levelStar, levelText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
