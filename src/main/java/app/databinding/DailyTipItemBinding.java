/*
 * Gives typed access to the daily-tip list item: a thumbnail image and a title text view inside a
 * FrameLayout root. inflate builds the layout and bind resolves both children by ID, returning the
 * binding only when both are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class DailyTipItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView title;

    private DailyTipItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailyTipItemBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup for the error message.
        int id;
        missingId: {
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                // Reached when the thumbnail exists but the title does not; the exception then
                // names R.id.title.
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new DailyTipItemBinding((FrameLayout) rootView, thumbnail, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DailyTipItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_daily_tip, parent, false);
        // With attachToParent true the caller must pass a non-null parent, since addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
